package starters;

import coroutine.ExecutionContext;
import coroutine.Resumable;
import functions.Lambda2;

// Stand-in for kotlin's createCoroutineUnintercepted RestrictedContinuationImpl (runs
// block(receiver, completion) in the empty context when resumed).
public class EmptyContextStarter implements Resumable {
    final Resumable completion;
    final Object receiver;
    final Lambda2 block;

    public EmptyContextStarter(Resumable completion, Object receiver, Lambda2 block) {
        this.completion = completion;
        this.receiver = receiver;
        this.block = block;
    }

    @Override
    public ExecutionContext getContext() {
        return completion.getContext();
    }
}
