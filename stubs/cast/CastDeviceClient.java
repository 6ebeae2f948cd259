package cast;

// Stand-in for play-services-cast CastClientImpl (a GmsClient): getService() is the connected
// service proxy.
public class CastDeviceClient {
    public CastDeviceService service;

    public Object getService() {
        if (service == null) throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        return service;
    }
}
