package network;

/**
 * The answer of app.loader.ChannelLoader.load, always delivered on the main thread: the response
 * body and true for a 2xx reply, or ("", false) when the request failed.
 */
public interface ResponseListener {
    void onResult(String body, boolean ok);
}
