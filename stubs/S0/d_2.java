package S0;

// Stand-in for Fetch2 Func<R> (callback receiving a result).
public interface d_2 {
    void a(Object result);
}
