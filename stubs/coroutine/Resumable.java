package coroutine;

// Stand-in for kotlin.coroutines.Continuation (its context).
public interface Resumable {
    ExecutionContext getContext();
}
