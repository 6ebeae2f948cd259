/*
 * Lets the user pick video, audio and text tracks of a media3 Player. newInstance takes a snapshot
 * of the player's tracks and selection parameters; onCreateView then builds one TrackSelectionView
 * page per track type that has groups, keeping types, views, tabs and pages aligned by index. Tab
 * selection shows one page at a time. handleConfirm reads every view back and rebuilds the
 * player's parameters, so it depends on onCreateView having filled types and views first.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.ui.TrackSelectionView;

import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * The quality dialog: one tab per track type the stream has (video, audio, text), each a media3
 * TrackSelectionView. OK (DialogButtonClickListener 1) hands the choice to listener
 * (ConfirmClickListener → handleConfirm, which sets it on the player); Cancel (0) only closes.
 */
public final class TrackSelectionDialog extends DialogFragment implements TabLayout.OnTabSelectedListener {
    /**
     * Parallel arrays that also fix the tab order: video, then audio, then text.
     */
    private static final int[] TRACK_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};
    private static final String[] TRACK_NAMES = {"Video", "Audio", "Text"};

    /**
     * Made in newInstance as a ConfirmClickListener bound to the same parameters and player.
     */
    public DialogInterface.OnClickListener listener;
    public DialogInterface.OnDismissListener onDismissListener;
    /**
     * Set in onCreateDialog.
     */
    public Dialog dialogRef;
    /**
     * Taken once by newInstance and not refreshed while the dialog is open.
     */
    public Tracks tracks;
    public TrackSelectionParameters parameters;
    /** The track types shown and their views, in tab order. */
    public final ArrayList<Integer> types = new ArrayList<>();
    /**
     * Always the same length as types; index i is also tab position i and child page i of the
     * frame.
     */
    public final ArrayList<TrackSelectionView> views = new ArrayList<>();

    /** A dialog for the player's current tracks; onDismiss (may be null) runs when it closes. */
    public static TrackSelectionDialog newInstance(Player player, DialogInterface.OnDismissListener onDismiss) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.tracks = player.getCurrentTracks();
        dialog.parameters = player.getTrackSelectionParameters();
        dialog.listener = new ConfirmClickListener(dialog.parameters, dialog, player);
        dialog.onDismissListener = onDismiss;
        return dialog;
    }

    /** Sets the choice of every tab on the player: disabled types and track overrides. */
    public static void handleConfirm(TrackSelectionParameters parameters, TrackSelectionDialog dialog, Player player) {
        // Starts from the parameters captured at open time, so settings for types without a tab
        // carry over unchanged.
        TrackSelectionParameters.Builder builder = parameters.buildUpon();
        for (int i = 0; i < dialog.types.size(); i++) {
            int type = dialog.types.get(i);
            TrackSelectionView view = dialog.views.get(i);
            builder.setTrackTypeDisabled(type, view.getIsDisabled());
            // Old overrides of this type are cleared before the view's current ones are added, so
            // a track picked earlier and now deselected does not remain.
            builder.clearOverridesOfType(type);
            // With multiple overrides turned off, each view holds at most one override.
            for (TrackSelectionOverride override : view.getOverrides().values()) {
                builder.addOverride(override);
            }
        }
        // One call applies the choices of all tabs together.
        player.setTrackSelectionParameters(builder.build());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(requireContext());
        dialog.setTitle("Quality");
        dialogRef = dialog;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching; the dialog fragment attaches the returned
        // root.
        View root = inflater.inflate(LayoutResources.track_selection_dialog, container, false);
        TabLayout tabs = (TabLayout) root.findViewById(IdResources.track_selection_dialog_tab_layout);
        FrameLayout pages = (FrameLayout) root.findViewById(IdResources.track_selection_dialog_view_pager);
        // Cleared so a recreated view does not append a second copy of each type and view.
        types.clear();
        views.clear();
        // If tracks is null no pages or tabs are added, the tab strip is hidden, and OK sets only
        // the unchanged parameters.
        if (tracks != null) {
            for (int t = 0; t < TRACK_TYPES.length; t++) {
                ArrayList<Tracks.Group> groups = new ArrayList<>();
                for (Tracks.Group group : tracks.getGroups()) {
                    if (group.getType() == TRACK_TYPES[t]) groups.add(group);
                }
                // Types with no groups get no tab; an audio-only stream ends up with Audio alone
                // at index 0.
                if (groups.isEmpty()) continue;
                TrackSelectionView view = new TrackSelectionView(requireContext());
                view.setShowDisableOption(true);
                view.setAllowAdaptiveSelections(true);
                view.setAllowMultipleOverrides(false);
                // The initial disabled state and overrides come from the captured parameters, with
                // overrides filtered to this type's groups.
                view.init(groups, parameters.disabledTrackTypes.contains(TRACK_TYPES[t]),
                        TrackSelectionView.filterOverrides(parameters.overrides, groups, false), null, null);
                ScrollView page = new ScrollView(requireContext());
                page.addView(view);
                // Only the first page added starts visible, matching the first tab, which
                // TabLayout selects when it is added.
                page.setVisibility(types.isEmpty() ? View.VISIBLE : View.GONE);
                pages.addView(page);
                types.add(TRACK_TYPES[t]);
                views.add(view);
                tabs.addTab(tabs.newTab().setText(TRACK_NAMES[t]));
            }
        }
        // With one type the strip is hidden and its page is already visible.
        tabs.setVisibility(types.size() > 1 ? View.VISIBLE : View.GONE);
        tabs.addOnTabSelectedListener(this);
        ((Button) root.findViewById(IdResources.track_selection_dialog_cancel_button)).setOnClickListener(new DialogButtonClickListener(this, 0));
        ((Button) root.findViewById(IdResources.track_selection_dialog_ok_button)).setOnClickListener(new DialogButtonClickListener(this, 1));
        return root;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each view's parent is its ScrollView page; with tabs Video and Audio, selecting Audio
        // (position 1) hides page 0 and shows page 1.
        for (int i = 0; i < views.size(); i++) {
            ((View) views.get(i).getParent()).setVisibility(i == tab.getPosition() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The external listener is optional and runs after the fragment's own dismiss handling.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
