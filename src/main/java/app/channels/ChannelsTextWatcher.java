/*
 * Sends the full top-bar search text to the page TvActivity currently shows, once after each edit.
 */
package app.channels;

import android.text.Editable;
import android.text.TextWatcher;

import com.weltetec.info.tv.TvActivity;

/**
 * Filters whatever page TvActivity shows (visibleFragment) as the top bar's search text changes
 * (kind 2).
 */
public final class ChannelsTextWatcher implements TextWatcher {
    public final TvActivity activity;

    public ChannelsTextWatcher(int kind, TvActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // visibleFragment is read on every change, so the filter follows page switches; when it is
        // null, the text is ignored.
        if (activity.visibleFragment != null) activity.visibleFragment.filterChannels(s.toString());
    }
}
