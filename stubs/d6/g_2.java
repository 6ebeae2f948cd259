package d6;

import java.util.LinkedHashSet;
import java.util.Set;

import C2.a_2;

// Stand-in for Fetch2 FetchImpl: a = its HandlerWrapper, f = the lock, listeners = subscribers.
public class g_2 {
    public final Object f = new Object();
    public Object a;
    public final Set<a_2> listeners = new LinkedHashSet<>();
}
