package downloads;

import android.net.Uri;

import java.util.Map;

// Stand-in for Fetch2's Downloader.ServerRequest (what one HTTP download request sends).
public class ChannelsBinding {
    public final String url;
    public final Map headers;
    public final String file;
    public final Uri fileUri;
    public final String method;
    public final Object extras;

    public ChannelsBinding(String url, Map headers, String file, Uri fileUri, String method, Object extras) {
        this.url = url;
        this.headers = headers;
        this.file = file;
        this.fileUri = fileUri;
        this.method = method;
        this.extras = extras;
    }
}
