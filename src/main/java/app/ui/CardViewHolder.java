/*
 * Holds the card, title and image views of one RecyclerView row; the constructor only passes the
 * row view up, so all three fields start null until assigned.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public MaterialCardView cardView;

    public TextView titleView;

    public ImageView imageView;

    public CardViewHolder(View itemView) {

        super(itemView);

    }
}
