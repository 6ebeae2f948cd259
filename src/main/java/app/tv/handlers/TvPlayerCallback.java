/*
 * Response listener for the TV player. On success the body goes to loadLinks with false; on
 * failure playback starts with a fixed URL and two null arguments. Both action codes take the same
 * steps.
 */
package app.tv.handlers;

import network.ResponseListener;

import com.weltetec.info.tv.TvPlayerActivity;

public final class TvPlayerCallback implements ResponseListener {
    public final int action;
    public final TvPlayerActivity activity;

    public TvPlayerCallback(TvPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onResult(String body, boolean ok) {
        switch (this.action) {
            case 0:
                if (ok) {
                    this.activity.loadLinks(body, false);
                    return;
                } else {
                    // The fallback passes null for the DRM key and the last argument, so a failed
                    // request still starts playback.
                    this.activity.startPlayback("https://pro.com", "pro", null, null);
                    return;
                }
            default:
                if (ok) {
                    this.activity.loadLinks(body, false);
                    return;
                } else {
                    this.activity.startPlayback("https://pro.com", "pro", null, null);
                    return;
                }
        }
    }
}
