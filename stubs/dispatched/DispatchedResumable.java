package dispatched;

import coroutine.ExecutionContext;
import coroutine.Resumable;
import dispatch.Dispatcher;

// Stand-in for kotlinx.coroutines.internal.DispatchedContinuation (wraps the continuation).
public class DispatchedResumable implements Resumable {
    public final Resumable continuation;

    public DispatchedResumable(Dispatcher dispatcher, Resumable continuation) {
        this.continuation = continuation;
    }

    @Override
    public ExecutionContext getContext() {
        return continuation.getContext();
    }
}
