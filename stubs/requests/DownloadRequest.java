package requests;

// Stand-in for Fetch2 com.tonyodev.fetch2.Request: the address to download and the file to write.
public class DownloadRequest {
    public final String url;
    public final String file;
    public final int id;
    public DownloadPriority priority = DownloadPriority.NORMAL;
    public NetworkType networkType = NetworkType.ALL;

    public DownloadRequest(String url, String file) {
        this.url = url;
        this.file = file;
        this.id = (url + file).hashCode();
    }
}
