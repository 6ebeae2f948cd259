package app.channels.ui;

import androidx.media3.common.MediaItem;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;

import binding.AdBinding;

import callbacks.BitmapTarget;

import images.ImageLoader;

import holder.CacheHolder;
import app.player.handlers.BottomNavListener;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.player.handlers.PlayerEventListener;
import app.tasks.DelayedCommand;

import app.util.AppUtils;

import com.weltetec.info.MainActivity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.media3.ui.PlayerView;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The start-up ad. Its layout is bound in onCreateView and playback is set up in onViewCreated.
 * closePlayer releases the player, hands back to the activity and removes this fragment.
 */
public final class AdFragment extends Fragment {
    public AdBinding binding;

    public ExoPlayer player;

    public int secondsToSkip;
    public String clickUrl, adUrl;
    public Handler handler;
    public BottomNavListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
                    View overlay;
                    overlay = AppUtils.findViewByIdRecursive(view, id);
                    if (overlay != null) {
                        binding = new AdBinding(frameLayout, imageView, playerView, skipButton, overlay);
                        return frameLayout;
                    }
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.binding.overlay.setOnClickListener(new ViewClickListener(this, 0));
        this.binding.skipButton.setOnClickListener(new ViewClickListener(this, 1));

        // Several '|' separated sources: only the first one is loaded, through ImageLoader
        String[] urls = this.adUrl.split("\\|");
        // With more than one source, adUrl is cut to its first entry and no player is built.
        // player then stays null for onDestroyView and closePlayer.
        if (urls.length > 1) {
            this.adUrl = urls[0];
            ImageLoader.load(this.requireActivity(), this.adUrl, new BitmapTarget(17, this));
            // An image has no playback state to start the skip countdown, so it starts here.
            this.handler.post(new DelayedCommand(4, this));
        } else {
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.requireContext());
            renderersFactory.setEnableDecoderFallback(true);
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this.requireContext());
            builder.setRenderersFactory(renderersFactory);
            this.player = builder.build();
            this.binding.playerView.setPlayer(this.player);
            this.binding.playerView.setControllerAutoShow(false);

            DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(
                    this.requireContext()
            );
            CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory();
            Context cacheContext = this.requireContext();
            // The media cache is created once and shared
            if (CacheHolder.cache == null) {
                // Only the first caller's context decides the cache directory and database. Later
                // fragments reuse CacheHolder.cache as it is.
                File cacheDir = new File(cacheContext.getCacheDir(), "media");
                LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024);
                StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(
                        cacheContext.getApplicationContext()
                );
                CacheHolder.cache = new SimpleCache(cacheDir, evictor, databaseProvider);
            }
            cacheFactory.setCache(CacheHolder.cache);
            cacheFactory.setUpstreamDataSourceFactory(upstreamFactory);
            cacheFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

            Uri uri = Uri.parse(this.adUrl);
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheFactory, new DefaultExtractorsFactory())
                    .createMediaSource(MediaItem.fromUri(uri));
            List sources = Collections.singletonList(mediaSource);
            // The order is kept: sources, play-when-ready, prepare, then start.
            this.player.setMediaSources(sources);
            this.player.setPlayWhenReady(true);
            this.player.prepare();
            this.player.play();
            // The event listener is attached only after start.
            this.player.addListener(new PlayerEventListener(1, this));
        }
    }

    @Override
    public final void onDestroyView() {
        // player is null after the multi-source branch of onViewCreated, or once closePlayer has
        // run.
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        // Drops every pending callback and message. handler must be non-null here.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Reached from the skip button once secondsToSkip is 0 or less. A second call skips the
     * release, because player is already null.
     */
    public final void closePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }

        this.handler.removeCallbacksAndMessages(null);

        // listener must be set, since activity is read from it without a check.
        MainActivity activity = this.listener.activity;
        activity.adFragment = null;

        activity.showNoticeDialog();

        this.requireActivity().getSupportFragmentManager().beginTransaction()
                .remove(this)
                .commit();
    }
}
