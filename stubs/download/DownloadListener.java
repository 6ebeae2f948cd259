package download;

import requests.DownloadRequest;

import java.io.File;

// Stand-in for Fetch2 FetchListener (the parts the app uses): progress, completion and error of a
// download, called on the main thread.
public interface DownloadListener {
    void onProgress(DownloadRequest request, int percent, long downloadedBytes, long totalBytes);

    void onCompleted(DownloadRequest request, File file);

    void onError(DownloadRequest request, Exception error);
}
