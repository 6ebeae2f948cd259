package app.util;

import android.app.Activity;

/** The player screen a link list plays its picked links in (LinkAdapter.linkSource). */
public final class LinkSource {
    public final Activity activity;

    public LinkSource(Activity activity) {
        this.activity = activity;
    }
}
