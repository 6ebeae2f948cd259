package fetch2;

// Stand-in for the Fetch2 FetchImpl task lambdas; kind 0 subscribes the listener, any other kind
// removes it.
public class ListenerTask implements Runnable {
    private final FetchImpl fetch;
    private final int kind;
    private final ListenerWrapper listener;

    public ListenerTask(FetchImpl fetch, int kind, ListenerWrapper listener) {
        this.fetch = fetch;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        synchronized (fetch.lock) {
            if (kind == 0) fetch.listeners.add(listener);
            else fetch.listeners.remove(listener);
        }
    }
}
