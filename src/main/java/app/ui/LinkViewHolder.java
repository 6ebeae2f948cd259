/*
 * Holds one link row's title and button layout; LinkAdapter.onCreateViewHolder assigns them after
 * construction.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LinkViewHolder extends RecyclerView.ViewHolder
{

    public TextView titleView;

    public LinearLayout buttonLayout;

    public LinkViewHolder(View itemView)
    {

        super(itemView);

    }

}
