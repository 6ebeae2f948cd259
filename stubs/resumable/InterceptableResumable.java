package resumable;

import coroutine.ExecutionContext;
import coroutine.Resumable;

// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl (caches its intercepted wrapper).
public abstract class InterceptableResumable implements Resumable {
    public Resumable intercepted;
    public ExecutionContext context;

    @Override
    public ExecutionContext getContext() {
        return context;
    }
}
