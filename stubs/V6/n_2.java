package V6;

import U6.d_2;

// Stand-in for okhttp RealConnectionPool.
public class n_2 {
    public n_2(d_2 taskRunner) {
    }
}
