package requests;

// Stand-in for Fetch2 com.tonyodev.fetch2.NetworkType (which networks a download may use).
public enum NetworkType {
    GLOBAL_OFF, ALL, WIFI_ONLY
}
