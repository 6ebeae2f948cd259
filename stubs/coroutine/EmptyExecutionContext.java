package coroutine;

// Stand-in for kotlin.coroutines.EmptyCoroutineContext: holds no element.
public final class EmptyExecutionContext implements ExecutionContext {
    public static final EmptyExecutionContext INSTANCE = new EmptyExecutionContext();

    @Override
    public Object get(Object key) {
        return null;
    }
}
