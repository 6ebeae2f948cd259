package coroutine;

// Stand-in for kotlin.coroutines.CoroutineContext (element lookup by key).
public interface ExecutionContext {
    Object get(Object key);
}
