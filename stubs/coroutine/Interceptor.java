package coroutine;

// Stand-in for kotlin.coroutines.ContinuationInterceptor (a context element).
public interface Interceptor {
}
