package app.events;

// Stand-in for media3 ListenerSet.Event (runs one event on one listener).
public interface ListenerEvent {
    void invoke(Object listener);
}
