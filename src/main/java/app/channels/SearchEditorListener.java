package app.channels;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.weltetec.info.tv.TvActivity;

/**
 * The keyboard's action key in TvActivity's top-bar search field (kind 1) closes the keyboard;
 * the text is already applied by ChannelsTextWatcher.
 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final TvActivity activity;

    public SearchEditorListener(int kind, TvActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }
}
