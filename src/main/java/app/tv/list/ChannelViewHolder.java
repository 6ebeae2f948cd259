/*
 * Holds the title, card and logo views of one channel row; ChannelAdapter fills them right after
 * inflating, since the constructor leaves them null.
 */
package app.tv.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public MaterialCardView card;

    public ImageView imageView;

    public ChannelViewHolder( View itemView) {
        super(itemView);
    }
}
