package app.ui;

/**
 * The running player as the channel lists see it (ProApplication.runningPlayer, set by PlayerActivity):
 * plays another channel in that player instead of starting a new one.
 */
public interface RunningPlayer {
    /** position: the link to start with; url: the channel's links; isEncoded: url is encoded. */
    void onSourceSelected(int position, String title, String url, boolean isEncoded);
}
