package gmstasks;

// Stand-in for play-services TaskCompletionSource.
public class TaskCompletionSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.setResult(result);
    }
}
