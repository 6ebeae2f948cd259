/*
 * Bundles many unrelated callback and helper roles into one class, where behavior depends on the
 * `target` object passed to or built by a constructor. Each interface method casts `target` to the
 * one type it needs: a layout manager, input stream, latch, audio renderer, content provider
 * client, HLS period, media router, deque and so on. A method therefore works only on an instance
 * built with a matching target. `kind` is read only by `build(MultiModelLoaderFactory)` to pick a
 * loader, and the other instance methods ignore it. The static `installApk` stands apart: it turns
 * a file into a content URI and launches a viewer for it as a package archive.
 */
package app.holder;

import accessibility.NodeProviderApi19;

import audio.AudioEventDispatcher;
import audio.SkipSilenceChangedEvent;

import connectionpool.RealConnectionPool;

import fileprovider.PathStrategy;

import fonts.ContentQueryWrapper;

import glide.HeaderReader;

import gmstasks.OnCanceledListener;
import gmstasks.OnFailureListener;
import gmstasks.OnSuccessListener;

import hls.HlsMediaPeriod;
import hls.HlsSampleStreamWrapper;

import lottie.NetworkCache;

import mediarouter.GlobalMediaRouter;

import recycler.DecoratedLayoutParams;
import recycler.ViewBoundsCallback;

import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.FileProvider;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.drm.ExoMediaDrm.KeyRequest;
import androidx.media3.exoplayer.drm.ExoMediaDrm.ProvisionRequest;
import androidx.media3.exoplayer.drm.MediaDrmCallback;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import com.weltetec.info.MainActivity;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.network.FileExtension;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.channels.ui.CategoryFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;

import app.player.handlers.AppStrings;
import app.player.handlers.BottomNavListener;
import app.player.handlers.GestureState;
import app.player.handlers.IdResources;

/**
 * Every interface is implemented at once. Calling a method whose cast does not match the runtime
 * type of `target` fails with a ClassCastException at that cast.
 */
public class DispatchHolder implements MenuBuilder.Callback, AudioSink.Listener, MediaDrmCallback, SequenceableLoader.Callback, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, UriLoader.LocalUriFetcherFactory, ContentQueryWrapper, ViewBoundsCallback, HeaderReader, OnSuccessListener, OnFailureListener, OnCanceledListener  {

    // Selects which of the merged roles this instance plays.
    public final int kind;
    /**
     * The single delegate every instance method casts before use. It is not final, so its runtime
     * type, and with it the usable methods, can change after construction.
     */
    public Object target;

    /**
     * The caller supplies both the role and the object the methods will cast.
     */
    public DispatchHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The array becomes the answer `executeKeyRequest` returns for every key request. `getClass()`
     * dereferences `buf`, so a null array fails here with NullPointerException rather than later.
     */
    public DispatchHolder(byte[] buf) {
        kind = 6;
        buf.getClass();
        target = buf;
    }

    /**
     * Resolves the file's canonical path against the roots of the `<package>.fileprovider`
     * authority, builds a content URI from the best root, and starts an ACTION_VIEW for it as an
     * Android package archive. Any file outside every configured root ends in
     * IllegalArgumentException, and so does a canonical-path failure.
     */
    public static void installApk(Context context, File file) {
        PathStrategy strategy = PathStrategy.getPathStrategy(context, context.getPackageName()+".fileprovider");
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException unused) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        Map.Entry rootEntry = null;
        for (Map.Entry entry : (Set<Map.Entry>) strategy.roots.entrySet()) {
            String path = ((File) entry.getValue()).getPath();
            // Of the roots that `belongsToRoot` accepts, the one with the longest path wins, so
            // nested roots resolve to the most specific one. With roots /data/files and
            // /data/files/apk, a file under the second picks the second.
            if (PathStrategy.belongsToRoot(canonicalPath, path) && (rootEntry == null || path.length() > ((File) rootEntry.getValue()).getPath().length())) {
                rootEntry = entry;
            }
        }
        if (rootEntry != null) {
            String rootPath = ((File) rootEntry.getValue()).getPath();
            // Strips the root prefix plus its separator. Root /data/files and file
            // /data/files/apk/a.apk give apk/a.apk, and a root already ending in '/' has no
            // separator to skip.
            String relativePath = rootPath.endsWith("/") ? canonicalPath.substring(rootPath.length()) : canonicalPath.substring(rootPath.length() + 1);
            // The root's key becomes the first path segment. Both parts are URI-encoded, but '/'
            // is kept in the relative part so subdirectories stay separate segments.
            String encodedPath = Uri.encode((String) rootEntry.getKey()) + '/' + Uri.encode(relativePath, "/");
            Uri contentUri = new Uri.Builder().scheme("content").authority(strategy.authority).encodedPath(encodedPath).build();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // NEW_TASK lets a non-Activity context start the activity. The read grant lets the
            // receiving app open a content URI it otherwise could not read.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return;
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
    }

    @Override
    public int getParentStart() {
        // The usable span starts after the left padding. It pairs with getParentEnd so a child's
        // edges can be tested against the padded area.
        return ((LayoutManager) target).getPaddingLeft();
    }

    @Override
    public int getChildEnd(View view) {
        DecoratedLayoutParams layoutParams = (DecoratedLayoutParams) view.getLayoutParams();
        ((LayoutManager) target).getClass();

        // Right edge including the decoration inset and right margin: right 200, inset 4 and
        // margin 8 give 212.
        return view.getRight() + ((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.right + ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
    }

    /**
     * Uses the SharedPreferences file as target and a marker file in the no-backup directory to
     * detect a restore. That directory is excluded from backup, so a missing marker alongside
     * non-empty preferences means the preferences were restored, and they are cleared.
     */
    public DispatchHolder(Context context) {
        kind = 14;
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        target = sharedPreferences;
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                // The check runs only on the call that creates the marker. Later constructions
                // find the file and skip it.
                if (file.createNewFile()) {
                    boolean isEmpty;
                    // Reads under this instance's monitor, the same lock that the synchronized
                    // clearPreferences takes.
                    synchronized (this) {
                        isEmpty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!isEmpty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        clearPreferences();
                    }
                }
            } catch (IOException ex) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * The API level decides the object built around the view: a keyboard controller on API 30 and
     * above, the other class below it. Both are built with the same two arguments.
     */
    public DispatchHolder(View view) {
        super();
        this.kind = 25;
        if (Build.VERSION.SDK_INT >= 30) {
            keyboard.SoftwareKeyboardImpl30 controller = new keyboard.SoftwareKeyboardImpl30(20, view);
            controller.view = view;
            target = controller;
        } else {
            this.target = new NetworkCache(20, view);
        }
    }

    /**
     * Builds a default target for the role. That is a deque for the write-lock pool, a tree
     * holder, a one-count latch for the task listeners, an accessibility node provider chosen by
     * API level, or a connection pool. Any other value gets an empty HashMap.
     */
    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                target = new ArrayDeque();
                break;
            case 21:
                target = new merged.KindHolder(18);
                break;
            case 23:
                // A count of 1 means whichever of onSuccess, onFailure or onCanceled runs first
                // releases all waiters.
                target = new CountDownLatch(1);
                break;
            case 27:
                if (Build.VERSION.SDK_INT >= 26) {
                    // The provider class depends on API level, and either one is handed this
                    // instance.
                    target = new accessibility.NodeProviderApi26(this);
                } else {
                    target = new NodeProviderApi19(this);
                }
                break;
            case 29:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
                // The pool is built on the shared task runner instance.
                RealConnectionPool pool = new RealConnectionPool(connectionpool.TaskRunner.INSTANCE);
                target = pool;

                break;
            default:
                target = new HashMap();
                new HashMap();
        }
    }

    /**
     * Only target and kind are kept, and `extra` is not stored.
     */
    public DispatchHolder(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Picks the input-content info class by API level. Both receive the same content URI,
     * description and link URI.
     */
    public DispatchHolder(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        kind = 28;
        if (Build.VERSION.SDK_INT >= 25) {
            target = new inputcontent.InputContentInfoApi25(contentUri, clipDescription, linkUri);
        } else {
            target = new inputcontent.InputContentInfoBase(contentUri, clipDescription, linkUri, 28);
        }
    }

    /**
     * The acquired client is released again by close().
     */
    public DispatchHolder(Context context, Uri uri) {
        kind = 18;
        // The client may be null. close() and query() both check for null before using it.
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public DispatchHolder(AppCompatActivity activity, GestureState listener) {
        this.kind = 24;

        this.target = new GestureDetector(activity , listener ,null);
    }

    @Override
    public void onAudioTrackInitialized(AudioSink.AudioTrackConfig config) {
        // Each audio-sink event is forwarded by posting to the renderer dispatcher's handler, so
        // listeners run on that handler's thread. With no handler set, the event is dropped.
        AudioEventDispatcher dispatcher = ((ffmpeg.FfmpegAudioRenderer) this.target).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new audio.AudioEvent(dispatcher, config, 2));
        }
    }

    /**
     * kind 15 needs an AssetManager target and gives an asset loader that uses this instance as
     * its fetcher factory. kind 16 needs Resources and wraps the Uri-to-AssetFileDescriptor loader
     * from `factories`. Every other kind gives a Uri loader with this instance as its local-URI
     * fetcher factory.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory factories) {
        switch (kind) {
            case 15:
                AssetManager assets = (AssetManager) this.target;
                return new AssetUriLoader(assets, this);
            case 16:
                ModelLoader assetFdLoader = factories.build(Uri.class, AssetFileDescriptor.class);
                Resources resources = (Resources) this.target;
                return new ResourceLoader(resources, assetFdLoader);
            default:
                return new UriLoader(this);
        }
    }

    @Override
    public void teardown() {
    }

    /**
     * The pool holds at most 10 locks, and any returned beyond that are discarded. It locks the
     * same deque as obtainWriteLock.
     */
    public void recycleWriteLock(glide.WriteLock writeLock) {
        synchronized (((ArrayDeque) this.target)) {
            if (((ArrayDeque) this.target).size() < 10) {
                ((ArrayDeque) this.target).offer(writeLock);
            }
        }
    }

    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId)
    {
        return null;
    }

    /**
     * commit() writes synchronously, so the constructor's restore check has finished clearing
     * before it continues.
     */
    public synchronized void clearPreferences()
    {
        ((SharedPreferences)this.target).edit().clear().commit();
    }

    public AccessibilityNodeInfoCompat findFocus(int focus)
    {
        return null;
    }

    /**
     * A failure counts the latch down just as success and cancellation do, so a waiter learns only
     * that the task finished, not how.
     */
    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) target).countDown();
    }

    /**
     * Posts the buffer size in bytes and milliseconds plus the time elapsed, through the same
     * handler path as the other sink events.
     */
    @Override
    public void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedMs) {
        AudioEventDispatcher dispatcher = ((ffmpeg.FfmpegAudioRenderer) this.target).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new audio.AudioEvent(dispatcher, bufferSize, bufferSizeMs, elapsedMs));
        }
    }

    /**
     * The lock is held only for poll(). When the pool is empty, a fresh lock is allocated
     * outside the lock.
     */
    public glide.WriteLock obtainWriteLock() {
        glide.WriteLock writeLock;
        synchronized (((ArrayDeque) this.target)) {
            writeLock = (glide.WriteLock) ((ArrayDeque) this.target).poll();
        }
        if (writeLock == null) {
            return new glide.WriteLock();
        }
        return writeLock;
    }

    /**
     * Picks zip, gzip or plain JSON parsing from the content type, falling back to the URL path's
     * extension, and parses synchronously. With a cache key, the stream is first written to a temp
     * cache file and parsed from that file. A successful parse is then renamed to its final cache
     * name. Without a key, the stream is parsed directly and nothing is cached.
     */
    public LottieResult<LottieComposition> parseComposition(Context context, String url, InputStream inputStream, String contentType, String cacheKey) throws IOException {


        // A missing content type counts as JSON, so only the URL extension can still route it to
        // zip or gzip.
        if (contentType == null) {
            contentType = "application/json";
        }
        LottieResult<LottieComposition> result;
        final FileExtension fileExtension;
        // The query string is dropped before the extension test: `a/b.lottie?v=2` splits to
        // `a/b.lottie` and takes the zip branch.
        if (contentType.contains("application/zip") || contentType.contains("application/x-zip") || contentType.contains("application/x-zip-compressed") || url.split("\\?")[0].endsWith(".lottie")) {
            lottie.Logger.debug();
            fileExtension = FileExtension.ZIP;
            if (cacheKey != null) {
                File file = ((NetworkCache) this.target).writeTempCacheFile(url, inputStream, fileExtension);
                result = LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(new FileInputStream(file)), url);
            } else {
                result = LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(inputStream), null);
            }
        } else if (contentType.contains("application/gzip") || contentType.contains("application/x-gzip") || url.split("\\?")[0].endsWith(".tgs")) {
            lottie.Logger.debug();
            fileExtension = FileExtension.GZIP;
            if (cacheKey != null) {
                File file = ((NetworkCache) this.target).writeTempCacheFile(url, inputStream, fileExtension);
                result = LottieCompositionFactory.fromJsonInputStreamSync(new GZIPInputStream(new FileInputStream(file)), url);
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(new GZIPInputStream(inputStream), null);
            }
        } else {
            lottie.Logger.debug();
            fileExtension = FileExtension.JSON;
            if (cacheKey != null) {
                File file = ((NetworkCache) this.target).writeTempCacheFile(url, inputStream, fileExtension);
                result = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(file.getAbsolutePath()), url);
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null);
            }
        }
        // Only a parse that produced a composition is promoted. A failed parse leaves its temp
        // file under the temp name.
        if (cacheKey != null) {
            if (result.getValue() != null) {
                String name = NetworkCache.cacheFileName(url, fileExtension, true);
                File tempFile = new File(((NetworkCache) this.target).cacheDir(), name);
                // The final path is the temp file's absolute path with `.temp` removed.
                String cachePath = tempFile.getAbsolutePath().replace(".temp", "");
                File cacheFile = new File(cachePath);
                boolean renamed = tempFile.renameTo(cacheFile);
                cacheFile.toString();
                lottie.Logger.debug();
                // A failed rename is only logged, and the parsed result is returned either way.
                if (!renamed) {
                    lottie.Logger.warning("Unable to rename cache file " + tempFile.getAbsolutePath() + " to " + cacheFile.getAbsolutePath() + ".");
                }
            }
        }
        return result;
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public short getUInt8() throws IOException {
        InputStream inp = (InputStream) target;
        int value = inp.read();
        // Returns the byte as an unsigned value from 0 to 255. End of stream throws glide.EndOfFileException rather
        // than returning -1.
        if (value == -1) {
            throw new glide.EndOfFileException();
        }
        return (short) value;
    }

    @Override
    public int getUInt16() throws IOException {
        // Big-endian, with the first byte high. Java evaluates the left operand first, so bytes
        // 0x12 then 0x34 give 0x1234 (4660). End of stream on either byte throws through getUInt8.
        int value = getUInt8() << 8 | getUInt8();
        return value;
    }
    @Override
    public void onOffloadBufferEmptying() {}

    @Override
    public void onOffloadBufferFull() {}


    @Override
    public void onAudioCapabilitiesChanged() {}

    /**
     * Provisioning always throws. Only key requests get an answer, which is the stored byte array.
     */
    @Override
    public byte[] executeProvisionRequest(UUID uuid, ProvisionRequest request) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike most sink callbacks, this posts nothing and only sets a flag on the renderer.
     */
    @Override
    public void onSilenceSkipped() {
        ((ffmpeg.FfmpegAudioRenderer) target).hasPendingReportedSkippedSilence = true;
    }

    /**
     * The task is queued while holding `fetch.lock`, which orders it against other users of that
     * lock.
     */
    public void subscribe(final fetch2.Func func) {
        fetch2.ListenerWrapper listener = new fetch2.ListenerWrapper(0,func);
        fetch2.FetchImpl fetch = (fetch2.FetchImpl) target;

        // Fails fast with NullPointerException if the target is null, before the lock is taken.
        fetch.getClass();

        synchronized (fetch.lock) {

            ((fetch2.HandlerWrapper) fetch.handlerWrapper).post(new fetch2.ListenerTask(fetch, 0, listener));

        }
    }


    /**
     * A change sent from the requested controller `requestedRouteController` with a descriptor becomes the new route,
     * and the pending request is then cleared. A change from `selectedRouteController` only refreshes the current route's
     * data. Any other controller is ignored.
     */
    public void onRoutesChanged(mediarouter.RouteController controller, mediarouter.MediaRouteDescriptor descriptor, ArrayList routes) {
        GlobalMediaRouter router = (GlobalMediaRouter) this.target;

        if (controller != router.requestedRouteController || descriptor == null) {
            if (controller == router.selectedRouteController) {
                if (descriptor != null) {
                    router.updateRouteDescriptorAndNotify(router.selectedRoute, descriptor);
                }
                router.selectedRoute.updateDynamicDescriptors(routes);
            }
            return;
        }
        mediarouter.ProviderInfo provider = router.requestedRoute.provider;
        String groupId = descriptor.getId();
        String uniqueId = router.assignRouteUniqueId(provider, groupId);
        // A new route is built for the descriptor's group id under the requested route's provider,
        // with a unique id assigned by the router.
        mediarouter.RouteInfo route = new mediarouter.RouteInfo(provider, groupId, uniqueId);
        route.maybeUpdateDescriptor(descriptor);
        if (router.selectedRoute == route) {

            return;
        }
        // The transfer is announced with the requested route and its controller while they are
        // still set. Both are cleared only afterwards.
        router.notifyTransfer(router, route, router.requestedRouteController, 3, router.requestedRoute, routes);
        router.requestedRoute = null;
        router.requestedRouteController = null;

    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * Detach handling and clearing the animation run before the removal, while the child is still
     * in the RecyclerView. An empty slot skips them and goes straight to removeViewAt.
     */
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(index);
        if (childAt != null) {
            recyclerView.onChildDetachedFromWindow(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * Loops because one InputStream.read may return fewer bytes than asked. The result is below
     * len only at end of stream. A request of 10 with 4 bytes left returns 4, and the next call
     * throws. A len of 0 returns 0 without reading.
     */
    @Override
    public int read(int len, byte[] buf) throws IOException {
        int pos = 0;
        int read = 0;

        // Blocking read until either enough bytes read or EOF
        while (pos < len) {
            read = ((InputStream) target).read(buf, pos, len - pos);
            if (read == -1) {
                break;
            }
            pos += read;
        }

        if (pos == 0 && read == -1) {
            throw new glide.EndOfFileException();
        }
        return pos;
    }

    @Override
    public long skip(long amountToSkip) throws IOException {
        if (amountToSkip < 0) {
            return 0;
        }
        long remaining = amountToSkip;
        while (remaining > 0) {
            long skipped = ((InputStream) target).skip(remaining);
            if (skipped <= 0) {
                if (((InputStream) target).read() == -1) {
                    break;
                }
                skipped = 1;
            }
            remaining -= skipped;
        }
        return amountToSkip - remaining;
    }

    @Override
    public void close() {
        ContentProviderClient client = ((ContentProviderClient) target);
        if (client != null) {
            client.release();
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // The navigation view's context must be a MainActivity. A new listener built on it handles
        // each selection, and the method returns false whatever the listener does.
        BottomNavListener selectedListener = new BottomNavListener((MainActivity) ((BottomNavigationView) this.target).getContext());

        if (selectedListener != null) {
            BottomNavListener navListener = selectedListener;
            navListener.onNavigationItemSelected(item);
        }

        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, KeyRequest request) {
        // The same stored array answers every key request, whatever the scheme UUID or request
        // contents.
        return (byte[]) this.target;
    }

    @Override
    public Cursor query(Uri requestUri, String[] projection, String[] args) {
        // The selection is fixed as `query = ?`, so `args` supplies the value bound to that
        // placeholder. A missing client and a RemoteException from the provider both yield null.
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(requestUri, projection, "query = ?", args, null, null);
        } catch (RemoteException ex) {
            Log.w("FontsProvider", "Unable to query the content provider", ex);
            return null;
        }
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String path) {
        return new StreamAssetPathFetcher(assetManager, path);
    }

    @Override
    public DataFetcher build(Uri uri) {
        // The fetcher reads the URI through the ContentResolver held as target.
        return new StreamLocalUriFetcher((ContentResolver) this.target, uri);
    }

    @Override
    public void onAudioTrackReleased(AudioSink.AudioTrackConfig config) {
        AudioEventDispatcher dispatcher = ((ffmpeg.FfmpegAudioRenderer) this.target).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new audio.AudioEvent(dispatcher, config, 1));
        }
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean enabled) {
        AudioEventDispatcher dispatcher = ((ffmpeg.FfmpegAudioRenderer) this.target).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new SkipSilenceChangedEvent(dispatcher, enabled));
        }
    }

    /**
     * Like onSilenceSkipped, this only marks the renderer and posts nothing.
     */
    @Override
    public void onPositionDiscontinuity() {
        ((ffmpeg.FfmpegAudioRenderer) this.target).allowPositionDiscontinuity = true;
    }

    @Override
    public void onPositionAdvancing(long positionMs) {
        AudioEventDispatcher dispatcher = ((ffmpeg.FfmpegAudioRenderer) this.target).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new audio.AudioEvent(dispatcher, positionMs));
        }

    }

    @Override
    public void onContinueLoadingRequested(SequenceableLoader loader) {
        // Forwards to the period's own callback, passing the period rather than the loader that
        // asked.
        HlsMediaPeriod period = ((HlsMediaPeriod) this.target);
        period.callback.onContinueLoadingRequested(period);
    }

    /**
     * Each finished wrapper decrements `pendingPrepareCount`, and only the last one builds the groups. The first
     * pass counts so the array is sized exactly. Wrappers holding 2 and 3 groups give 5 slots: 0–1
     * from the first, 2–4 from the second.
     */
    public void onPrepared() {
        HlsMediaPeriod period = (HlsMediaPeriod) this.target;
        period.pendingPrepareCount = period.pendingPrepareCount - 1;
        if (period.pendingPrepareCount > 0) {
            return;
        }
        HlsSampleStreamWrapper[] wrappers = period.sampleStreamWrappers;
        int trackCount = 0;
        for (HlsSampleStreamWrapper wrapper : wrappers) {
            wrapper.assertIsPrepared();
            trackCount += wrapper.trackGroups.length;
        }
        TrackGroup[] trackGroups = new TrackGroup[trackCount];
        HlsSampleStreamWrapper[] wrappersAgain = period.sampleStreamWrappers;
        int index = 0;
        for (HlsSampleStreamWrapper wrapper : wrappersAgain) {
            wrapper.assertIsPrepared();
            int groupCount = wrapper.trackGroups.length;
            for (int group = 0; group < groupCount; group++) {
                wrapper.assertIsPrepared();
                trackGroups[index] = wrapper.trackGroups.get(group);
                index++;
            }
        }
        // The callback fires only after trackGroups is assigned, so it sees the complete array.
        period.trackGroups = new TrackGroupArray(trackGroups);
        period.callback.onPrepared(period);

    }

    @Override
    public int getParentEnd() {
        // Right edge of the padded area: width 1080 with right padding 24 gives 1056.
        LayoutManager layoutManager = (LayoutManager) this.target;
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public int getChildStart(View view) {
        DecoratedLayoutParams layoutParams = (DecoratedLayoutParams) view.getLayoutParams();
        ((LayoutManager) target).getClass();
        // Left edge extended by the decoration inset and left margin: left 50, inset 4 and margin
        // 8 give 38.
        return view.getLeft() - ((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.left - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onAudioSinkError(Exception exc) {
        // The error is logged before posting, so it is recorded even when no handler is set.
        androidx.media3.common.util.Log.e("DecoderAudioRenderer", "Audio sink error", exc);
        AudioEventDispatcher dispatcher = ((ffmpeg.FfmpegAudioRenderer) this.target).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new audio.AudioEvent(dispatcher, exc, 4));
        }
    }

    @Override
    public View getChildAt(int index) {
        // Supplies children by index from the same layout manager that getParentStart and
        // getParentEnd measure.
        return ((LayoutManager) this.target).getChildAt(index);
    }



}
