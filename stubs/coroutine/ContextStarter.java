package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

// Stand-in for kotlin's createCoroutineUnintercepted ContinuationImpl (non-empty context).
public class ContextStarter extends EmptyContextStarter {
    final CoroutineContext context;

    public ContextStarter(Continuation completion, CoroutineContext context, Function2 block, Object receiver) {
        super(completion, receiver, block);
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }
}
