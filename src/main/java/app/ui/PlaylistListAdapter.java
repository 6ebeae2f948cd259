/*
 * Binds playlists to item_playlist rows. onCreateViewHolder inflates a row and fills the holder's
 * view fields, and onBindViewHolder writes the name and address and attaches new click listeners
 * carrying the playlist and its position. The adapter keeps its own list, which
 * PlaylistUpdateListener edits before copying it into the owning activity through store.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PlaylistItem;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.store.PlaylistStore;
import app.tv.list.PlaylistViewHolder;

import java.util.ArrayList;

/**
 * The phone playlist rows (held like the TV list's, in PlaylistViewHolder): a tap opens the
 * playlist (ItemClickListener kind 1), the buttons edit or delete it (PlaylistEditListener 0/1).
 */
public final class PlaylistListAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    /**
     * A raw list: each element is cast to PlaylistItem on bind, so any other element type throws
     * ClassCastException there.
     */
    public ArrayList playlists;
    /**
     * Gives PlaylistUpdateListener the activity whose playlists field receives a copy of this list
     * after an edit.
     */
    public final PlaylistStore store;

    public PlaylistListAdapter(FragmentActivity activity, ArrayList playlists, PlaylistStore store) {
        this.activity = activity;
        // A copy: edits reach the activity's list through PlaylistStore.
        this.playlists = new ArrayList(playlists);
        this.store = store;
    }

    @Override
    public final int getItemCount() {
        return playlists.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a PlaylistViewHolder.
        PlaylistViewHolder holder = (PlaylistViewHolder) viewHolder;
        PlaylistItem playlist = (PlaylistItem) playlists.get(position);
        holder.nameText.setText(playlist.name);
        holder.urlText.setText(playlist.url);
        // Listeners are built anew on every bind, so a recycled row never keeps the listeners of
        // the playlist it showed before.
        holder.card.setOnClickListener(new ItemClickListener(this, playlist, 1));
        // Bind-time positions: a delete rebinds every row (PlaylistEditListener), so they stay right.
        holder.editButton.setOnClickListener(new PlaylistEditListener(this, playlist, position, 0));
        holder.deleteButton.setOnClickListener(new PlaylistEditListener(this, playlist, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_playlist, parent, false);
        // The holder's view fields are assigned after construction, and onBindViewHolder needs all
        // five to be set.
        PlaylistViewHolder holder = new PlaylistViewHolder(view);
        holder.card = (CardView) view.findViewById(IdResources.playlist_card);
        holder.nameText = (TextView) view.findViewById(IdResources.playlist_name);
        holder.urlText = (TextView) view.findViewById(IdResources.playlist_url);
        holder.editButton = (ImageButton) view.findViewById(IdResources.edit_playlist);
        holder.deleteButton = (ImageButton) view.findViewById(IdResources.delete_playlist);
        return holder;
    }
}
