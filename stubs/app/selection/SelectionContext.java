package app.selection;

// Stand-in for media3 AnalyticsListener.EventTime (when an analytics event happened).
public class SelectionContext {
}
