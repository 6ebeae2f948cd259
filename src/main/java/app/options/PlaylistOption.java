package app.options;

import android.view.View;

/**
 * A two-way choice shown as two views (ToggleClickListener sets selected to 0 or 1): refresh()
 * marks the chosen view as selected and the other as not.
 */
public final class PlaylistOption {
    public int selected;
    public final View first;
    public final View second;

    public PlaylistOption(View first, View second) {
        this.first = first;
        this.second = second;
    }

    public final void refresh() {
        first.setSelected(selected == 0);
        second.setSelected(selected == 1);
    }
}
