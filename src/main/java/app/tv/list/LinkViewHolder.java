/*
 * Holds the title text and clickable container of one link row; LinkAdapter fills both right after
 * inflating.
 */
package app.tv.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LinkViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public LinearLayout container;

    public LinkViewHolder(View itemView) {
        super(itemView);
    }
}
