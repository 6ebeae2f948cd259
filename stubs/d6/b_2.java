package d6;

import C2.a_2;

// Stand-in for the Fetch2 FetchImpl task lambdas; kind 0 subscribes the listener.
public class b_2 implements Runnable {
    private final g_2 fetch;
    private final int kind;
    private final a_2 listener;

    public b_2(g_2 fetch, int kind, a_2 listener) {
        this.fetch = fetch;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        synchronized (fetch.f) {
            if (kind == 0) fetch.listeners.add(listener);
            else fetch.listeners.remove(listener);
        }
    }
}
