package app.channels;

import android.app.Activity;

import app.tv.list.ChannelAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Work for ChannelFragment, by kind:
 * 0 = Enter held for 500 ms: the favourite add/remove dialog for the selected channel;
 * 1 = off the UI thread, read the saved playlist file named by currentUrl, then hand its text
 *     (kind 2) or the failure (kind 3) to the UI thread;
 * 2 = parse the text as M3U and show it; 3 = show the error state.
 */
public final class ChannelRunnable implements Runnable {
    public final ChannelFragment fragment;
    public final int kind;
    public final String text;

    public ChannelRunnable(ChannelFragment fragment, int kind) {
        this(fragment, kind, null);
    }

    public ChannelRunnable(ChannelFragment fragment, int kind, String text) {
        this.fragment = fragment;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ChannelAdapter adapter = fragment.adapter;
                if (adapter.selectedHolder != null) {
                    adapter.toggleFavorite(adapter.selectedPosition);
                }
                return;
            case 1:
                ChannelRunnable result;
                StringBuilder sb = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new FileReader(new File(fragment.currentUrl)))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                    result = new ChannelRunnable(fragment, 2, sb.toString());
                } catch (IOException e) {
                    result = new ChannelRunnable(fragment, 3);
                }
                Activity activity = fragment.getActivity();
                if (activity != null) activity.runOnUiThread(result);
                return;
            case 2:
                fragment.parseChannels(text);
                return;
            default:
                fragment.showError();
        }
    }
}
