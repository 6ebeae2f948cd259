package tasks;

import app.channels.ui.RandomChannelsFragment;

import com.weltetec.info.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Delayed steps, by kind: 4 = MainActivity's "tap again to exit" window has passed (clears
 * exitPending); 6 = RandomChannelsFragment's loading pause is over: pick from the channels the
 * home list shares (app.searchResults, else app.channelList).
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((MainActivity) owner).exitPending = false;
                break;
            default:
                RandomChannelsFragment fragment = (RandomChannelsFragment) owner;
                if (fragment.binding == null || fragment.app == null) return;
                List channels = fragment.app.searchResults != null ? fragment.app.searchResults : fragment.app.channelList;
                ((android.widget.ProgressBar) fragment.binding.progress).setVisibility(android.view.View.GONE);
                fragment.showRandomChannels(channels == null ? new ArrayList() : channels);
                break;
        }
    }
}
