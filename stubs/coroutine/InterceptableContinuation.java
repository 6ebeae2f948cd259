package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl (caches its intercepted wrapper).
public abstract class InterceptableContinuation implements Continuation<Object> {
    public Continuation intercepted;
    /**
     * Stays null until a caller assigns it, unlike ContinuationImpl, which takes its context from
     * its completion.
     */
    public CoroutineContext context;

    @Override
    public CoroutineContext getContext() {
        return context;
    }
}
