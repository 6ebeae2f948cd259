package dispatch;

import coroutine.Interceptor;

// Stand-in for kotlinx.coroutines.CoroutineDispatcher.
public abstract class Dispatcher implements Interceptor {
}
