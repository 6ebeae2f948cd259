package fetch2;

// Stand-in for a Fetch2 listener wrapper.
public class ListenerWrapper {
    public ListenerWrapper(int kind, Func callback) {
    }
}
