package app.selection;

// Stand-in for media3 AnalyticsListener.EventTime (when an analytics event happened).
public class SelectionContext {
    public final long realtimeMs;

    public SelectionContext(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
