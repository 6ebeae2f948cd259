package app.drawer;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.weltetec.info.tv.TvActivity;

/**
 * Keeps TvActivity.drawerOpen in step with the drawer (kind 1). While it is set, TvActivity leaves
 * all keys to the default dispatch, so the drawer's items take D-pad focus; once closed, the
 * drawer is locked closed again (lock mode 1), as handleBack does.
 */
public final class DrawerListener implements DrawerLayout.DrawerListener {
    public final TvActivity activity;

    public DrawerListener(TvActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        activity.drawerOpen = true;
        drawerView.requestFocus();
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        activity.drawerOpen = false;
        // Focus must not stay on an item of the closed drawer, where it would take Enter presses.
        drawerView.clearFocus();
        ((DrawerLayout) activity.layoutBinding.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
