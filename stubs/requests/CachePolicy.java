package requests;

// Stand-in for Fetch2 com.tonyodev.fetch2.NetworkType (which networks a download may use).
public enum CachePolicy {
    GLOBAL_OFF, ALL, WIFI_ONLY
}
