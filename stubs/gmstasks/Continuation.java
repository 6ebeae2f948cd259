package gmstasks;

// Stand-in for play-services com.google.android.gms.tasks.Continuation<?, Task<?>>.
public interface Continuation {
    Task then(Task task) throws Exception;
}
