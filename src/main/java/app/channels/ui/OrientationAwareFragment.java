/*
 * Picks a grid column count from the current configuration and passes it to subclasses through
 * applySpanCount whenever the configuration changes.
 */
package app.channels.ui;

import android.content.res.Configuration;
import android.os.Build;

import androidx.fragment.app.Fragment;

/**
 * Base for grid fragments: 6 columns in full-screen landscape, 3 otherwise. Subclasses override
 * applySpanCount and refresh.
 */
public abstract class OrientationAwareFragment extends Fragment {

    /**
     * No-op defaults, so a subclass overrides only the hooks it needs.
     */
    public void refresh() {
    }

    public void applySpanCount(int spanCount) {
    }

    /**
     * Final, so every subclass gets the same column rule on rotation.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.isFullScreenOrientation()) {
            this.applySpanCount(6);
        } else {
            this.applySpanCount(3);
        }
    }

    // Landscape and not in multi-window mode
    public final boolean isFullScreenOrientation() {
        boolean isLandscape;
        try {
            isLandscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } catch (IllegalStateException exception) {
            return false;
        }
        boolean isInMultiWindowMode;
        try {
            isInMultiWindowMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && this.getActivity().isInMultiWindowMode();
        } catch (Exception exception) {
            isInMultiWindowMode = false;
        }
        return isLandscape && !isInMultiWindowMode;
    }
}
