package dispatch;

import coroutine.Interceptor;

// Stand-in for kotlinx.coroutines.CoroutineDispatcher: runs blocks on its threads.
public abstract class Dispatcher implements Interceptor {
    public abstract void dispatch(Runnable block);
}
