/*
 * Plays one channel on a TV with ExoPlayer and drives it from the remote. onCreate binds the
 * views, gives each control a TvPlayerClickListener, builds the player and hands the "links" extra
 * to loadLinks. loadLinks either turns the text into LinkItems, asks ChannelLoader for it first,
 * or keeps it as a single address. playLinkAt and startPlayback share streamUrl, the DRM fields
 * and the adapter's focused and selected rows; startPlayback turns them into headers, a DRM
 * configuration and a media source. dispatchKeyEvent splits keys between the link cursor, the
 * controls bar and the media keys, and showControls re-arms a delayed hide on handler.
 */
package com.weltetec.info.tv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.links.LinkUtils;
import app.loader.ChannelLoader;
import app.model.Channel;
import app.model.ChannelItem;
import app.model.LinkItem;
import app.parser.M3uParser;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.player.handlers.PlayerEventListener;
import app.tv.handlers.TvPlayerCallback;
import app.tv.handlers.TvPlayerClickListener;
import app.tv.list.LinkAdapter;
import app.tv.list.LinkViewHolder;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The TV player. Plays the extra "links" (a channel's links document, reversed Base64 when
 * "isEncoded") with its headers ("url|k=v&k=v") and DRM; "position" is the channel's place in
 * the list it was opened from. D-pad: up/down pick a link, Enter plays it, other keys show the
 * controls (back, previous, play/pause, next, mute, quality); Back hides them first.
 */
public class TvPlayerActivity extends FragmentActivity {
    /**
     * Used for "position" when the intent carries no such extra.
     */
    public static int DEFAULT_POSITION = 0;
    /** drmType values: the link's "scheme" (#KODIPROP license_type). */
    public static final int DRM_NONE = 0, DRM_CLEARKEY = 1, DRM_WIDEVINE = 2;
    /**
     * Idle time before hideControls runs; every showControls call starts this delay again.
     */
    public static final long CONTROLS_TIMEOUT_MS = 5000;

    /**
     * Views of activity_tv_player, looked up once in onCreate.
     */
    public static final class Binding {
        public PlayerView playerView;
        public LottieAnimationView loadingView;
        public RecyclerView linkList;
        public LinearLayout controlsLayout;
    }

    /**
     * Buttons of the controls bar; onCreate gives each one a TvPlayerClickListener with its own
     * kind number.
     */
    public static final class Controls {
        public ImageButton backButton, previousButton, playButton, pauseButton, nextButton, volumeButton, qualityButton;
    }

    public final Binding binding = new Binding();
    public final Controls controls = new Controls();
    /** The focusable controls from left to right; slot 2 is whichever of play/pause is shown. */
    public ArrayList controlButtons;
    /**
     * Null after onDestroy; startPlayback, onStop and onRestart check for that.
     */
    public ExoPlayer player;
    /** Set on a playback error: the next play reloads the stream instead of resuming. */
    public boolean hasError;
    /**
     * The stream now playing and its DRM inputs, set by playLinkAt or by loadLinks' single-stream
     * branch and read by startPlayback.
     */
    public String streamUrl, drmUrl, drmKey;
    public int drmType;
    public boolean muted;
    public float volume = 1f;
    /**
     * LinkItems read from the links document, or null when there is none or no entry has a link;
     * more than one shows the list and enables up/down.
     */
    public ArrayList links;
    /**
     * linkPosition is the index in links now playing; position only comes from the intent.
     */
    public int linkPosition, position;
    public LinkAdapter linkAdapter;
    /** True once the links were asked from the server (an address instead of a document). */
    public boolean linksRequested;
    /** The channel name of a favourite keyed "listAddress*name", picked from that list once loaded. */
    public String pendingName;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by showControls after the timeout, or run at once when Back hides the controls.
     */
    public final Runnable hideControls = () -> binding.controlsLayout.setVisibility(View.GONE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_tv_player);
        binding.playerView = findViewById(IdResources.player_view);
        binding.loadingView = findViewById(IdResources.anim);
        binding.linkList = findViewById(IdResources.link_recycler_view);
        binding.controlsLayout = findViewById(IdResources.player_controls);
        controls.backButton = findViewById(IdResources.btn_back);
        controls.previousButton = findViewById(IdResources.prevBtn);
        controls.playButton = findViewById(IdResources.exo_play);
        controls.pauseButton = findViewById(IdResources.exo_pause);
        controls.nextButton = findViewById(IdResources.nextBtn);
        controls.volumeButton = findViewById(IdResources.btn_mute);
        controls.qualityButton = findViewById(IdResources.btn_settings);
        // Slot 2 starts as the pause button, the state startPlayback leaves; whatever sits in slot
        // 2 gets default focus and the play/pause media key.
        controlButtons = new ArrayList(Arrays.asList(controls.backButton, controls.previousButton, controls.pauseButton,
                controls.nextButton, controls.volumeButton, controls.qualityButton));
        // Kinds 2 to 8 are the bar's buttons; dispatchKeyEvent uses kinds 0 and 1 for the next and
        // previous channel keys.
        controls.backButton.setOnClickListener(new TvPlayerClickListener(this, 2));
        controls.playButton.setOnClickListener(new TvPlayerClickListener(this, 3));
        controls.pauseButton.setOnClickListener(new TvPlayerClickListener(this, 4));
        controls.qualityButton.setOnClickListener(new TvPlayerClickListener(this, 5));
        controls.volumeButton.setOnClickListener(new TvPlayerClickListener(this, 6));
        controls.previousButton.setOnClickListener(new TvPlayerClickListener(this, 7));
        controls.nextButton.setOnClickListener(new TvPlayerClickListener(this, 8));

        player = new ExoPlayer.Builder(this).build();
        player.addListener(new PlayerEventListener(2, this));
        // The built-in controller is off, so only the activity's own controls layout and keys
        // steer playback.
        binding.playerView.setUseController(false);
        binding.playerView.setPlayer(player);

        linkAdapter = new LinkAdapter();
        linkAdapter.activity = this;
        linkAdapter.links = new ArrayList();
        // -1 means the link cursor has not picked a row yet, so moveLinkCursor starts from
        // linkPosition.
        linkAdapter.selectedPosition = -1;
        binding.linkList.setLayoutManager(new LinearLayoutManager(this));
        binding.linkList.setAdapter(linkAdapter);

        position = getIntent().getIntExtra("position", DEFAULT_POSITION);
        loadLinks(getIntent().getStringExtra("links"), getIntent().getBooleanExtra("isEncoded", false));
        showControls();
    }

    /**
     * Reads a links document (decoded first when encoded). A favourite keyed "listAddress*name"
     * loads that M3U list (its reply comes back here through TvPlayerCallback) and plays the entry
     * named name; a bare server path (no scheme, no document) is fetched once and its reply read
     * the same way; anything else is played as a single stream.
     */
    public final void loadLinks(String text, boolean encoded) {
        // A null array means the text is not read as a links document, and the fallbacks below are
        // tried in order.
        JSONArray array = Channel.linksOf(text, encoded);
        int star = text == null ? -1 : text.lastIndexOf('*');
        if (array == null && star > 0 && !linksRequested && !text.trim().startsWith("{")) {
            linksRequested = true;
            pendingName = text.substring(star + 1);
            ChannelLoader.load(this, text.substring(0, star), null, new TvPlayerCallback(this, 0), false);
            return;
        }
        // Only runs for an M3U reply while a name is pending; just the first entry with exactly
        // that name is kept.
        if (array == null && pendingName != null && text != null && text.trim().startsWith("#EXTM3U")) {
            ArrayList<ChannelItem> entry = new ArrayList<>();
            for (ChannelItem item : M3uParser.parsePlaylist(text).items) {
                if (pendingName.equals(item.name)) {
                    entry.add(item);
                    break;
                }
            }
            ArrayList<Channel> found = Channel.fromM3uItems(entry, null);
            pendingName = null;
            // With no matching entry, text becomes null and nothing is played.
            text = found.isEmpty() ? null : found.get(0).url;
            array = Channel.linksOf(text, false);
        }
        // A bare path has no scheme, no leading '/', is not JSON and is not blank; for example
        // "channels/12" is fetched once, passing encoded on to the loader.
        if (array == null && text != null && !linksRequested && !text.contains("://")
                && !text.startsWith("/") && !text.trim().startsWith("{") && !text.trim().isEmpty()) {
            linksRequested = true;
            ChannelLoader.load(this, text, null, new TvPlayerCallback(this, 0), encoded);
            return;
        }
        links = null;
        if (array != null) {
            links = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                // Entries that are not objects or have no "link" are skipped, so they take no slot
                // in links.
                if (o == null || text(o, "link").isEmpty()) continue;
                LinkItem item = new LinkItem();
                // Unnamed links are numbered from the count already kept: entries {link:a},
                // {link:""}, {link:b} give "Link 1" and "Link 2".
                item.name = item.title = text(o, "name").isEmpty() ? "Link " + (links.size() + 1) : text(o, "name");
                item.url = text(o, "link");
                item.position = links.size();
                String scheme = text(o, "scheme").toLowerCase();
                // The scheme is matched as a lowercase substring, so "com.widevine.alpha" counts
                // as Widevine.
                item.drmType = scheme.contains("clearkey") ? DRM_CLEARKEY : scheme.contains("widevine") ? DRM_WIDEVINE : DRM_NONE;
                String api = text(o, "api");
                // An "api" value starting with http is a licence address; any other non-empty
                // value is kept as a key.
                if (api.startsWith("http")) item.drmUrl = api; else if (!api.isEmpty()) item.drmKey = api;
                links.add(item);
            }
            if (links.isEmpty()) links = null;
        }
        linkAdapter.links = links == null ? new ArrayList() : links;
        linkAdapter.notifyDataSetChanged();
        // The link list is only shown when there is a choice between two or more links.
        binding.linkList.setVisibility(links != null && links.size() > 1 ? View.VISIBLE : View.GONE);
        if (links != null) {
            playLinkAt(0);
        } else if (text != null && !text.trim().isEmpty()) {
            streamUrl = text.trim();
            drmUrl = drmKey = null;
            drmType = DRM_NONE;
            startPlayback(streamUrl, null, null, null);
        }
    }

    /**
     * A missing key or a JSON null both give "", and values are trimmed.
     */
    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? "" : o.optString(key, "").trim();
    }

    /** Plays links[index] and marks its row; an index out of range changes nothing. */
    public final void playLinkAt(int index) {
        if (links == null || index < 0 || index >= links.size()) return;
        LinkItem item = (LinkItem) links.get(index);
        linkPosition = index;
        streamUrl = item.url.replaceAll("\\\\", "").replaceAll("]", "").replaceAll("\"", "");
        drmUrl = item.drmUrl;
        drmKey = item.drmKey;
        drmType = item.drmType;
        // Focused and selected rows both move to the playing link, so the cursor restarts from it
        // and no stale holder stays highlighted.
        linkAdapter.focusedPosition = index;
        linkAdapter.selectedPosition = index;
        linkAdapter.previousHolder = null;
        linkAdapter.notifyDataSetChanged();
        binding.linkList.scrollToPosition(index);
        startPlayback(streamUrl, drmUrl, drmKey, null);
    }

    /**
     * Plays url ("address|k=v&k=v": User-Agent goes to the HTTP source, other headers are sent with
     * every request) with the DRM of drmType: ClearKey from a licence address (drmUrl) or from
     * "kid:key" hex pairs (drmKey), Widevine from a licence address.
     */
    public final void startPlayback(String url, String drmUrl, String drmKey, Object extra) {
        // Keeps linkPosition equal to the adapter's focused row whenever there is a list.
        if (links != null) linkPosition = linkAdapter.focusedPosition;
        if (url == null || player == null) return;
        int bar = url.indexOf('|');
        String address = (bar >= 0 ? url.substring(0, bar) : url).trim();
        String[] pairs = LinkUtils.parseHeaders(bar >= 0 ? url.substring(bar + 1) : null);
        HashMap<String, String> headers = new HashMap<>();
        // Cross-protocol redirects are allowed, so http to https hops are followed.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        // Reads the array as key, value pairs; an unpaired last element is ignored.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i].equalsIgnoreCase("User-Agent")) http.setUserAgent(pairs[i + 1]);
            else headers.put(pairs[i], pairs[i + 1]);
        }
        http.setDefaultRequestProperties(headers);
        // DefaultDataSource serves local and data URIs itself and passes network requests to the
        // http factory with its headers.
        DataSource.Factory data = new DefaultDataSource.Factory(this, http);
        MediaItem.Builder item = new MediaItem.Builder().setUri(address);
        try {
            // Licence requests carry the same headers, apart from User-Agent, which goes to the
            // factory.
            if (drmType == DRM_CLEARKEY) {
                item.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID)
                        .setLicenseUri(clearKeyLicence(drmUrl, drmKey)).setLicenseRequestHeaders(headers).build());
            } else if (drmType == DRM_WIDEVINE) {
                // Widevine uses the licence address, or the "api" value when no address was given.
                item.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                        .setLicenseUri(drmUrl != null ? drmUrl : drmKey).setLicenseRequestHeaders(headers).build());
            }
        } catch (RuntimeException e) {
            // a key that cannot be read: play without DRM
        }
        // The licence requests go through the same source, so a ClearKey "data:" licence works.
        DefaultDrmSessionManagerProvider drm = new DefaultDrmSessionManagerProvider();
        drm.setDrmHttpDataSourceFactory(data);
        MediaSource source;
        try {
            source = new DefaultMediaSourceFactory(data).setDrmSessionManagerProvider(drm).createMediaSource(item.build());
        } catch (IllegalStateException e) {
            // no module for this stream type (HLS/DASH): try it as a progressive stream
            source = new ProgressiveMediaSource.Factory(data).setDrmSessionManagerProvider(drm).createMediaSource(item.build());
        }
        // Prepares and starts at once, then shows pause and puts it in slot 2 so focus and the
        // play/pause key pause next.
        player.setMediaSource(source);
        player.prepare();
        player.setPlayWhenReady(true);
        controls.playButton.setVisibility(View.GONE);
        controls.pauseButton.setVisibility(View.VISIBLE);
        controlButtons.set(2, controls.pauseButton);
    }

    /** A licence address as is, else a "data:" licence built from "kid:key[,kid:key]" (hex) or JSON. */
    public static String clearKeyLicence(String licenceUrl, String key) {
        // An address passed as the key, http or data:, is also used as it is.
        if (licenceUrl != null && !licenceUrl.isEmpty()) return licenceUrl;
        if (key.startsWith("http") || key.startsWith("data:")) return key;
        String json = key.trim();
        // A key already in JSON is wrapped as it is; otherwise each "kid:key" pair becomes a JWK
        // entry.
        if (!json.startsWith("{")) {
            StringBuilder keys = new StringBuilder();
            for (String pair : json.split(",")) {
                String[] kv = pair.trim().split(":");
                // A pair without exactly one ':' throws, and startPlayback then drops the DRM
                // configuration.
                if (kv.length != 2) throw new IllegalArgumentException("ClearKey key is not kid:key");
                if (keys.length() > 0) keys.append(',');
                keys.append("{\"kty\":\"oct\",\"kid\":\"").append(base64Url(kv[0])).append("\",\"k\":\"").append(base64Url(kv[1])).append("\"}");
            }
            json = "{\"keys\":[" + keys + "],\"type\":\"temporary\"}";
        }
        // For "abcd:1234" the kid becomes "q80" and k "EjQ", giving
        // {"keys":[{"kty":"oct","kid":"q80","k":"EjQ"}],"type":"temporary"} as Base64 in the data
        // URI.
        return "data:application/json;base64," + Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    private static String base64Url(String hex) {
        hex = hex.trim();
        byte[] bytes = new byte[hex.length() / 2];
        // Each two hex digits give one byte; a non-hex digit throws NumberFormatException.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public final void showControls() {
        binding.controlsLayout.setVisibility(View.VISIBLE);
        View focused = getCurrentFocus();
        // Focus only jumps to play/pause when it is not already on a shown control button, so
        // repeated keys keep the user's current button.
        if (focused == null || focused.getVisibility() != View.VISIBLE || !controlButtons.contains(focused)) {
            ((View) controlButtons.get(2)).requestFocus();
        }
        // Removing the pending hide first means the bar hides CONTROLS_TIMEOUT_MS after the last
        // key, not the first.
        handler.removeCallbacks(hideControls);
        handler.postDelayed(hideControls, CONTROLS_TIMEOUT_MS);
    }

    /** Moves the link cursor (the highlighted row) by step; Enter then plays it. */
    public final void moveLinkCursor(int step) {
        int from = linkAdapter.selectedPosition >= 0 ? linkAdapter.selectedPosition : linkPosition;
        // Clamped to the list: from row 0 with step -1 the cursor stays on row 0.
        int to = Math.max(0, Math.min(links.size() - 1, from + step));
        binding.linkList.scrollToPosition(to);
        // Posted so the row has been laid out after the scroll before its holder is looked up.
        binding.linkList.post(() -> linkAdapter.selectLink((LinkViewHolder) binding.linkList.findViewHolderForAdapterPosition(to), to));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        boolean controlsShown = binding.controlsLayout.getVisibility() == View.VISIBLE;
        boolean enter = code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER;
        switch (code) {
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                // Media and channel keys act on key down only, but both down and up are consumed.
                if (down) new TvPlayerClickListener(this, 0).onClick(null);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                if (down) new TvPlayerClickListener(this, 1).onClick(null);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (down) ((View) controlButtons.get(2)).callOnClick();
                return true;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // With the controls hidden Back goes to the default handling; with them shown it
                // only hides them, on key up.
                if (!controlsShown) return super.dispatchKeyEvent(event);
                if (!down) {
                    handler.removeCallbacks(hideControls);
                    hideControls.run();
                }
                return true;
        }
        boolean dpad = code == KeyEvent.KEYCODE_DPAD_UP || code == KeyEvent.KEYCODE_DPAD_DOWN
                || code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT;
        // While the controls are hidden, arrows and Enter never reach the focused view: they steer
        // the link cursor or just bring the controls up.
        if (!controlsShown && (dpad || enter)) {
            boolean linkKeys = links != null && links.size() > 1;
            if (linkKeys && (code == KeyEvent.KEYCODE_DPAD_UP || code == KeyEvent.KEYCODE_DPAD_DOWN)) {
                if (down) moveLinkCursor(code == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1);
            } else if (linkKeys && enter && linkAdapter.selectedPosition >= 0 && linkAdapter.selectedPosition != linkPosition) {
                if (!down) playLinkAt(linkAdapter.selectedPosition);
            } else if (down) {
                showControls();
            }
            return true;
        }
        // With the controls shown every key keeps them up longer and then goes to the focused
        // button.
        if (controlsShown) showControls();
        boolean handled = super.dispatchKeyEvent(event);
        // Play and pause hide themselves when pressed: keep the focus on the one now shown.
        if (controlsShown && enter && !down) showControls();
        return handled;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses when the screen is no longer visible.
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes only when the pause button is shown, meaning playback was running rather than
        // paused by the user.
        if (player != null && controls.pauseButton.getVisibility() == View.VISIBLE) player.play();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending hide so it cannot run after the views are gone; the player is nulled so
        // the null checks skip it afterwards.
        handler.removeCallbacks(hideControls);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
