/*
 * Holds the card, title and image views of one channel row; ChannelAdapter.onCreateViewHolder
 * looks them up by id right after construction.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public MaterialCardView cardView;
    public TextView titleView;
    public ShapeableImageView imageView;

    public ChannelViewHolder(View itemView) {
        super(itemView);
    }
}
