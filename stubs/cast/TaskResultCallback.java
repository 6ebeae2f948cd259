package cast;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import gmstasks.TaskCompletionSource;

// Stand-in for the play-services-cast status callback binder: the remote side's reply completes
// the task source.
public class TaskResultCallback extends Binder implements IInterface {
    private final TaskCompletionSource source;

    public TaskResultCallback(int kind, TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        source.setResult(null);
        return true;
    }
}
