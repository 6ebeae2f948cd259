package app.channels;

import app.tv.list.ChannelAdapter;

/**
 * Posted 500 ms after Enter goes down on SportsChannelsFragment's grid (kind 0); still running
 * means Enter is held, which opens the favourite add/remove dialog for the selected channel.
 */
public final class SelectTask implements Runnable {
    public final SportsChannelsFragment fragment;

    public SelectTask(int kind, SportsChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ChannelAdapter adapter = fragment.adapter;
        if (adapter.selectedHolder != null) {
            adapter.toggleFavorite(adapter.selectedPosition);
        }
    }
}
