package app.selection;

// Stand-in for media3 MediaMetricsListener's discontinuity state: the last reason (`mode`) and
// whether a seek (reason 1) was seen.
public class SelectionState {
    public int mode;
    public boolean usedModeOne;
}
