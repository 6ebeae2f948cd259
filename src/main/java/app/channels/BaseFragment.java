package app.channels;

import androidx.fragment.app.Fragment;

/**
 * Base of the D-pad screens that TvActivity shows. TvActivity hands every key to
 * handleKeyEvent, the top-bar search text to filterChannels, and reads pastFirstRow to decide
 * whether Up moves focus back to the top button row (only from the first row of the grid).
 */
public abstract class BaseFragment extends Fragment {
    /** True while the grid selection is below the first row. */
    public boolean pastFirstRow;

    /** True from Enter's first down to its release: the downs a held key repeats post no second hold task. */
    public boolean enterHeld;

    /**
     * @param action  KeyEvent.ACTION_DOWN or ACTION_UP
     * @param keyCode the key
     * @return true when the key was consumed
     */
    public abstract boolean handleKeyEvent(int action, int keyCode);

    public abstract void filterChannels(String query);
}
