/*
 * Opens the favorite dialog for the channel at the position captured when its card was bound, and
 * returns true so the long press is consumed.
 */
package app.tv.list;

import android.view.View;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final ChannelAdapter adapter;
    public final int position;

    public ChannelLongClickListener(ChannelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.toggleFavorite(position);
        return true;
    }
}
