package fetch2;

import java.util.Map;

// Stand-in for Fetch2's Download (the fields a server request is built from).
public class DownloadInfo {
    public String url;
    public Map<String, String> headers;
    public String file;
    public Object extras;
}
