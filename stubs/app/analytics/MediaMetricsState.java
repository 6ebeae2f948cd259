package app.analytics;

// Stand-in for media3 MediaMetricsListener's discontinuity state: the last reason and whether a
// seek (Player.DISCONTINUITY_REASON_SEEK) was seen.
public class MediaMetricsState {
    public int discontinuityReason;
    public boolean isSeeking;
}
