package dispatched;

import coroutine.ExecutionContext;
import coroutine.Resumable;
import dispatch.Dispatcher;

// Stand-in for kotlinx.coroutines.internal.DispatchedContinuation: a continuation that resumes
// through its dispatcher.
public class DispatchedResumable implements Resumable {
    public final Dispatcher dispatcher;
    public final Resumable continuation;

    public DispatchedResumable(Dispatcher dispatcher, Resumable continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public ExecutionContext getContext() {
        return continuation.getContext();
    }
}
