package V6;

import java.util.concurrent.TimeUnit;

import U6.d_2;
import okhttp3.ConnectionPool;

// Stand-in for okhttp RealConnectionPool (5 idle connections kept 5 minutes, like the default).
public class n_2 {
    public final d_2 taskRunner;
    public final ConnectionPool pool = new ConnectionPool(5, 5, TimeUnit.MINUTES);

    public n_2(d_2 taskRunner) {
        this.taskRunner = taskRunner;
    }
}
