package tasks;

// Stand-in for play-services TaskCompletionSource.
public class ResultSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.setResult(result);
    }
}
