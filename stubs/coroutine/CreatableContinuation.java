package coroutine;

import kotlin.coroutines.Continuation;

// Stand-in for kotlin.coroutines.jvm.internal.BaseContinuationImpl.create(receiver, completion).
public interface CreatableContinuation {
    Continuation create(Object receiver, Continuation completion);
}
