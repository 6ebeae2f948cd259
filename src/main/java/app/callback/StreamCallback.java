package app.callback;

import app.channels.ChannelFragment;
import app.model.Channel;

import network.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Answer of ChannelFragment.loadLink. A reply to an older request (the fragment has loaded another
 * list since) is dropped. An "m3u" list is parsed as M3U (parseChannels, with group tabs); any
 * other type ("custom") is a JSON channel array. A failed request, unreadable JSON or an empty
 * list shows the error state.
 */
public final class StreamCallback implements ResponseListener {
    public final ChannelFragment fragment;
    public final String requestId;

    public StreamCallback(ChannelFragment fragment) {
        this.fragment = fragment;
        this.requestId = fragment.requestId;
    }

    @Override
    public final void onResult(String body, boolean ok) {
        ChannelFragment f = fragment;
        if (requestId == null || !requestId.equals(f.requestId) || f.binding == null) return;
        if (!ok) {
            f.showError();
            return;
        }
        // isM3u: the list's address keys its favourites (ChannelAdapter.listAddress).
        if (f.isM3u = "m3u".equals(f.listType)) {
            f.parseChannels(body);
            return;
        }
        try {
            ArrayList<Channel> channels = Channel.parseList(new JSONArray(body), f.listType, false);
            if (channels.size() > 0) f.showChannels(channels);
            else f.showError();
        } catch (JSONException e) {
            f.showError();
        }
    }
}
