package gmstasks;

import java.util.concurrent.Executor;

// Stand-in for play-services Tasks' TaskExecutors.zza (runs the command on the calling thread).
public class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
