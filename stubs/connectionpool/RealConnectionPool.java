package connectionpool;

// Stand-in for okhttp's internal RealConnectionPool.
public class RealConnectionPool {
    public RealConnectionPool(TaskRunner taskRunner) {
    }
}
