package gmstasks;

// Stand-in for play-services com.google.android.gms.tasks.TaskExecutors.
public final class TaskExecutors {
    public static final DirectExecutor DIRECT = new DirectExecutor();
    public static final MainThreadExecutor MAIN = new MainThreadExecutor();
}
