package app.tv.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recycler.RecyclerHolder;

/**
 * Views are assigned by LinkAdapter.onCreateViewHolder and stay null until then.
 */
public final class LinkViewHolder extends RecyclerHolder {
    public TextView titleText;
    public LinearLayout container;

    public LinkViewHolder(View itemView) {
        super(itemView);
    }
}
