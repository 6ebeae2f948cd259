package l;

import android.view.MenuItem;

// Stand-in for appcompat MenuBuilder.Callback (onMenuItemSelected, onMenuModeChange).
public interface i_2 {
    boolean f(k_2 menu, MenuItem item);

    void x(k_2 menu);
}
