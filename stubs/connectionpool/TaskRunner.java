package connectionpool;

// Stand-in for okhttp's internal TaskRunner (INSTANCE = TaskRunner.INSTANCE).
public class TaskRunner {
    public static final TaskRunner INSTANCE = new TaskRunner();
}
