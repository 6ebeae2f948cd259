/*
 * Handles two unrelated clicks, selected by kind. Kind 0 opens a category from CategoryAdapter. It
 * builds the category URL and shows the category's channels in a CategoryChannelsFragment that is
 * created once and then reused. It then switches MainActivity into its detail state and resets the
 * category grid to the full list. Any other kind is the save button of a playlist dialog: it
 * checks that both name and URL are filled in, and only then passes them to FileSavedListener and
 * dismisses the dialog.
 */
package app.ui;

import app.category.CategoryAdapter;
import app.channels.ui.AppJsonCallback;
import app.channels.ui.CategoryFragment;
import app.channels.ui.CategoryChannelsFragment;
import androidx.appcompat.app.AlertDialog;
import app.dialogs.FileSavedListener;
import app.model.CategoryItem;
import app.player.handlers.IdResources;
import app.util.AppUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.weltetec.info.MainActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public final class PlaylistClickListener implements View.OnClickListener
{

    public final int kind;
    /**
     * These fields are untyped so that both kinds fit. For kind 0 they hold a CategoryAdapter, a
     * CategoryItem and the category name; otherwise they hold a PlaylistDialogs, an AlertDialog
     * and a FileSavedListener.
     */
    public final Object owner;
    public final Object target;
    public final Object extra;


    public PlaylistClickListener(Object adapter, Object item, Object extra, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.target = item;
        this.extra = extra;
    }


    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                CategoryAdapter adapter = (CategoryAdapter) owner;

                CategoryItem item = (CategoryItem) target;
                String url = item.url;
                String type = item.type;

                // A custom category stores a path that is appended to the API host; every other
                // type uses item.url as it is.
                if (type.equals("custom")) {

                    url = AppUtils.getApiHost(adapter.context) + (item.url);

                } Context context = adapter.context;

                // The fragment is added to channels_fragment_container on the first tap and
                // updated in place on later taps.
                if (adapter.categoryFragment == null) {

                    adapter.categoryFragment = new CategoryChannelsFragment(url, type);

                    FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();

                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.add(IdResources.channels_fragment_container, adapter.categoryFragment);

                    fragmentTransaction.commit();

                } else { adapter.categoryFragment.update(url, type); }

                AppJsonCallback callback = adapter.callback;

                CategoryChannelsFragment categoryFragment = adapter.categoryFragment;

                String name = (String) extra;

                CategoryFragment gridFragment = callback.owner;

                MainActivity activity = gridFragment.listener.activity;

                // MainActivity moves to its detail screen: the category fragment becomes current,
                // the flags and subtitle are set, and search is collapsed. The title then shows
                // the category name and the detail container replaces the list container.
                activity.categoryFragment = categoryFragment;

                activity.currentFragment = categoryFragment;
                activity.detailsShown = true;
                activity.categoriesVisible = true;
                activity.subtitle = name;

                activity.searchItem.collapseActionView();

                ((TextView) activity.toolbarBinding.titleView).setText(name);

                ((FragmentContainerView) activity.contentBinding.listContainer).setVisibility(View.GONE);

                ((FragmentContainerView) activity.contentBinding.detailContainer).setVisibility(View.VISIBLE);

                activity.setupBackButton();

                // adapter now refers to the grid fragment's adapter, which gets a fresh copy of
                // allCategories and is redrawn.
                adapter = gridFragment.adapter;

                ArrayList allCategories = gridFragment.allCategories;

                adapter.items = new ArrayList(allCategories);

                adapter.notifyDataSetChanged();

                break;
            default:
                app.prompt.PlaylistDialogs views = (app.prompt.PlaylistDialogs) owner;

                TextInputEditText nameInput = views.nameInput;

                name = nameInput.getText().toString();

                // The name is checked first, and the URL is checked only once a name is entered.
                // On either error the field shows a message and the dialog stays up; only when
                // both fields are non-empty is the listener called and the dialog dismissed.
                if (TextUtils.isEmpty(name)) {

                    nameInput.setError("Enter playlist name.");

                } else {

                    TextInputEditText urlInput = views.urlInput;

                    url = urlInput.getText().toString();

                    if (TextUtils.isEmpty(url)) {

                        urlInput.setError("Enter playlist url.");

                    } else {

                        ((FileSavedListener) extra).onFileSaved(name, url);

                        ((AlertDialog) target).dismiss();

                    }
                }
                break;
        }
    }
}
