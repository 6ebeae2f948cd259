package pool;

// Stand-in for the R8-merged Fetch2 Func callback (kind 26 = the no-op Func that FetchImpl.enqueue
// gets when the caller passes none): called with the enqueued request or the error.
public class ObjectPool {
    public ObjectPool(int kind) {
    }

    public void call(Object result) {
    }
}
