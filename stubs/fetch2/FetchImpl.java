package fetch2;

import java.util.LinkedHashSet;
import java.util.Set;

// Stand-in for Fetch2 FetchImpl: its HandlerWrapper, its lock and its subscribers.
public class FetchImpl {
    public final Object lock = new Object();
    public Object handlerWrapper;
    public final Set<ListenerWrapper> listeners = new LinkedHashSet<>();
}
