package coroutine;

import kotlin.coroutines.ContinuationInterceptor;

// Stand-in for kotlinx.coroutines.CoroutineDispatcher.
public abstract class CoroutineDispatcher implements ContinuationInterceptor {
}
