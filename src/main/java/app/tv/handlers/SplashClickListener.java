/*
 * Click handler for the splash screen, chosen by an action code: 0 retries loading, 1 opens the
 * primary link, and every other code opens the secondary link.
 */
package app.tv.handlers;

import android.view.View;

import com.weltetec.info.tv.TvSplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    public final int action;
    public final TvSplashActivity activity;

    public SplashClickListener(TvSplashActivity tvSplashActivity, int actionCode) {
        this.action = actionCode;
        this.activity = tvSplashActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Shows the loading layout and hides the error layout before startLoading, so the
                // screen is in its loading state while the retry runs.
                this.activity.loadingBinding.loadingLayout.setVisibility(View.VISIBLE);
                this.activity.errorBinding.errorLayout.setVisibility(View.GONE);
                this.activity.startLoading();
                return;
            case 1:
                this.activity.openLink(this.activity.links.primaryLink);
                return;
            default:
                this.activity.openLink(this.activity.links.secondaryLink);
                return;
        }
    }
}
