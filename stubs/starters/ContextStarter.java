package starters;

import coroutine.ExecutionContext;
import coroutine.Resumable;
import functions.Lambda2;

// Stand-in for kotlin's createCoroutineUnintercepted ContinuationImpl (non-empty context).
public class ContextStarter extends EmptyContextStarter {
    final ExecutionContext context;

    public ContextStarter(Resumable completion, ExecutionContext context, Lambda2 block, Object receiver) {
        super(completion, receiver, block);
        this.context = context;
    }

    @Override
    public ExecutionContext getContext() {
        return context;
    }
}
