/*
 * Lists saved playlists as cards, each with a name, a url and edit and delete buttons. A red focus
 * mark moves within the focused card among the card itself and its two buttons. The focused card's
 * holder is adopted into selectedHolder on bind. highlightFocused paints the part named by
 * focusedButton, and clearFocus paints it back. moveFocus clears the mark, steps focusedButton and
 * paints again. Card clicks go to ItemClickListener; button clicks go to
 * PlaylistButtonClickListener, which edits or deletes the playlist.
 */
package app.tv.list;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.core.content.ContextCompat;
import app.model.PlaylistItem;
import app.player.handlers.ColorResources;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import androidx.recyclerview.widget.RecyclerView;
import app.store.PlaylistStore;
import app.ui.ItemClickListener;

import com.weltetec.info.tv.TvPlaylistActivity;

import java.util.ArrayList;

public final class PlaylistAdapter extends RecyclerView.Adapter {
    /**
     * Mutating first gives this button its own drawable state, so the tint does not spread to
     * other views that load the same image.
     */
    public static void tintButton(ImageButton button, int color) {
        Drawable drawable = button.getDrawable().mutate();
        drawable.setTint(color);
        button.setImageDrawable(drawable);
    }

    public final TvPlaylistActivity activity;
    public ArrayList playlists;
    // focusedButton: 0 = whole card, 1 = edit button, 2 = delete button
    public int focusedPosition = 0, focusedButton = 0;
    public PlaylistViewHolder selectedHolder;
    public final PlaylistStore store;
    /**
     * When true, the next bind that adopts the focused card paints its highlight and clears the
     * flag; otherwise the card is adopted unpainted.
     */
    public boolean pendingFocus;

    public PlaylistAdapter(TvPlaylistActivity activity, ArrayList playlists, PlaylistStore store) {
        this.activity = activity;
        this.playlists = new ArrayList(playlists);
        this.store = store;
    }

    @Override
    public final int getItemCount() {
        return playlists.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlaylistViewHolder holder = (PlaylistViewHolder) viewHolder;
        // Only the first bind of focusedPosition after selectedHolder is cleared adopts that
        // holder.
        if (selectedHolder == null && position == focusedPosition) {
            selectedHolder = holder;
            if (pendingFocus) {
                highlightFocused();
                pendingFocus = false;
            }
        }

        PlaylistItem playlist = (PlaylistItem) playlists.get(position);
        holder.nameText.setText(playlist.name);
        holder.urlText.setText(playlist.url);
        // Card clicks use action code 2 and carry the bound playlist.
        holder.card.setOnClickListener(new ItemClickListener(this, playlist, 2));
        // Edit passes action 0 and delete passes action 1; the listener treats any value other
        // than 0 as delete.
        holder.editButton.setOnClickListener(new PlaylistButtonClickListener(this, playlist, position, 0));
        holder.deleteButton.setOnClickListener(new PlaylistButtonClickListener(this, playlist, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_playlist, parent, false);
        PlaylistViewHolder holder = new PlaylistViewHolder(view);
        holder.card = (CardView) view.findViewById(IdResources.playlist_card);
        holder.nameText = (TextView) view.findViewById(IdResources.playlist_name);
        holder.urlText = (TextView) view.findViewById(IdResources.playlist_url);
        holder.editButton = (ImageButton) view.findViewById(IdResources.edit_playlist);
        holder.deleteButton = (ImageButton) view.findViewById(IdResources.delete_playlist);
        return holder;
    }

    public final void highlightFocused() {
        if (selectedHolder != null) {
            switch (focusedButton) {
                // focusedButton 0, or any value other than 1 or 2, paints the whole card: white
                // text and icons on a red background.
                default:
                    selectedHolder.nameText.setTextColor(Color.WHITE);
                    selectedHolder.urlText.setTextColor(Color.WHITE);
                    tintButton(selectedHolder.deleteButton, Color.WHITE);
                    tintButton(selectedHolder.editButton, Color.WHITE);
                    selectedHolder.card.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                    break;
                case 1:
                    // Only the edit button's background turns red; the rest of the card keeps its
                    // colours.
                    selectedHolder.editButton.setBackgroundColor(Color.RED);
                    tintButton(selectedHolder.editButton, Color.WHITE);
                    break;
                case 2:
                    selectedHolder.deleteButton.setBackgroundColor(Color.RED);
                    tintButton(selectedHolder.deleteButton, Color.WHITE);
                    break;
            }
        }
    }

    /**
     * Forward steps card, delete, edit, then back to card; backward steps card, edit, delete, then
     * back to card. For example, forward from edit (1) returns focus to the card (0).
     */
    public final void moveFocus(boolean next) {
        if (selectedHolder == null) return;
        // Clearing first uses the old focusedButton, so the part that was painted is the one
        // restored.
        clearFocus();
        if (next) {
            switch (focusedButton) {
                case 0:
                    focusedButton = 2;
                    break;
                default:
                    focusedButton = 0;
                    break;
                case 2:
                    focusedButton = 1;
                    break;
            }
        } else {
            switch (focusedButton) {
                case 0:
                    focusedButton = 1;
                    break;
                case 1:
                    focusedButton = 2;
                    break;
                default:
                    focusedButton = 0;
                    break;
            }
        }
        highlightFocused();
    }

    public final void clearFocus() {
        if (selectedHolder == null) return;
        switch (focusedButton) {
            // Mirrors highlightFocused's whole-card case: black text and icons, and the card
            // tinted with the app colour.
            default:
                selectedHolder.nameText.setTextColor(Color.BLACK);
                selectedHolder.urlText.setTextColor(Color.BLACK);
                tintButton(selectedHolder.deleteButton, Color.BLACK);
                tintButton(selectedHolder.editButton, Color.BLACK);
                selectedHolder.card.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, ColorResources.app_color)));
                break;
            case 1:
                // The red is removed by clearing the button's background drawable, then its icon
                // is tinted black.
                selectedHolder.editButton.setBackground(null);
                tintButton(selectedHolder.editButton, Color.BLACK);
                break;
            case 2:
                selectedHolder.deleteButton.setBackground(null);
                tintButton(selectedHolder.deleteButton, Color.BLACK);
                break;
        }
    }
}
