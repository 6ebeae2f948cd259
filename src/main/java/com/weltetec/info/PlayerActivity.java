/*
 * Plays a channel's links on a phone with ExoPlayer. onCreate binds the views, builds the player,
 * wires the listeners and adapters, and registers the activity and its SourceSelectionListener
 * with ProApplication. It then hands the intent to openIntent, which passes through playUrl and
 * showLinks to play. playUrl turns a links document, an M3U text, a playlist reference or a single
 * address into the links list. showLinks selects one link, and play splits that link's headers,
 * builds the media source and adds DRM through applyDrm. Helper classes reach the activity's state
 * through its public fields, and main-looper handlers carry the delayed actions and the reloads
 * after errors.
 */
package com.weltetec.info;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import app.channels.ui.RandomChannelsFragment;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.links.LinkUtils;
import app.loader.ChannelLoader;
import app.model.Channel;
import app.model.ChannelItem;
import app.model.LinkItem;
import app.parser.M3uParser;
import app.player.handlers.ControlClickListener;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.player.handlers.LinkSelectRunnable;
import app.player.handlers.PlayerActionRunnable;
import app.player.handlers.PlayerEventListener;
import app.player.handlers.PlayerGestureListener;
import app.player.handlers.SourceSelectionListener;
import app.ui.LinkAdapter;
import app.util.LinkSource;

import com.airbnb.lottie.LottieAnimationView;
import com.weltetec.info.app.ProApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * The phone player. It is started with the extras "links" (a channel's links document, see
 * Channel.url), "title", "position" (the link to start with) and "isEncoded", or with "links_model"
 * (one LinkItem typed into the network-stream dialog). It shows the channel's links in two lists:
 * binding.sourceList and channelList (shown and hidden by the channels button); the "more
 * channels" list (RandomChannelsFragment) plays a tapped channel here through
 * ProApplication.runningPlayer. A link's address carries its
 * request headers as "address|k=v&k=v" and its DRM as drmType (1 ClearKey, 2 Widevine, 3 PlayReady)
 * with a licence address (drmUrl) or ClearKey keys "kid:key" (drmKey).
 */
public class PlayerActivity extends AppCompatActivity {

    /** The views of activity_player. */
    public static final class Binding {
        public RelativeLayout root;
        /**
         * Receives RelativeLayout.LayoutParams from place(), so it must sit directly inside a
         * RelativeLayout. In portrait its height is 16:9 of the screen width.
         */
        public View playerLayout;
        /**
         * A horizontal strip of links under the video. showLinks shows it only when there is more
         * than one link, the layout is not fullscreen and the activity is not in
         * picture-in-picture.
         */
        public RecyclerView sourceList;
        public LottieAnimationView loadingAnimation;
        /**
         * These three overlay views are handed to PlayerGestureListener, which shows the swipe
         * indicator in them.
         */
        public CardView overlayCard;
        public TextView overlayText;
        public ImageView overlayIcon;
    }

    /** The views of the controller (player_controller). */
    public static final class Controls {
        /**
         * Filled in by bindViews. onCreate attaches a ControlClickListener to each button except
         * pip, which gets a lambda.
         */
        public ImageButton backButton;
        public ImageButton playButton;
        /**
         * play() shows pauseButton and hides playButton every time it starts a stream.
         */
        public ImageButton pauseButton;
        public ImageButton lockButton;
        public ImageButton resizeButton;
        public ImageButton fullscreenButton;
        public ImageButton qualityButton;
        public ImageButton channelsButton;
        public ImageButton externalButton;
        public ImageButton pipButton;
        public View topPanel;
        public View centerPanel;
        public View bottomPanel;
        public View leftPanel;
        public View rightPanel;
        public TextView titleText;
    }

    /** Automatic reloads after a playback error before the player waits for the user. */
    private static final int MAX_RETRIES = 5;
    /**
     * The wait before each automatic reload, timed from the retry(true) call that schedules it.
     */
    private static final long RETRY_DELAY_MS = 3000L;

    /**
     * These objects exist from construction so that helper classes can hold them, but their view
     * fields stay null until bindViews runs in onCreate.
     */
    public final Binding binding = new Binding();
    public final Controls controls = new Controls();
    /**
     * Created in onCreate, then released and set to null in onDestroy; play, enterPip,
     * onUserLeaveHint and onStop check it for null.
     */
    public ExoPlayer player;
    public PlayerView playerView;
    public PlayerGestureListener gestureListener;
    public DialogFragment qualityDialog;
    /** The links of the playing channel (LinkItem). */
    public final ArrayList links = new ArrayList();
    /**
     * Both adapters wrap the same links list, so after links changes each adapter needs its own
     * notifyDataSetChanged, as showLinks does.
     */
    public LinkAdapter sourceAdapter;
    /** The links again, as a list that the channels button shows and hides. */
    public RecyclerView channelList;
    public LinkAdapter channelAdapter;
    /** The playing stream: name and address (without headers) for an external player. */
    public final Channel channel = new Channel();

    /**
     * The full link including any "|headers" part, so that retry can replay it with the same
     * headers.
     */
    public String streamUrl;
    public String drmUrl;
    public String drmKey;
    /**
     * Set from the LinkItem in showLinks. play() takes no DRM type, so applyDrm always uses the
     * value last stored here.
     */
    public int drmType;
    public String sourceTitle;
    /** The playing link's position in links. */
    public int selectedPosition;

    public boolean hasError;
    /** Set when the activity stops while playing: playback resumes when it is shown again. */
    public boolean retryOnError;
    /**
     * True from the moment retry(true) schedules a reload until play() runs the reload; retry()
     * with this set performs the reload.
     */
    public boolean retryPending;
    /**
     * Must be true for onUserLeaveHint to switch to picture-in-picture.
     */
    public boolean ready;
    /**
     * Set by enterFullscreen and cleared by exitFullscreen; it decides which layout showLinks,
     * onBackPressed and onSourceChanged assume.
     */
    public boolean fullscreen;
    public boolean controlsLocked;

    private ProApplication app;
    /**
     * Kept in a field so loadPlaylist can deliver a file's text to it and so onDestroy clears
     * app.runningPlayer only while it still points here.
     */
    private SourceSelectionListener runningPlayer;
    /**
     * Two separate main-looper handlers let play() cancel pending reloads on retryHandler without
     * dropping the UI runnables posted on handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts the reloads scheduled since the last stream started by hand. retry() keeps the count
     * across its own call to play(), which would otherwise reset it to zero.
     */
    private int retryCount;
    /** The channel looked for in a playlist that is being loaded ("playlistUrl*channelName"). */
    private String pendingName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, which looks up views in it.
        setContentView(LayoutResources.activity_player);
        app = (ProApplication) getApplication();
        // Every step below uses playerView, controls or the lists, so they must be bound first.
        bindViews();

        player = new ExoPlayer.Builder(this).build();
        // The listener is given kind 0 and this activity, and reacts to the player's events.
        player.addListener(new PlayerEventListener(0, this));
        playerView.setPlayer(player);
        // Touches on the video go to the gesture listener, which draws its feedback in the overlay
        // card, text and icon.
        gestureListener = new PlayerGestureListener(this, playerView, player, binding.overlayCard, binding.overlayText, binding.overlayIcon);
        playerView.setOnTouchListener(gestureListener);

        // The second argument selects the action, and each button gets its own number: 0 for back
        // through 8 for the external player.
        controls.backButton.setOnClickListener(new ControlClickListener(this, 0));
        controls.fullscreenButton.setOnClickListener(new ControlClickListener(this, 1));
        controls.pauseButton.setOnClickListener(new ControlClickListener(this, 2));
        controls.playButton.setOnClickListener(new ControlClickListener(this, 3));
        controls.lockButton.setOnClickListener(new ControlClickListener(this, 4));
        controls.resizeButton.setOnClickListener(new ControlClickListener(this, 5));
        controls.qualityButton.setOnClickListener(new ControlClickListener(this, 6));
        controls.channelsButton.setOnClickListener(new ControlClickListener(this, 7));
        controls.externalButton.setOnClickListener(new ControlClickListener(this, 8));
        controls.pipButton.setOnClickListener(v -> enterPip());

        // Each adapter gets its own LinkSource, and both share the links list.
        sourceAdapter = new LinkAdapter(this, links, new LinkSource(this));
        // sourceList scrolls sideways, while channelList below is a vertical list.
        binding.sourceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.sourceList.setAdapter(sourceAdapter);

        channelAdapter = new LinkAdapter(this, links, new LinkSource(this));
        channelList.setLayoutManager(new LinearLayoutManager(this));
        channelList.setAdapter(channelAdapter);
        // The fragment is added only on a fresh start, because after a re-creation the fragment
        // manager restores it. It also needs a non-empty app.searchResults to pick from.
        if (app.searchResults != null && !app.searchResults.isEmpty() && savedInstanceState == null) {
            // More channels: a random pick of the home list, played here when tapped
            getSupportFragmentManager().beginTransaction()
                    .add(IdResources.fragment_container, new RandomChannelsFragment()).commit();
        }

        // Registered globally so other screens can reach this player; onDestroy clears these
        // fields only if they still point at this instance.
        app.playerActivity = this;
        runningPlayer = new SourceSelectionListener(this, 0);
        app.runningPlayer = runningPlayer;

        // Lays out the screen for the current orientation before playback begins, since
        // onConfigurationChanged reports only later changes.
        applyOrientation(getResources().getConfiguration());
        openIntent(getIntent());
        // PlayerActionRunnable action 1 runs one second after creation. handler is cleared in
        // onDestroy, so the action does not run after the activity is destroyed.
        handler.postDelayed(new PlayerActionRunnable(this, 1), 1000L);
    }

    /**
     * Looks up every view once through IdResources ids. A cast throws ClassCastException if the
     * layout changes a view's type.
     */
    private void bindViews() {
        binding.root = (RelativeLayout) findViewById(IdResources.content);
        binding.playerLayout = findViewById(IdResources.playerLayout);
        playerView = (PlayerView) findViewById(IdResources.player_view);
        binding.sourceList = (RecyclerView) findViewById(IdResources.link_recycler_view);
        channelList = (RecyclerView) findViewById(IdResources.recycler_view);
        binding.loadingAnimation = (LottieAnimationView) findViewById(IdResources.anim);
        binding.overlayCard = (CardView) findViewById(IdResources.swipeIndicatorCardView);
        binding.overlayText = (TextView) findViewById(IdResources.swipeTextView);
        binding.overlayIcon = (ImageView) findViewById(IdResources.swipeImageView);

        controls.backButton = (ImageButton) findViewById(IdResources.btn_back);
        controls.playButton = (ImageButton) findViewById(IdResources.exo_play);
        controls.pauseButton = (ImageButton) findViewById(IdResources.exo_pause);
        controls.lockButton = (ImageButton) findViewById(IdResources.btn_lock_unlock);
        controls.resizeButton = (ImageButton) findViewById(IdResources.resize_mode);
        controls.fullscreenButton = (ImageButton) findViewById(IdResources.fullscreen);
        controls.qualityButton = (ImageButton) findViewById(IdResources.btn_settings);
        controls.channelsButton = (ImageButton) findViewById(IdResources.channels_btn);
        controls.externalButton = (ImageButton) findViewById(IdResources.share);
        controls.pipButton = (ImageButton) findViewById(IdResources.btn_pip);
        controls.topPanel = findViewById(IdResources.top);
        controls.centerPanel = findViewById(IdResources.player_controls);
        controls.bottomPanel = findViewById(IdResources.bottom_controller);
        controls.leftPanel = findViewById(IdResources.left);
        controls.rightPanel = findViewById(IdResources.right);
        controls.titleText = (TextView) findViewById(IdResources.title);
    }

    /** Reads the extras and starts playing. */
    private void openIntent(Intent intent) {
        // A stream typed into the network-stream dialog takes priority over the links extras.
        LinkItem model = intent.getParcelableExtra("links_model");
        if (model != null) {
            // A title is always set. A missing one falls back to "Network stream" and is written
            // back into the model, so the list shows it too.
            sourceTitle = model.title != null ? model.title : "Network stream";
            if (model.title == null) model.title = sourceTitle;
            selectedPosition = 0;
            links.clear();
            links.add(model);
            showLinks();
        } else {
            sourceTitle = intent.getStringExtra("title");
            selectedPosition = intent.getIntExtra("position", 0);
            // playUrl may return before anything plays, in the playlist-reference case; playback
            // then starts when SourceSelectionListener brings the loaded playlist back to playUrl.
            playUrl(intent.getStringExtra("links"), intent.getBooleanExtra("isEncoded", false));
        }
        controls.titleText.setText(sourceTitle);
    }

    /**
     * Plays a channel: url is its links document (decoded first when isEncoded), an M3U text (the
     * answer to a playlist load), "playlistUrl*channelName" (a favourite from a playlist: the
     * playlist is loaded and SourceSelectionListener.onResult comes back here), or one address.
     */
    public void playUrl(String url, boolean isEncoded) {
        // A null url leaves the current links and stream unchanged.
        if (url == null) return;
        // A null array means url is not a links document as Channel.linksOf reads it; the branches
        // below then test the other forms.
        JSONArray array = Channel.linksOf(url, isEncoded);
        int star = url.lastIndexOf('*');
        // Handles an M3U text. Each entry becomes a link. When pendingName is set, because the
        // text answers a playlist load, only the first entry with exactly that name is kept.
        if (array == null && !isEncoded && url.trim().startsWith("#EXTM3U")) {
            links.clear();
            for (ChannelItem item : M3uParser.parsePlaylist(url).items) {
                if (pendingName == null || pendingName.equals(item.name)) {
                    // The entry's user agent, referer, cookie and origin go into the link string
                    // through LinkUtils.buildLink, so play() can apply them later.
                    String link = LinkUtils.buildLink(item.url, item.userAgent, item.referer, item.cookie, item.origin);
                    links.add(linkItem(item.name, link, item.scheme, item.api));
                    if (pendingName != null) break;
                }
            }
            // pendingName is cleared so that a later M3U text lists all its entries. If no entry
            // matched, links is empty and showLinks shows the "No link to play" toast.
            pendingName = null;
        } else if (array == null && star > 0 && !url.startsWith("{")) {
            pendingName = url.substring(star + 1);
            loadPlaylist(url.substring(0, star));
            return;
        } else {
            links.clear();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject link = array.optJSONObject(i);
                    if (link != null) {
                        // Entries that are not objects are skipped. A missing name becomes "Link
                        // n" with n counted from 1, so the third entry is "Link 3"; missing link,
                        // scheme and api fields become empty strings.
                        links.add(linkItem(link.optString("name", "Link " + (i + 1)), link.optString("link", ""),
                                link.optString("scheme", ""), link.optString("api", "")));
                    }
                }
            } else {
                // Any other text is played as one address, named after sourceTitle.
                links.add(linkItem(sourceTitle, url, null, null));
            }
        }
        showLinks();
    }

    private void loadPlaylist(String address) {
        // Remote addresses, and any path that is not an existing file, go to ChannelLoader, which
        // answers runningPlayer. A local file is read here line by line and handed over directly.
        if (address.startsWith("http://") || address.startsWith("https://") || !new File(address).isFile()) {
            ChannelLoader.load(this, address, null, runningPlayer, false);
            return;
        }
        try {
            StringBuilder text = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new FileReader(address))) {
                for (String line; (line = reader.readLine()) != null; ) text.append(line).append('\n');
            }
            // Passing true with the text sends it back to playUrl through SourceSelectionListener,
            // where pendingName picks the channel.
            runningPlayer.onResult(text.toString(), true);
        } catch (IOException e) {
            // A read failure is reported as an empty, unsuccessful result.
            runningPlayer.onResult("", false);
        }
    }

    /**
     * The name doubles as the title, and a null url becomes an empty string so later string calls
     * on item.url do not fail.
     */
    private static LinkItem linkItem(String name, String url, String scheme, String api) {
        LinkItem item = new LinkItem();
        item.name = name;
        item.title = name;
        item.url = url == null ? "" : url;
        String type = scheme == null ? "" : scheme.toLowerCase(Locale.ROOT);
        // The scheme is matched by substring, ignoring case, and clearkey is tested first.
        // "com.widevine.alpha" gives 2, "ClearKey" gives 1, and an empty scheme gives 0.
        item.drmType = type.contains("clearkey") ? 1 : type.contains("widevine") ? 2 : type.contains("playready") ? 3 : 0;
        // An http or https api is taken as a licence server. Any other non-empty api, such as
        // "kid:key", is stored as keys.
        if (api != null && (api.startsWith("http://") || api.startsWith("https://"))) {
            item.drmUrl = api;
        } else if (api != null && !api.isEmpty()) {
            item.drmKey = api;
        }
        return item;
    }

    /** Lists the links and plays the one at selectedPosition. */
    private void showLinks() {
        // With no links the strip is hidden and a toast is shown; the player is left as it was.
        if (links.isEmpty()) {
            binding.sourceList.setVisibility(View.GONE);
            Toast.makeText(this, "No link to play", Toast.LENGTH_SHORT).show();
            return;
        }
        // A position from the intent that is out of range falls back to the first link, so
        // position 4 with two links plays link 0.
        if (selectedPosition < 0 || selectedPosition >= links.size()) selectedPosition = 0;
        sourceAdapter.selectedPosition = selectedPosition;
        // Clearing selectedHolder makes each adapter drop the holder it had marked, since the
        // rebinding below marks the holders afresh.
        sourceAdapter.selectedHolder = null;
        sourceAdapter.notifyDataSetChanged();
        channelAdapter.selectedPosition = selectedPosition;
        channelAdapter.selectedHolder = null;
        channelAdapter.notifyDataSetChanged();
        // The strip appears only with two or more links, in the portrait layout, and outside
        // picture-in-picture.
        binding.sourceList.setVisibility(links.size() > 1 && !fullscreen && !isInPip() ? View.VISIBLE : View.GONE);
        // Action 3 runs on the next loop. The two LinkSelectRunnables, kinds 0 and 1, run 100 ms
        // later with the chosen position, after the adapters have rebound.
        handler.post(new PlayerActionRunnable(this, 3));
        handler.postDelayed(new LinkSelectRunnable(this, selectedPosition, 0), 100L);
        handler.postDelayed(new LinkSelectRunnable(this, selectedPosition, 1), 100L);

        LinkItem item = (LinkItem) links.get(selectedPosition);
        // Cleaned as a tapped link is (LinkClickListener).
        streamUrl = item.url.replaceAll("\\\\", "").replaceAll("]", "").replaceAll("\"", "");
        drmUrl = item.drmUrl;
        drmKey = item.drmKey;
        drmType = item.drmType;
        // drmType was stored just above, because play() reads it from the field and not from its
        // arguments.
        play(streamUrl, drmUrl, drmKey, null);
    }

    /** Plays one address ("address|k=v&k=v") with its DRM; drmType is read from the activity. */
    public void play(String url, String drmUrl, String drmKey, Object extra) {
        // A null url does nothing, and so does a call after onDestroy has released the player.
        if (url == null || player == null) return;
        streamUrl = url;
        this.drmUrl = drmUrl;
        this.drmKey = drmKey;
        // A new stream clears the error state and cancels any scheduled reload. retry() restores
        // retryCount after calling this method.
        hasError = false;
        retryPending = false;
        retryCount = 0;
        retryHandler.removeCallbacksAndMessages(null);

        String address = url;
        HashMap<String, String> headers = new HashMap<>();
        String userAgent = null;
        int bar = url.indexOf('|');
        if (bar >= 0) {
            address = url.substring(0, bar);
            String[] pairs = LinkUtils.parseHeaders(url.substring(bar + 1));
            // The loop reads key and value pairs, so a trailing key with no value is ignored.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                if (pairs[i].equalsIgnoreCase("user-agent")) {
                    userAgent = pairs[i + 1];
                } else {
                    headers.put(pairs[i], pairs[i + 1]);
                }
            }
        }
        address = address.trim();
        // channel holds the address without headers, which the external-player action reads.
        channel.name = sourceTitle;
        channel.url = address;

        // Cross-protocol redirects are allowed so that hops from http to https are followed. The
        // link's user agent replaces the default one built from "Pro", and the other headers are
        // sent with every request.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setUserAgent(userAgent != null ? userAgent : Util.getUserAgent(this, "Pro"))
                .setDefaultRequestProperties(headers);
        // DefaultDataSource wraps the HTTP factory, so non-HTTP URIs such as local files can be
        // read too.
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(this, http));
        MediaItem.Builder item = new MediaItem.Builder().setUri(Uri.parse(address));
        String lower = address.toLowerCase(Locale.ROOT);
        // The type is forced by substring, so "a.m3u8?token=1" still plays as HLS. Addresses
        // matching neither pattern are left for the factory to infer.
        if (lower.contains(".m3u8")) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8);
        } else if (lower.contains(".mpd")) {
            item.setMimeType(MimeTypes.APPLICATION_MPD);
        }
        // applyDrm may change both factory and item, so it has to run before createMediaSource.
        applyDrm(factory, item, http, headers, drmUrl, drmKey);

        // Stopping first drops the old stream before the new source is set.
        player.stop();
        try {
            player.setMediaSource(factory.createMediaSource(item.build()));
            player.prepare();
        } catch (IllegalStateException e) {
            // No media source module for this stream type on the class path (HLS and DASH each
            // need their own media3 module); the controls stay usable for another link.
            Toast.makeText(this, "This stream type cannot be played", Toast.LENGTH_SHORT).show();
        }
        // Play-when-ready is set even if preparing failed; the buttons switch to the playing state
        // either way.
        player.setPlayWhenReady(true);
        controls.playButton.setVisibility(View.GONE);
        controls.pauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Picks a DRM scheme from drmType and the keys, then wires either a licence server or keys
     * answered locally.
     */
    private void applyDrm(DefaultMediaSourceFactory factory, MediaItem.Builder item, DefaultHttpDataSource.Factory http,
                          HashMap<String, String> headers, String drmUrl, String drmKey) {
        boolean keys = drmKey != null && drmKey.contains(":") && !drmKey.startsWith("http");
        // With drmType 0, keys alone imply ClearKey. drmType 0 without keys, or any value other
        // than 1 to 3, gives no scheme, and the method returns without DRM.
        UUID scheme = drmType == 1 || (drmType == 0 && keys) ? C.CLEARKEY_UUID
                : drmType == 2 ? C.WIDEVINE_UUID : drmType == 3 ? C.PLAYREADY_UUID : null;
        if (scheme == null) return;
        // drmUrl is used when it looks like an address. Otherwise drmKey is used if it holds an
        // address, so a licence server typed into the key field still works.
        String licence = drmUrl != null && drmUrl.startsWith("http") ? drmUrl
                : drmKey != null && drmKey.startsWith("http") ? drmKey : null;
        if (licence != null) {
            // Licence requests carry the same headers and go through the same HTTP factory, with
            // its user agent.
            item.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(scheme)
                    .setLicenseUri(licence).setLicenseRequestHeaders(headers).build());
            DefaultDrmSessionManagerProvider provider = new DefaultDrmSessionManagerProvider();
            provider.setDrmHttpDataSourceFactory(http);
            factory.setDrmSessionManagerProvider(provider);
        } else if (scheme.equals(C.CLEARKEY_UUID) && drmKey != null) {
            // ClearKey keys given with the link are answered locally instead of by a licence server.
            DefaultDrmSessionManager manager = new DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .build(new LocalMediaDrmCallback(clearKeyResponse(drmKey).getBytes(StandardCharsets.UTF_8)));
            // The MediaItem names ClearKey without a licence URI, because the manager below
            // answers every request with the built JSON.
            item.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).build());
            // Every media item created by this factory gets this one manager.
            factory.setDrmSessionManagerProvider(mediaItem -> manager);
        }
    }

    /** "kid:key[,kid:key]" in hex as a ClearKey licence response; a JSON response is kept as is. */
    static String clearKeyResponse(String keys) {
        // Text that starts with '{' is taken to be a ready ClearKey JSON response and is returned
        // unchanged.
        if (keys.trim().startsWith("{")) return keys;
        StringBuilder json = new StringBuilder("{\"keys\":[");
        // Each pair becomes one key object. A pair that does not split into exactly two parts is
        // skipped, so "a:b:c" adds nothing.
        for (String pair : keys.split(",")) {
            String[] parts = pair.trim().split(":");
            if (parts.length != 2) continue;
            // A comma is added only after a previous key object, so the first key follows '['
            // directly. For example, "0a:1b" gives
            // {"keys":[{"kty":"oct","k":"Gw","kid":"Cg"}],"type":"temporary"}.
            if (json.charAt(json.length() - 1) == '}') json.append(',');
            json.append("{\"kty\":\"oct\",\"k\":\"").append(base64Url(parts[1]))
                    .append("\",\"kid\":\"").append(base64Url(parts[0])).append("\"}");
        }
        return json.append("],\"type\":\"temporary\"}").toString();
    }

    private static String base64Url(String hex) {
        // Hex text becomes bytes, then URL-safe Base64 with no padding or line breaks, the form
        // that JWK key fields use.
        byte[] bytes = Util.getBytesFromHexString(hex.trim());
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * After an error (again is true): waits, then reloads the stream unless playback recovered in
     * the meantime (a READY state clears retryPending); gives up after MAX_RETRIES reloads, leaving
     * the reload to the pause/play button (hasError).
     */
    public void retry(boolean again) {
        // A pending reload is the scheduled runnable firing: it replays the stream. play() resets
        // retryCount to zero, so the count is saved and restored to keep counting towards
        // MAX_RETRIES.
        if (retryPending) {
            int count = retryCount;
            play(streamUrl, drmUrl, drmKey, null);
            retryCount = count;
        } else if (again && retryCount < MAX_RETRIES) {
            retryCount++;
            retryPending = true;
            retryHandler.postDelayed(new PlayerActionRunnable(this, 4), RETRY_DELAY_MS);
        }
    }

    /** After a channel picked from a list (SourceSelectionListener) starts. */
    public void onSourceChanged() {
        // In fullscreen the links panel covers the video, so it is closed once a new channel
        // starts.
        if (fullscreen) {
            channelList.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the opposite orientation; the layout changes when the new configuration arrives.
     */
    public void toggleOrientation() {
        setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** Shows or hides the links list channelList (landscape: a panel over the video). */
    public void toggleChannelList() {
        boolean show = channelList.getVisibility() != View.VISIBLE;
        channelList.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Action 2 is posted only when the list opens, so it runs after the list has become
            // visible.
            handler.post(new PlayerActionRunnable(this, 2));
        }
    }

    private void applyOrientation(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();
        } else {
            exitFullscreen();
        }
    }

    /** Landscape: the video fills the screen, the lists become panels over it (hidden). */
    public void enterFullscreen() {
        fullscreen = true;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The video fills the whole parent, and sourceList moves to the bottom edge, hidden.
        place(binding.playerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_TOP, 0);
        place(binding.sourceList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        binding.sourceList.setVisibility(View.GONE);
        // A side panel 320 dp wide on the end edge, which is 960 px at density 3; it starts hidden
        // and toggleChannelList opens it.
        place(channelList, dp(320), ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_END, 0);
        channelList.setVisibility(View.GONE);
        // Switching isPortrait rebinds the items so the adapter can use its landscape appearance.
        sourceAdapter.isPortrait = false;
        sourceAdapter.notifyDataSetChanged();
    }

    /** Portrait: the video on top (16:9), the links lists below it. */
    public void exitFullscreen() {
        fullscreen = false;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The player height is 9/16 of the width with integer division, so a width of 1080 px
        // gives 607 px.
        place(binding.playerLayout, ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16, RelativeLayout.ALIGN_PARENT_TOP, 0);
        // Anchored below the player by id, so playerLayout must keep that id in the layout.
        place(binding.sourceList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.BELOW, IdResources.playerLayout);
        binding.sourceList.setVisibility(links.size() > 1 ? View.VISIBLE : View.GONE);
        // channelList fills the space below the strip; its visibility is left as it was.
        place(channelList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.BELOW, IdResources.link_recycler_view);
        sourceAdapter.isPortrait = true;
        sourceAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the view's layout params entirely, so any earlier rules or margins are lost. An
     * anchor of 0 means a rule relative to the parent, such as ALIGN_PARENT_TOP.
     */
    private void place(View view, int width, int height, int rule, int anchor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        if (anchor != 0) {
            params.addRule(rule, anchor);
        } else {
            params.addRule(rule);
        }
        view.setLayoutParams(params);
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding: 320 at density 2.75 gives 880.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skipped in picture-in-picture. onPictureInPictureModeChanged lays the screen out again
        // when that mode ends.
        if (!isInPip()) {
            applyOrientation(newConfig);
        }
    }

    public void enterPip() {
        // Picture-in-picture needs Android 8.0 (API 26), and it opens a 16:9 window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && player != null) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9)).build());
        }
    }

    private boolean isInPip() {
        // isInPictureInPictureMode exists from API 24, and older devices always report false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving with the Home button goes to picture-in-picture only while a ready stream is
        // actually playing.
        if (ready && player != null && player.isPlaying()) {
            enterPip();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPip, newConfig);
        // The controller is hidden in the small window and both lists are closed. On exit, the
        // layout for the current orientation is restored.
        playerView.setUseController(!inPip);
        if (inPip) {
            binding.sourceList.setVisibility(View.GONE);
            channelList.setVisibility(View.GONE);
        } else {
            applyOrientation(getResources().getConfiguration());
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back first closes an open links panel, and only the next press leaves the
        // activity.
        if (fullscreen && channelList.getVisibility() == View.VISIBLE) {
            channelList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Action 0 runs only when onStop found the player set to play, so a stream the user paused
        // stays paused.
        if (retryOnError) {
            handler.post(new PlayerActionRunnable(this, 0));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Records whether playback was wanted before pausing, since pause() clears
            // play-when-ready.
            retryOnError = player.getPlayWhenReady();
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Posted runnables are cancelled first so that none of them runs against the released
        // player.
        handler.removeCallbacksAndMessages(null);
        retryHandler.removeCallbacksAndMessages(null);
        // Only references that still point at this instance are cleared, because a newer player
        // may already have registered itself.
        if (app.playerActivity == this) app.playerActivity = null;
        if (app.runningPlayer == runningPlayer) app.runningPlayer = null;
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
