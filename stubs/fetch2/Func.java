package fetch2;

// Stand-in for Fetch2 Func<R> (callback receiving a result).
public interface Func {
    void call(Object result);
}
