/*
 * Handles the clicks on ChannelFragment's toolbar buttons, with the kind given at construction
 * choosing the action.
 */
package app.channels;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * ChannelFragment's toolbar buttons: kind 0 = back (the host activity's back handling), any other
 * kind = search (shows the search field and opens the keyboard).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ChannelFragment fragment;
    /**
     * 0 means back; any other value means search.
     */
    public final int kind;

    public ButtonClickListener(ChannelFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                fragment.requireActivity().onBackPressed();
                return;
            default:
                EditText searchView = fragment.binding.searchView;
                fragment.binding.searchImg.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                // The field is made focusable before requestFocus, because requestFocus fails on a
                // view that cannot take focus.
                searchView.setFocusable(true);
                searchView.requestFocus();
                InputMethodManager imm = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // This runs after focus is given, so the keyboard opens for the search field.
                imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
