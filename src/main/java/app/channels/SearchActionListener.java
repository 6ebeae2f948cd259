package app.channels;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard's action key in ChannelFragment's search field (kind 0) closes the keyboard; the
 * text is already applied by SearchTextWatcher.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public SearchActionListener(int kind, ChannelFragment fragment) {
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }
}
