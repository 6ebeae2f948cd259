package gmstasks;

import java.util.ArrayList;
import java.util.List;

// Stand-in for play-services Tasks' whenAll continuations: kind 0 (zzaa, whenAllSuccess) gives the
// list of the tasks' results; any other kind (zzab, whenAllComplete) gives the list of tasks.
public class ResultsContinuation implements Continuation {
    private final int kind;
    private final List list;

    public ResultsContinuation(int kind, List list) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public Task then(Task whenAll) {
        Task out = new Task();
        if (kind != 0) { out.setResult(list); return out; }
        if (!whenAll.isSuccessful()) {
            if (whenAll.canceled) out.cancel(); else out.setException(whenAll.getException());
            return out;
        }
        List results = new ArrayList();
        for (Object t : list) results.add(((Task) t).getResult());
        out.setResult(results);
        return out;
    }
}
