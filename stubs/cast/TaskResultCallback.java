package cast;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import tasks.ResultSource;

// Stand-in for the play-services-cast status callback binder: the remote side's reply completes
// the task source.
public class TaskResultCallback extends Binder implements IInterface {
    private final ResultSource source;

    public TaskResultCallback(int kind, ResultSource source) {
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
