package resumable;

import coroutine.Resumable;

// Stand-in for kotlin.coroutines.jvm.internal.BaseContinuationImpl.create(receiver, completion).
public interface CreatableResumable {
    Resumable create(Object receiver, Resumable completion);
}
