/*
 * Gives ChannelFragment.filterChannels the full search text after each edit.
 */
package app.channels;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters ChannelFragment's grid as its search text changes (kind 0).
 */
public final class SearchTextWatcher implements TextWatcher {
    public final ChannelFragment fragment;

    public SearchTextWatcher(int kind, ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Passes the whole current text rather than the changed span, so deleting characters
        // filters again from the complete query.
        fragment.filterChannels(s.toString());
    }
}
