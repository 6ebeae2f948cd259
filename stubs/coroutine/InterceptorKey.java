package coroutine;

// Stand-in for kotlin.coroutines.ContinuationInterceptor.Key.
public final class InterceptorKey {
    public static final InterceptorKey INSTANCE = new InterceptorKey();
}
