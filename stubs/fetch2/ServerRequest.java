package fetch2;

import android.net.Uri;

import java.util.Map;

// Stand-in for Fetch2's Downloader.ServerRequest (what one HTTP download request sends).
public class ServerRequest {
    public ServerRequest(String url, Map headers, String file, Uri fileUri, String method, Object extras) {
    }
}
