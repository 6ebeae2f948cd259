/*
 * Holds the card, title and logo views of one category row; CategoryAdapter fills the three fields
 * right after inflating, since the constructor leaves them null.
 */
package app.tv.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public TextView titleView;
    public ImageView imageView;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
