package app.channels.ui;

import app.binding.ExoPlaybackEngine;
import exoplayer.ExoPlayerBuilder;
import exoplayer.RendererOptions;
import exoplayer.RetryingLoader;

import binding.MainBinding;

import download.DownloadManager;
import download.ProgressCallback;

import image.ImageLoader;

import listeners.ConfirmListenerHolder;

import holder.CacheHolder;
import clip.ClippingTimes;
import provider.DrmSessionProvider;
import settings.DrmSettings;
import database.ExoDatabaseProvider;
import cache.LeastRecentlyUsedEvictor;
import cache.SimpleCache;
import extractor.DefaultExtractorsFactory;
import app.player.handlers.BottomNavListener;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.player.handlers.PlayerEventListener;
import media.ProgressiveSource;
import model.ClippingConfig;
import loading.DefaultLoadPolicy;
import model.DefaultTiming;
import model.DrmConfigProvider;
import model.DrmConfiguration;
import model.LocalConfiguration;
import model.MediaItemInfo;
import model.MediaMetadata;
import drm.DefaultSessionManager;
import drm.SessionManager;
import source.Preconditions;
import source.ProgressiveFactory;

import app.util.AppUtils;

import com.weltetec.info.MainActivity;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.media.session.o_2;
import android.support.v4.media.session.z_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.M_2;
import androidx.fragment.app.a_2;
import androidx.media3.ui.PlayerView;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Player fragment. Its layout is bound in w and playback is set up in E. closePlayer releases the
 * player, hands back to the activity and removes this fragment.
 */
public final class PlayerFragment extends Fragment {
    public MainBinding binding;

    public ExoPlaybackEngine player;

    public int pendingCount;
    public String url, sources;
    public Handler handler;
    public BottomNavListener dataSource;

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutResources.fragment_ad, null, false);
        // Required views are looked up in turn. id keeps the last one tried, so the exception
        // below names the view that was missing.
        int id = IdResources.imageView;
        ImageView imageView = (ImageView) AppUtils.findViewByIdRecursive(view, id);
        if (imageView != null) {
            id = IdResources.playerView;
            PlayerView playerView = (PlayerView) AppUtils.findViewByIdRecursive(view, id);
            if (playerView != null) {
                id = IdResources.skipButton;
                AppCompatButton skipButton = (AppCompatButton) AppUtils.findViewByIdRecursive(view, id);
                if (skipButton != null) {
                    // The layout root must be a FrameLayout, or this cast throws
                    // ClassCastException.
                    FrameLayout frameLayout = (FrameLayout) view;
                    id = IdResources.view;
                    View view_;
                    view_ = AppUtils.findViewByIdRecursive(view, id);
                    if (view_ != null) {
                        binding = new MainBinding(frameLayout, imageView, playerView, skipButton, view_);
                        return frameLayout;
                    }
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void E() {
        ((View) this.binding.overlay).setOnClickListener(new ViewClickListener(this, 0));
        ((AppCompatButton) this.binding.skipButton).setOnClickListener(new ViewClickListener(this, 1));

        // Several '|' separated sources: only the first one is loaded, through ImageLoader
        String[] urls = this.sources.split("\\|");
        // With more than one source, sources is cut to its first entry and no player is built.
        // player then stays null for y and closePlayer.
        if (urls.length > 1) {
            this.sources = urls[0];
            ImageLoader.load(this.H(), this.sources, new DownloadManager(17, this));
        } else {
            RendererOptions renderersFactory = new RendererOptions(this.I());
            renderersFactory.fallbackEnabled = true;
            renderersFactory.rendererMode = 1;
            ExoPlayerBuilder builder = new ExoPlayerBuilder(this.I());
            builder.setRendererOptions(renderersFactory);
            this.player = builder.build();
            ((PlayerView) this.binding.playerView).setPlayer(this.player);
            ((PlayerView) this.binding.playerView).setControllerAutoShow(false);

            o_2 consumer = new o_2(
                    this.I(),
                    23
            );
            ProgressiveFactory progressiveFactory = new ProgressiveFactory();
            progressiveFactory.extractorsFactory = new DefaultExtractorsFactory();
            Context cacheContext = this.I();
            // The media cache is created once and shared
            if (CacheHolder.cache == null) {
                // Only the first caller's context decides the cache directory and database. Later
                // fragments reuse CacheHolder.cache as it is.
                File cacheDir = new File(cacheContext.getCacheDir(), "media");
                Object cacheLock = SimpleCache.lock;
                LeastRecentlyUsedEvictor evictor = new LeastRecentlyUsedEvictor();
                ExoDatabaseProvider databaseProvider = new ExoDatabaseProvider(
                        cacheContext.getApplicationContext(),
                        "exoplayer_internal.db",
                        null,
                        1
                );
                CacheHolder.cache = new SimpleCache(cacheDir, evictor, databaseProvider);
            }
            progressiveFactory.cache = CacheHolder.cache;
            progressiveFactory.dataSourceFactory = consumer;
            progressiveFactory.flags = 2;

            Uri uri = Uri.parse(this.sources);
            ClippingTimes clippingTimes = new ClippingTimes(4);
            DrmSettings drmSettings = new DrmSettings();
            List list = Collections.emptyList();
            ConfirmListenerHolder empty = ConfirmListenerHolder.EMPTY;
            DrmSessionProvider sessionProvider = new DrmSessionProvider();
            DefaultTiming timing = DefaultTiming.DEFAULT;
            // Fails when a DRM uri is set without a uuid.
            Preconditions.checkState((Uri) drmSettings.uri == null || (UUID) drmSettings.uuid != null);
            LocalConfiguration localConfiguration;
            if (uri != null) {
                // A DRM configuration is built only when a uuid is set.
                DrmConfiguration drmConfiguration = (UUID) drmSettings.uuid != null ? new DrmConfiguration(drmSettings) : null;
                localConfiguration = new LocalConfiguration(
                        uri,
                        null,
                        drmConfiguration,
                        list,
                        empty,
                        -9223372036854775807L
                );
            } else {
                localConfiguration = null;
            }
            MediaItemInfo mediaItemInfo = new MediaItemInfo(
                    "",
                    new ClippingConfig(clippingTimes),
                    localConfiguration,
                    new DrmConfigProvider(sessionProvider),
                    MediaMetadata.EMPTY,
                    timing
            );
            RetryingLoader loader = new RetryingLoader(
                    22,
                    new DefaultLoadPolicy()
            );
            Object lock = new Object();
            ProgressCallback progressCallback = new ProgressCallback(14);
            DrmConfiguration itemDrmConfiguration = mediaItemInfo.localConfiguration.drmConfiguration;
            SessionManager sessionManager;
            // Media without a DRM configuration gets SessionManager.NONE.
            if (itemDrmConfiguration == null) {
                sessionManager = SessionManager.NONE;
            } else {
                synchronized (lock) {
                    DefaultSessionManager defaultManager = null;
                    if (!itemDrmConfiguration.equals(null)) {
                        defaultManager = z_2.s(itemDrmConfiguration);
                    }
                    sessionManager = defaultManager;
                }
            }
            // 1048576 is 1024 * 1024.
            ProgressiveSource mediaSource = new ProgressiveSource(
                    mediaItemInfo,
                    progressiveFactory,
                    loader,
                    sessionManager,
                    progressCallback,
                    1048576,
                    false
            );
            this.player.verifyThread();
            List sources = Collections.singletonList(mediaSource);
            this.player.verifyThread();
            // The order is kept: sources, play-when-ready, prepare, then start.
            this.player.setSources(sources);
            this.player.setPlayWhenReady(true);
            this.player.prepare();
            this.player.start();
            // The event listener is attached only after start.
            this.player.listeners.add(new PlayerEventListener(1, this));
        }
    }

    @Override
    public final void y() {
        // player is null after the multi-source branch of E, or once closePlayer has run.
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        // Drops every pending callback and message. handler must be non-null here.
        this.handler.removeCallbacksAndMessages(null);
        this.Z = true;
    }

    /**
     * Reached from the skip button once pendingCount is 0 or less. A second call skips the
     * release, because player is already null.
     */
    public final void closePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }

        this.handler.removeCallbacksAndMessages(null);

        // dataSource must be set, since activity is read from it without a check.
        MainActivity activity = this.dataSource.activity;
        activity.adFragment = null;

        activity.showNoticeDialog();

        M_2 manager = this.H().m();
        a_2 transaction = new a_2(manager);
        transaction.g(this);
        transaction.d(false);
    }
}
