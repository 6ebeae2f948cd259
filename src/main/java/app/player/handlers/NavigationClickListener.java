/*
 * Handles a click on the toolbar navigation icon. Kind 0 opens the drawer from the start edge; any
 * other kind goes through the activity's back handling.
 */
package app.player.handlers;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.weltetec.info.MainActivity;

/** MainActivity's toolbar navigation icon: 0 = open the drawer, 1 = back. */
public final class NavigationClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public NavigationClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ((DrawerLayout) activity.mainBinding.second).openDrawer(GravityCompat.START);
        } else {
            // Any non-zero kind lands here, not only 1.
            activity.onBackPressed();
        }
    }
}
