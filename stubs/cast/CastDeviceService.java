package cast;

import android.os.IBinder;

import binder.BaseProxy;

// Stand-in for play-services-cast ICastDeviceController's proxy.
public class CastDeviceService extends BaseProxy {
    /**
     * Only the interface descriptor is kept; the real proxy's remote-call methods are absent.
     */
    public CastDeviceService(IBinder remote) {
        super(remote, "com.google.android.gms.cast.internal.ICastDeviceController");
    }
}
