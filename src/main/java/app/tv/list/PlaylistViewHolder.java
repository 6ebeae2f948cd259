/*
 * Holds the name, url, edit and delete button and card views of one playlist row; PlaylistAdapter
 * fills all five right after inflating.
 */
package app.tv.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView urlText;
    public ImageButton deleteButton;
    public ImageButton editButton;
    public CardView card;

    public PlaylistViewHolder(View itemView) {
        super(itemView);
    }
}
