package fetch2;

// Stand-in for the Fetch2 Func that FetchImpl.enqueue gets when the caller passes none (kind 26):
// called with the enqueued request or the error, it does nothing.
public class EmptyFunc implements Func {
    public EmptyFunc(int kind) {
    }

    @Override
    public void call(Object result) {
    }
}
