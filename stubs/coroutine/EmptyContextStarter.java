package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

// Stand-in for kotlin's createCoroutineUnintercepted RestrictedContinuationImpl (runs
// block(receiver, completion) in the empty context when resumed).
public class EmptyContextStarter implements Continuation<Object> {
    final Continuation completion;
    final Object receiver;
    final Function2 block;

    public EmptyContextStarter(Continuation completion, Object receiver, Function2 block) {
        this.completion = completion;
        this.receiver = receiver;
        this.block = block;
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // Unlike kotlin, an incoming failure is ignored and block's exceptions escape rather than
        // resuming completion with them.
        Object outcome = block.invoke(receiver, completion);
        if (outcome != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            completion.resumeWith(outcome);
        }
    }
}
