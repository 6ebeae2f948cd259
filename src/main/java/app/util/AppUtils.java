/*
 * Static helpers for several separate jobs: reading length-prefixed fields from a Parcel, waiting
 * on and combining Task objects, key-event dispatch below API 28, image header probing, TLS
 * handshake capture, download range requests, chunk-file paths, and favorites and playlist
 * storage. The Parcel readers share one scheme: readHeaderSize decodes a field's size, the value
 * is read, and then the position is set to the field's start plus that size. readObjectHeader
 * returns an end offset, and enforceFullyRead later checks the position against it. Playlist
 * entries are kept as "name*url" strings in the "list" string set of the DataPreferences file.
 * Favorites are a JSON array of encoded records in a file under the external files directory, and
 * saveFavorites rewrites that file whole. The static reflection caches and the layout flag are
 * shared by every caller in the process.
 */
package app.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.R;
import androidx.core.view.KeyEventDispatcher;
import androidx.fragment.app.FragmentActivity;

import base.Preconditions;

import codec.ReversedBase64;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.common.base.Strings;
import com.google.common.util.concurrent.ListenableFuture;

import coroutine.ContextStarter;
import coroutine.CoroutineDispatcher;
import coroutine.CreatableContinuation;
import coroutine.DispatchedContinuation;
import coroutine.EmptyContextStarter;
import coroutine.InterceptableContinuation;

import fetch2.DownloadInfo;
import fetch2.FetchCoreUtils;
import fetch2.ServerRequest;

import gmstasks.AwaitListener;
import gmstasks.CallableRunnable;
import gmstasks.CountdownListener;
import gmstasks.DirectExecutor;
import gmstasks.MainThreadExecutor;
import gmstasks.ResultsContinuation;
import gmstasks.Task;
import gmstasks.TaskExecutors;

import httputil.CollectionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import keyevents.UnhandledKeyManager;
import keyevents.ViewKeyDispatch;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.PlaylistItem;

import safeparcel.ParcelParseException;

import strings.Concat;

import tls.SessionHandshake;

import transition.LayoutSuppression;

/**
 * Holds only static members. Because the class is abstract it cannot be instantiated directly, and
 * its static fields serve as process-wide caches for the reflection lookups below.
 */
public abstract class AppUtils {
    /**
     * Menu-key handler that dispatchKeyEventCompat finds on the action bar's class. It stays null
     * when the lookup failed, and actionBarKeyEventMethodChecked tells that case apart from "not
     * tried yet".
     */
    public static Method actionBarKeyEventMethod;
    /**
     * Private mOnKeyListener field of Dialog, made accessible once. It is null when the field was
     * not found.
     */
    public static Field dialogOnKeyListenerField;
    /**
     * Set after the first lookup attempt, whether or not it succeeded, so later key events skip
     * getMethod.
     */
    public static boolean actionBarKeyEventMethodChecked;
    /**
     * Set after the first attempt to find the Dialog field, whether or not it succeeded, so later
     * events skip getDeclaredField.
     */
    public static boolean dialogListenerFieldChecked;
    /**
     * Cleared the first time suppressLayout throws NoSuchMethodError below API 29. From then on
     * setSuppressLayoutCompat does nothing on those versions.
     */
    public static boolean suppressLayoutSupported = true;

    
    /**
     * Reads a typed list field. A size of 0 means the field holds null, and nothing more is read.
     * Otherwise the list is built through creator and the position is moved to the field's start
     * plus its size, so the next field is found even if the creator read fewer bytes.
     */
    public static ArrayList readTypedArrayList(Parcel parcel, int fieldHeader, Parcelable.Creator creator) {
        int readHeaderSize = readHeaderSize(parcel, fieldHeader);
        // Taken after readHeaderSize, which may have consumed a four-byte extended size, so this
        // is the start of the payload.
        int dataPosition = parcel.dataPosition();
        if (readHeaderSize == 0) {
            return null;
        }
        ArrayList createTypedArrayList = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(dataPosition + readHeaderSize);
        return createTypedArrayList;
    }

    /**
     * Deletes every chunk and meta file of one message in fileTempDir. Matching uses the name
     * without its last extension. For id 42, "42.3.data" gives "42.3" and "42.meta.data" gives
     * "42.meta"; both start with "42." and are deleted. "420.1.data" gives "420.1" and is kept.
     * Any exception is swallowed, and a missing folder is a no-op.
     */
    public static final void deleteFilesStartingWith(String fileTempDir, int messageId) {
        Intrinsics.checkNotNullParameter(fileTempDir, "fileTempDir");
        try {
            File folder = new File(fileTempDir);
            if (folder.exists()) {
                File[] files = folder.listFiles();
                // listFiles returns null when the path is not a directory or cannot be read.
                if (files != null) {
                    ArrayList targetFiles = new ArrayList();
                    for (File file : files) {
                        Intrinsics.checkNotNull(file);
                        if (StringsKt.startsWith(FilesKt.getNameWithoutExtension(file), messageId + ".", false)) {
                            targetFiles.add(file);
                        }
                    }
                    Iterator it = targetFiles.iterator();
                    while (it.hasNext()) {
                        File file = (File) it.next();
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the "name*url" string built from the two arguments from the playlist set. If no
     * entry matches, the same contents are written back.
     */
    public static void removePlaylistEntry(FragmentActivity fragmentActivity, String playlistName, String playlistUrl) {
        String entryToRemove = Concat.threeStrings(playlistName, "*", playlistUrl);

        // Reads through getPreferences and writes below through getSharedPreferences with the same
        // file name, so both touch the one DataPreferences store.
        Set<String> currentSet = AppUtils.getPreferences(fragmentActivity).getStringSet("list", new HashSet<String>());

        // A new set is built instead of removing from currentSet, because the set returned by
        // getStringSet must not be modified.
        Set<String> updatedSet = new HashSet<String>();
        for (String entry : currentSet) {
            if (!entry.equals(entryToRemove)) {
                updatedSet.add(entry);
            }
        }

        // apply updates the in-memory preferences at once and writes to disk in the background.
        fragmentActivity.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE)
                .edit()
                .putStringSet("list", updatedSet)
                .apply();
    }

    /**
     * Below API 28, routes a key event to the unhandled-key listeners of the view recorded for its
     * key code. That record lives in the manager stored in this view's tag. On API 28 and later
     * the method returns false at once. The result is true whenever a recorded view exists,
     * whether or not a listener consumed the event.
     */
    public static boolean handleUnhandledKeyEvent(View view, KeyEvent event) {
        if (Build.VERSION.SDK_INT < 28) {
            UnhandledKeyManager manager = (UnhandledKeyManager) view.getTag(R.id.tag_unhandled_key_event_manager);
            Reference reference = null;
            // The manager is created on first use and stored in the tag, so later events for this
            // view share it.
            if (manager == null) {
                manager = new UnhandledKeyManager();
                manager.listenerViews = null;
                manager.capturedKeys = null;
                manager.lastEvent = null;
                view.setTag(R.id.tag_unhandled_key_event_manager, manager);
            }
            Reference lastEvent = manager.lastEvent;
            // Each event is handled only once per view
            if (lastEvent == null || lastEvent.get() != event) {
                // Held weakly so the manager does not keep the event alive.
                manager.lastEvent = new WeakReference<>(event);
                if (manager.capturedKeys == null) {
                    manager.capturedKeys = new SparseArray<>();
                }
                SparseArray capturedKeys = manager.capturedKeys;
                // ACTION_UP releases the view that captured the key
                if (event.getAction() == 1) {
                    // On ACTION_UP the entry for the key is taken and removed, so the next key
                    // down starts with no capture.
                    int index = capturedKeys.indexOfKey(event.getKeyCode());
                    if (index >= 0) {
                        reference = (WeakReference) capturedKeys.valueAt(index);
                        capturedKeys.removeAt(index);
                    }
                }
                // For any other action, or an ACTION_UP with no entry, the captured view is looked
                // up without removing it.
                if (reference == null) {
                    reference = (WeakReference) capturedKeys.get(event.getKeyCode());
                }
                if (reference != null) {
                    View target = (View) reference.get();
                    // A view that was collected or detached gets no callbacks, yet the method
                    // still returns true below.
                    if (target != null && target.isAttachedToWindow()) {
                        ArrayList listeners = (ArrayList) target.getTag(R.id.tag_unhandled_key_listeners);
                        if (listeners != null) {
                            int last = listeners.size() - 1;
                            if (last >= 0) {
                                // Listeners are tried from the most recently added down, stopping
                                // at the first that returns true. With three listeners, index 2
                                // runs first; if it returns true, indices 1 and 0 are skipped.
                                for (int k = last; k >= 0 && !((androidx.core.view.ViewCompat.OnUnhandledKeyEventListenerCompat) listeners.get(k)).onUnhandledKeyEvent(target, event); k--) ;
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reproduces window key dispatch for an Activity or Dialog below API 28 so that unhandled-key
     * listeners get their turn. On API 28 and later it returns handler.superDispatchKeyEvent
     * directly. A null handler returns false. Each stage returns true as soon as it consumes the
     * event.
     */
    public static boolean dispatchKeyEventCompat(KeyEventDispatcher.Component handler, View root, Window.Callback callback, KeyEvent event) {
        if (handler == null) return false;

        if (Build.VERSION.SDK_INT >= 28) {
            return handler.superDispatchKeyEvent(event);
        }

        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            // onUserInteraction is called before any dispatch stage, matching what
            // Activity.dispatchKeyEvent does.
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // Window.FEATURE_ACTION_BAR; the menu key (82) goes to the action bar first
            if (window.hasFeature(8)) {
                ActionBar actionBar = activity.getActionBar();
                if (event.getKeyCode() == 82 && actionBar != null) {
                    // The lookup is attempted once. NoSuchMethodException leaves the method null
                    // and still marks it as checked.
                    if (!actionBarKeyEventMethodChecked) {
                        try {
                            actionBarKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException ignored) {
                        }
                        actionBarKeyEventMethodChecked = true;
                    }
                    boolean result = false;
                    if (actionBarKeyEventMethod != null) {
                        try {
                            Object r = actionBarKeyEventMethod.invoke(actionBar, event);
                            // A null or false return from the reflective call leaves result false.
                            // An invocation failure is ignored, so normal dispatch continues.
                            if (r != null) result = (Boolean) r;
                        } catch (IllegalAccessException | java.lang.reflect.InvocationTargetException e2) {
                        }
                    }
                    if (result) return true;
                }
            }
            // Window-level dispatch comes first, then the unhandled-key listeners on the decor
            // view, then the event's own callbacks on the activity.
            if (window.superDispatchKeyEvent(event)) return true;
            View decor = window.getDecorView();
            if (ViewKeyDispatch.dispatchUnhandledBefore(decor, event)) return true;
            KeyEvent.DispatcherState dispatcherState = decor != null ? decor.getKeyDispatcherState() : null;
            // The activity serves as both receiver and target. dispatcherState tracks long presses
            // and is null when there is no decor view.
            return event.dispatch(activity, dispatcherState, activity);

        } else if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            if (!dialogListenerFieldChecked) {
                try {
                    // setAccessible is required because the field is private in the framework
                    // Dialog class.
                    dialogOnKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    dialogOnKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                dialogListenerFieldChecked = true;
            }

            DialogInterface.OnKeyListener listener = null;
            if (dialogOnKeyListenerField != null) {
                try {
                    listener = (DialogInterface.OnKeyListener) dialogOnKeyListenerField.get(dialog);
                } catch (IllegalAccessException ignored) {
                }
            }

            // The dialog's own OnKeyListener gets the event before the window does.
            if (listener != null && listener.onKey(dialog, event.getKeyCode(), event)) return true;

            Window window = dialog.getWindow();
            if (window.superDispatchKeyEvent(event)) return true;
            View decor = window.getDecorView();
            if (ViewKeyDispatch.dispatchUnhandledBefore(decor, event)) return true;
            KeyEvent.DispatcherState dispatcherState = decor != null ? decor.getKeyDispatcherState() : null;
            return event.dispatch(dialog, dispatcherState, dialog);
        }

        // For any other callback, the root view's unhandled listeners are tried first, and the
        // handler only if they decline.
        return root != null && ViewKeyDispatch.dispatchUnhandledBefore(root, event) || handler.superDispatchKeyEvent(event);
    }

    /**
     * Called with the end offset from readObjectHeader after all fields are read. Any position
     * other than end, short of it or past it, throws ParcelParseException.
     */
    public static void enforceFullyRead(Parcel parcel, int end) {
        int endPosition = parcel.dataPosition();
        if (endPosition != end) {
            throw new ParcelParseException(Concat.textThenInt("Overread allowed size end=", end), parcel);
        }
    }

    /**
     * Searches the children of root, each through findViewById over its own subtree, and returns
     * the first hit in child order. Root's own id is never compared, and a root that is not a
     * ViewGroup yields null.
     */
    public static View findViewByIdRecursive(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int idx = 0; idx < count; idx++) {
            View child = group.getChildAt(idx);
            View found = child.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns a task already completed with e as its failure.
     */
    public static Task failedTask(Exception e) {
        Task task = new Task();
        task.setException(e);
        return task;
    }

    /**
     * Returns a task already completed successfully with result, which may be null.
     */
    public static Task completedTask(Object result) {
        Task task = new Task();
        task.setResult(result);
        return task;
    }

    /**
     * Builds a SessionHandshake from an SSL session. A null cipher suite or protocol throws
     * IllegalStateException. The two null-cipher suite names and the protocol "NONE" throw
     * IOException. Certificates are copied into immutable lists. An unverified peer gives an empty
     * peer list rather than an error, and absent local certificates give an empty local list.
     */
    public static SessionHandshake handshakeFromSession(SSLSession session) throws IOException {
        List<Certificate> emptyCertList = CollectionsKt.emptyList();
        String cipherSuiteName = session.getCipherSuite();
        if (cipherSuiteName == null) {
            throw new IllegalStateException("cipherSuite == null");
        }
        if (cipherSuiteName.equals("SSL_NULL_WITH_NULL_NULL") || cipherSuiteName.equals("TLS_NULL_WITH_NULL_NULL")) {
            throw new IOException("cipherSuite == ".concat(cipherSuiteName));
        }
        CipherSuite cipherSuite = CipherSuite.Companion.forJavaName(cipherSuiteName);
        String protocolName = session.getProtocol();
        if (protocolName == null) {
            throw new IllegalStateException("tlsVersion == null");
        }
        if ("NONE".equals(protocolName)) {
            throw new IOException("tlsVersion == NONE");
        }
        TlsVersion tlsVersion = TlsVersion.forJavaName(protocolName);
        Certificate[] localCerts;
        List<Certificate> peerCerts;
        try {
            Certificate[] peerCertsArray = session.getPeerCertificates();
            // Arrays.copyOf makes a separate array, so later changes to the session's array do not
            // reach the list.
            peerCerts = peerCertsArray != null ? CollectionUtils.immutableListOf(Arrays.copyOf(peerCertsArray, peerCertsArray.length)) : emptyCertList;
        } catch (SSLPeerUnverifiedException e) {
            peerCerts = emptyCertList;
        }
        // Local certificates are read inline here, and the peer list is passed wrapped in a
        // ListSupplier.
        return new SessionHandshake(tlsVersion, cipherSuite, (localCerts = session.getLocalCertificates()) != null ? CollectionUtils.immutableListOf(Arrays.copyOf(localCerts, localCerts.length)) : emptyCertList, new suppliers.ListSupplier(1, peerCerts));
    }

    /**
     * Requires a future that is already done and waits for it, ignoring interrupts. Each
     * InterruptedException is remembered and get is retried, and finally restores the thread's
     * interrupt flag before returning or throwing. The result is discarded; a failed future
     * surfaces as ExecutionException from get.
     */
    public static void getUninterruptibly(ListenableFuture future) throws ExecutionException {
        boolean interrupted = false;

        // Checked first so the wait loop below does not block.
        if (!future.isDone()) {
            String message = Strings.lenientFormat("Future was expected to be done: %s", future);
            throw new IllegalStateException(message);
        }

        try {
            while (true) {
                try {
                    future.get();
                    return;
                } catch (InterruptedException err) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Reads the favorites file into one string, adding a '\n' after each line. A missing or
     * unreadable file gives an empty string and so an empty array. Text that is not a JSON array
     * throws JSONException to the caller.
     */
    public static JSONArray loadFavorites(Context context) throws JSONException {
        File file = new File(context.getExternalFilesDir(null), "fovorites.json");
        StringBuilder lines = new StringBuilder();

        // try-with-resources closes the FileReader, which releases the file even though the
        // BufferedReader wrapper is not closed itself.
        try (FileReader reader = new FileReader(file)) {
            BufferedReader bufferedReader = new BufferedReader(reader);
            String inputLine;
            while ((inputLine = bufferedReader.readLine()) != null) {
                lines.append(inputLine).append("\n");
            }
        } catch (IOException e) {
            // Ignore missing or unreadable file
        }

        String favorites = lines.toString();
        if (TextUtils.isEmpty(favorites)) {
            return new JSONArray();
        }
        return new JSONArray(favorites);
    }

    /**
     * Returns the stored api_host value from DataPreferences, or the built-in default when none
     * has been saved.
     */
    public static String getApiHost(Context context) {
        return getPreferences(context).getString("api_host", "https://fallback.example");
    }

    /**
     * Chunk file path. With dir "/tmp", message 42 and index 3 it gives "/tmp/42.3.data", which
     * deleteFilesStartingWith with 42 will match.
     */
    public static final String dataFilePath(String fileTempDir, int messageId, int index) {
        Intrinsics.checkNotNullParameter(fileTempDir, "fileTempDir");
        String chunkFileName = messageId + "." + index + ".data";
        return fileTempDir + "/" + chunkFileName;
    }

    /**
     * Meta file path. With dir "/tmp" and message 42 it gives "/tmp/42.meta.data", which
     * deleteFilesStartingWith with 42 also matches.
     */
    public static final String metaFilePath(String fileTempDir, int messageId) {
        Intrinsics.checkNotNullParameter(fileTempDir, "fileTempDir");
        String metaFileName = messageId + ".meta.data";
        return fileTempDir + "/" + metaFileName;
    }

    /**
     * Asks each parser in list order for the orientation and returns the first value other than
     * -1. It returns -1 when stream is null or no parser knows.
     */
    public static int getImageOrientation(ArrayList<ImageHeaderParser> parsers, InputStream stream, ArrayPool byteArrayPool) throws IOException {
        if (stream == null) return -1;

        // A stream without mark support is wrapped so it can be rewound between parsers. The
        // wrapper takes its buffers from byteArrayPool.
        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, byteArrayPool);
        }

        // Marks with a limit of 5 MiB (5,242,880 bytes), the span each parser may read before the
        // stream is reset.
        stream.mark(5 * 1024 * 1024);
        int i = 0;
        int size = parsers.size();
        while (i < size) {
            ImageHeaderParser parser = parsers.get(i);
            int angle = -1;

            try {
                angle = parser.getOrientation(stream, byteArrayPool);
            } finally {
                // reset runs in finally, so the next parser, or the caller after an exception,
                // starts again at the mark.
                stream.reset();
            }

            if (angle != -1) {
                return angle;
            }
            i++;
        }

        return -1;
    }

    /**
     * Splits each stored entry at '*' into name and URL. Parts after the second are dropped, so
     * "a*b*c" gives name "a" and URL "b". The order of the result follows the set's iteration and
     * is not defined.
     */
    public static ArrayList readPlaylistItems(FragmentActivity fragmentActivity) {
        ArrayList<PlaylistItem> results = new ArrayList<>();
        Set<String> stringSet = fragmentActivity.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE)
                .getStringSet("list", new HashSet<String>());

        for (String entry : stringSet) {
            String[] parts = entry.split("\\*");
            results.add(new PlaylistItem(parts[0], parts[1]));
        }

        return results;
    }

    /**
     * Uses the application context when there is one, and falls back to context when
     * getApplicationContext returns null.
     */
    public static SharedPreferences getMessagingPreferences(Context context) {
        Context targetContext = context.getApplicationContext();
        if (targetContext == null) targetContext = context;
        return targetContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    /**
     * Whole-file request. Start and end of -1 give the header "bytes=0-", and mask 16 has bit 8
     * clear, so method is kept as given.
     */
    public static final ServerRequest getRequestForDownload(DownloadInfo download, String method) {
        Intrinsics.checkNotNullParameter(download, "download");
        return getRangeRequestForDownload(download, -1, -1, method, 0, 16);
    }

    /**
     * Shorthand for a whole-file GET request.
     */
    public static ServerRequest getRequestForDownload(DownloadInfo download) {
        return AppUtils.getRequestForDownload(download, "GET");
    }

    /**
     * Bit 8 in defaultsMask forces GET. A start of -1 means 0, and an end of -1 leaves the range open.
     * Example: start 100, end 199 gives "bytes=100-199", and the -1 and -1 case gives "bytes=0-".
     * An existing Range key in the map is overwritten.
     */
    public static ServerRequest getRangeRequestForDownload(DownloadInfo download, long start, long end, String method, int segment, int defaultsMask) {
        long startPos;
        String endPos;
        Map headers;
        if ((defaultsMask & 8) != 0) {
            method = "GET";
        }

        Intrinsics.checkNotNullParameter(download, "download");

        startPos = start == -1 ? 0 : start;
        endPos = end == -1 ? "" : String.valueOf(end);

        // headers is a new mutable copy, so adding Range leaves download.headers itself unchanged.
        headers = MapsKt.toMutableMap(download.headers);
        headers.put("Range", "bytes=" + startPos + "-" + endPos);

        // url, file and extras pass through from download, and the file URI is derived from
        // download.file.
        return new ServerRequest(download.url, headers, download.file, FetchCoreUtils.getFileUri(download.file), method, download.extras);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPreferencesEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * Returns the 53-bit significand of a finite double as a long. For a normal value, the
     * implicit leading bit 2^52 is OR'd onto the 52 fraction bits; 1.0 gives 0x0010000000000000.
     * For zero or a subnormal, where getExponent returns -1023, the fraction is shifted left one
     * bit instead; 0.0 gives 0. NaN and infinities throw IllegalArgumentException.
     */
    public static long doubleToRawMantissa(double d) {
        if (!isFiniteDouble(d)) {
            throw new IllegalArgumentException("not a normal value");
        }
        int exponent = Math.getExponent(d);
        long bits = Double.doubleToRawLongBits(d) & (0x000fffffffffffffL);
        // Both branches keep value = result × 2^(exponent − 52). A subnormal's true scale is
        // 2^−1074 per fraction unit, and the left shift makes up for the reported -1023.
        return (exponent == -1023) ? (bits << 1) : (bits | 0x0010000000000000L);
    }

    /**
     * Uses the same probing scheme as getImageOrientation and returns the first type other than
     * UNKNOWN. It returns UNKNOWN for a null stream or when every parser gives up.
     */
    public static ImageHeaderParser.ImageType getImageType(ArrayList<ImageHeaderParser> parsers, InputStream stream, ArrayPool byteArrayPool) throws IOException {
        if (stream == null) return ImageHeaderParser.ImageType.UNKNOWN;

        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, byteArrayPool);
        }
        stream.mark(5 * 1024 * 1024);
        int index = 0;
        int size = parsers.size();
        while (index < size) {
            ImageHeaderParser parser = parsers.get(index);
            ImageHeaderParser.ImageType type = null;
            try {
                type = parser.getType(stream);
            } finally {
                stream.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
            index++;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Appends one encoded record to the favorites file, reloading and rewriting the whole array.
     * It does not check containsFavorite first, so repeated calls store repeated entries.
     * Concatenating "" turns a null argument into the text "null". A JSONException from a corrupt
     * file skips the update.
     */
    public static void addFavorite(Context context, String title, String link, String iconUrl, String kind) {
        try {
            JSONArray favoritesArray = loadFavorites(context);
            JSONObject record = new JSONObject();
            record.put("name", title + "");
            record.put("logo", iconUrl + "");
            record.put("links", link + "");
            record.put("type", kind + "");
            // Stored as reversed Base64 without padding
            String encoded = Base64.encodeToString(record.toString().getBytes(), 0);
            String reversed = new StringBuilder(encoded).reverse().toString().replace("=", "");
            // Each entry is stored as a JSON string. containsFavorite and removeFavorite turn
            // entries back into objects with ReversedBase64.decode.
            favoritesArray.put(reversed);
            saveFavorites(context, favoritesArray.toString());
        } catch (JSONException ex) {
            // Ignore errors while updating favorites
        }
    }

    /**
     * Buffer variant of getImageType. The position is reset to 0 after each parser, so the header
     * is expected to start at position 0, and the buffer is left at 0 on return.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(ArrayList<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) return ImageHeaderParser.ImageType.UNKNOWN;

        int i = 0;
        int size = parsers.size();
        while (i < size) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType imageType = null;
            try {
                imageType = parser.getType(buffer);
            } finally {
                ((Buffer) buffer).position(0);
            }
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
            i++;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Adds "name*url" to the playlist set. A copy is written because the returned set must not be
     * modified, and an identical entry already present leaves the contents as they were.
     */
    public static void addEntry(Context context, String playlistName, String playlistUrl) {
        Set<String> current = getPreferences(context).getStringSet("list", new HashSet<>());
        Set<String> updated = new HashSet<>(current);
        updated.add(playlistName + "*" + playlistUrl);
        getPreferences(context).edit().putStringSet("list", updated).apply();
    }

    /**
     * Returns the continuation to resume through its interceptor. For an
     * InterceptableContinuation, the wrapped form is built once and cached in its intercepted
     * field. If its context has a ContinuationInterceptor, it becomes a DispatchedContinuation on
     * that dispatcher; otherwise it is the continuation itself. Any other continuation is returned
     * unchanged.
     */
    public static Continuation unwrapIntercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        InterceptableContinuation interceptable = continuation instanceof InterceptableContinuation ? (InterceptableContinuation) continuation : null;
        if (interceptable != null) {
            Continuation intercepted = interceptable.intercepted;
            if (intercepted == null) {
                ContinuationInterceptor interceptor = interceptable.getContext().get(ContinuationInterceptor.Key);
                intercepted = interceptor != null ? new DispatchedContinuation((CoroutineDispatcher) interceptor, interceptable) : interceptable;
                interceptable.intercepted = intercepted;
            }
            return intercepted;
        }
        return continuation;
    }

    /**
     * Blocks the calling thread until task completes, then returns its result, answering at once
     * for a task that is already complete. Failure and cancellation come out of getResultOrThrow
     * as ExecutionException and CancellationException. These, and InterruptedException from the
     * wait, are rethrown through sneakyThrow without being declared.
     */
    public static Object awaitTask(Task task) {
        try {
            Preconditions.checkNotMainThread("Must not be called on the main application thread");
            Preconditions.checkCallingThread();
            Preconditions.checkNotNull(task, "Task must not be null");
            if (task.isComplete()) {
                return getResultOrThrow(task);
            }
            AwaitListener listener = new AwaitListener(11);
            DirectExecutor executor = TaskExecutors.DIRECT;
            // One listener is registered for all three outcomes, so the latch opens however the
            // task ends.
            task.addOnSuccessListener(executor, listener);
            task.addOnFailureListener(executor, listener);
            task.addOnCanceledListener(executor, listener);
            listener.latch.await();
            return getResultOrThrow(task);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decodes each stored favorite and reports whether one matches title, link and kind; logo is
     * not compared. A JSONException from loading or from any entry ends the scan and returns
     * false.
     */
    public static boolean containsFavorite(Context context, String title, String link, String kind) {
        try {
            JSONArray favorites = loadFavorites(context);
            for (int i = 0; i < favorites.length(); i++) {
                String encoded = favorites.getString(i);
                String decoded = ReversedBase64.decode(encoded);
                JSONObject entry = new JSONObject(decoded);
                if (matchesFavorite(title, link, kind, entry)) {
                    return true;
                }
            }
        } catch (JSONException ex) {
            // Ignore parse errors when inspecting favorites
        }
        return false;
    }

    /**
     * Timed version of awaitTask that declares its checked exceptions instead of rethrowing them
     * unchecked. If the latch does not open within duration, TimeoutException is thrown and the
     * listener stays registered on the task.
     */
    public static Object awaitTaskTimeout(Task task, long duration, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        Preconditions.checkNotMainThread("Must not be called on the main application thread");
        Preconditions.checkCallingThread();
        Preconditions.checkNotNull(task, "Task must not be null");
        Preconditions.checkNotNull(timeUnit, "TimeUnit must not be null");
        if (task.isComplete()) {
            return getResultOrThrow(task);
        }
        AwaitListener listener = new AwaitListener(11);
        DirectExecutor executor = TaskExecutors.DIRECT;
        task.addOnSuccessListener(executor, listener);
        task.addOnFailureListener(executor, listener);
        task.addOnCanceledListener(executor, listener);
        boolean completed = listener.latch.await(duration, timeUnit);
        if (!completed) {
            throw new TimeoutException("Timed out waiting for Task");
        }
        return getResultOrThrow(task);
    }

    /**
     * Math.getExponent returns 1024 for NaN and both infinities, and at most 1023 for every finite
     * value. So this is true exactly for finite doubles, zero and subnormals included.
     */
    public static boolean isFiniteDouble(double d) {
        return Math.getExponent(d) <= 1023;
    }

    /**
     * Builds the message for an index that failed a bounds check; it does not test the range
     * itself. A negative index is reported first: ("index", -1, 5) gives "index (-1) must not be
     * negative". Next, a negative length throws IllegalArgumentException. Otherwise ("end index",
     * 7, 5) gives "end index (7) must not be greater than size (5)".
     */
    public static String badIndexMessage(String param, int index, int length) {
        if (index < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", param, index);
        } else if (length < 0) {
            throw new IllegalArgumentException(Concat.textThenInt("negative size: ", length));
        } else {
            return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", param, index, length);
        }
    }

    /**
     * All three fields must be equal. getString throws JSONException when a key is missing, and a
     * null title, link or kind throws NullPointerException.
     */
    public static boolean matchesFavorite(String title, String link, String kind, JSONObject jsonObject) throws JSONException {
        return title.equals(jsonObject.getString("name")) &&
                link.equals(jsonObject.getString("links")) &&
                kind.equals(jsonObject.getString("type"));
    }

    /**
     * Returns a task at once and hands the executor a CallableRunnable built from that task and
     * callable. The executor decides which thread runs it.
     */
    public static Task callAsync(Executor executor, Callable callable) {
        Preconditions.checkNotNull(executor, "Executor must not be null");
        Task task = new Task();
        executor.execute(new CallableRunnable(task, 3, callable));
        return task;
    }

    /**
     * A boolean is stored as a four-byte int, and any nonzero value reads as true.
     */
    public static boolean readBoolean(Parcel parcel, int fieldHeader) {
        AppUtils.checkHeaderSize(parcel, fieldHeader, 4);
        return parcel.readInt() != 0;
    }

    /**
     * The field must declare exactly 8 bytes, or ParcelParseException is thrown before anything is
     * read.
     */
    public static double readDouble(Parcel parcel, int fieldHeader) {
        AppUtils.checkHeaderSize(parcel, fieldHeader, 8);
        return parcel.readDouble();
    }

    /**
     * message is formatted with arg through lenientFormat, so it should hold one %s. For example,
     * ("size %s too big", 9, false) throws "size 9 too big".
     */
    public static void checkArgument(long arg, String message, boolean condition) {
        if (!condition) {
            String formatted = Strings.lenientFormat(message, arg);
            throw new IllegalArgumentException(formatted);
        }
    }

    /**
     * Binder field, read with the same null-when-empty and jump-to-end rule as readTypedArrayList.
     */
    public static IBinder readStrongBinder(Parcel parcel, int fieldHeader) {
        int size = AppUtils.readHeaderSize(parcel, fieldHeader);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return binder;
    }

    /**
     * The field must declare exactly 4 bytes.
     */
    public static int readInt(Parcel parcel, int fieldHeader) {
        AppUtils.checkHeaderSize(parcel, fieldHeader, 4);
        return parcel.readInt();
    }

    /**
     * The valid range is 0 ≤ index < size. A negative index is reported before size is checked. A
     * nonnegative index with a negative size throws IllegalArgumentException instead. For example,
     * (5, 5) throws "index (5) must be less than size (5)".
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String message;
            if (index >= 0) {
                if (size < 0) {
                    throw new IllegalArgumentException(Concat.textThenInt("negative size: ", size));
                }
                message = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
                message = Strings.lenientFormat("%s (%s) must not be negative", "index", index);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * The field must declare exactly 8 bytes.
     */
    public static long readLong(Parcel parcel, int fieldHeader) {
        AppUtils.checkHeaderSize(parcel, fieldHeader, 8);
        return parcel.readLong();
    }

    public static void checkNotNull(Object next, String message) {
        if (next == null) {
            throw new NullPointerException(message);
        }
    }

    // The size sits in the upper 16 bits unless they are all set, then it follows as an int
    public static int readHeaderSize(Parcel parcel, int fieldHeader) {
        // Header 0x00080003 masks to 0x00080000, which is not all ones, so the size is the
        // unsigned upper half: 8. Header 0xFFFF0003 masks to 0xFFFF0000, so the next int is read
        // and the position moves forward four bytes. For that reason callers take dataPosition
        // only after this call.
        return (fieldHeader & -65536) != -65536 ? (char) (fieldHeader >> 16) : parcel.readInt();
    }

    /**
     * Unlike checkElementIndex, index == size passes. (5, 5) passes, and (6, 5) throws "index (6)
     * must not be greater than size (5)".
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(AppUtils.badIndexMessage("index", index, size));
        }
    }

    /**
     * Rewrites the favorites file keeping only entries that do not match, so every matching entry
     * is removed. Kept entries are written back in their original encoded form. If loading or any
     * decode throws JSONException, saveFavorites is not reached and the file is left as it was.
     */
    public static void removeFavorite(Context context, String title, String link, String kind) {
        try {
            JSONArray favorites = loadFavorites(context);
            JSONArray remaining = new JSONArray();
            for (int i = 0; i < favorites.length(); i++) {
                String encoded = favorites.getString(i);
                String decoded = ReversedBase64.decode(encoded);
                JSONObject entry = new JSONObject(decoded);
                if (!matchesFavorite(title, link, kind, entry)) {
                    remaining.put(encoded);
                }
            }
            saveFavorites(context, remaining.toString());
        } catch (JSONException ex) {
            // Ignore parse errors when filtering favorites
        }
    }

    /**
     * Checks 0 ≤ start ≤ end ≤ size. The message names the first bad bound in this order: a start
     * outside [0, size], then an end outside [0, size], then the order of the two. For example,
     * (3, 2, 5) throws "end index (2) must not be less than start index (3)".
     */
    public static void checkRangeIndexes(int startIndex, int endIndex, int size) {
        if (startIndex < 0 || endIndex < startIndex || endIndex > size) {
            String message;
            if (startIndex < 0 || startIndex > size) {
                message = AppUtils.badIndexMessage("start index", startIndex, size);
            } else if (endIndex < 0 || endIndex > size) {
                message = AppUtils.badIndexMessage("end index", endIndex, size);
            } else {
                message = Strings.lenientFormat("end index (%s) must not be less than start index (%s)", endIndex, startIndex);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Overwrites an existing meta file with length as one 8-byte big-endian long. If the file does
     * not exist, nothing is written. Every exception, including failures on close, is swallowed.
     */
    public static final void writeMetaLength(String fileTempDir, int messageId, int length) {
        Intrinsics.checkNotNullParameter(fileTempDir, "fileTempDir");
        try {
            String metaPath = metaFilePath(fileTempDir, messageId);
            long storageSize = (long)length;
            Intrinsics.checkNotNullParameter(metaPath, "filePath");
            File metaFile = FetchCoreUtils.getFile(metaPath);
            if (metaFile.exists()) {
                RandomAccessFile raf = new RandomAccessFile(metaFile, "rw");

                try {
                    raf.seek(0L);
                    // Truncating first makes the file exactly 8 bytes after writeLong, whatever it
                    // held before.
                    raf.setLength(0L);
                    raf.writeLong(storageSize);
                } catch (Exception e) {
                } finally {
                    try {
                        raf.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Replaces the whole favorites file with favorites, encoded with the platform default charset.
     * An IOException is swallowed.
     */
    public static void saveFavorites(Context context, String favorites) {
        try {
            File directory = context.getExternalFilesDir(null);
            File destFile = new File(directory, "fovorites.json");
            try (FileOutputStream out = new FileOutputStream(destFile)) {
                out.write(favorites.getBytes());
            }
        } catch (IOException e) {
        }
    }

    /**
     * Only the upper bound is checked, and toIndex == size passes.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Moves past a field without reading it. With an extended header, the four-byte size int is
     * consumed first, and the jump counts from after it.
     */
    public static void skipField(Parcel parcel, int fieldHeader) {
        int size = readHeaderSize(parcel, fieldHeader);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * On API 29 and later it calls suppressLayout directly. On older versions it keeps trying
     * until the first NoSuchMethodError; after that the shared flag makes every later call a no-op
     * for all view groups.
     */
    public static void setSuppressLayoutCompat(ViewGroup viewGroup, boolean value) {
        if (Build.VERSION.SDK_INT >= 29) {
            LayoutSuppression.suppressLayout(viewGroup, value);
        } else if (suppressLayoutSupported) {
            try {
                LayoutSuppression.suppressLayout(viewGroup, value);
            } catch (NoSuchMethodError e) {
                suppressLayoutSupported = false;
            }
        }
    }

    /**
     * Converts an ARGB int to an rgba string with alpha scaled to 0..1 and three decimals.
     * 0x80FF0000 gives "rgba(255,0,0,0.502)", since 128/255 ≈ 0.50196. Locale.US keeps the decimal
     * separator a period.
     */
    public static String colorToRgbaString(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        double alpha = (double) Color.alpha(color);
        alpha /= 255;
        Object[] formatArgs = new Object[] { red, green, blue, alpha };
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", formatArgs);
    }

    /**
     * Bundle field, read with the same null-when-empty and jump-to-end rule.
     */
    public static Bundle readBundle(Parcel parcel, int fieldHeader) {
        int size = readHeaderSize(parcel, fieldHeader);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return bundle;
    }

    /**
     * Replaces the entry "oldName*oldUrl" with "newName*newUrl" in the playlist set. If no entry
     * matches, the contents are written back unchanged. If the new entry already exists, the two
     * collapse into one.
     */
    public static void updateEntry(FragmentActivity fragmentActivity,
                                   String oldName, String oldUrl, String newName, String newUrl) {

        String oldEntry = Concat.threeStrings(oldName, "*", oldUrl);

        Set<String> currentSet = AppUtils.getPreferences(fragmentActivity)
                .getStringSet("list", new HashSet<>());

        Set<String> updatedSet = new HashSet<>();

        for (String entry : currentSet) {
            if (entry.equals(oldEntry)) {
                updatedSet.add(newName + "*" + newUrl);
            } else {
                updatedSet.add(entry);
            }
        }

        fragmentActivity
                .getSharedPreferences("DataPreferences", Context.MODE_PRIVATE)
                .edit()
                .putStringSet("list", updatedSet)
                .apply();
    }

    /**
     * Creates a coroutine that has not started yet, for block with receiver and completion,
     * without passing it through an interceptor. A block that is a CreatableContinuation builds it
     * itself. Otherwise a starter wraps the block; EmptyContextStarter is chosen only when
     * completion's context is the EmptyCoroutineContext instance.
     */
    public static Continuation createCoroutineUnintercepted(Object receiver,
                                                           Continuation completion,
                                                           Function2 block) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        if (block instanceof CreatableContinuation) {
            return ((CreatableContinuation) block).create(receiver, completion);
        }

        CoroutineContext context = completion.getContext();
        return context == EmptyCoroutineContext.INSTANCE
                ? new EmptyContextStarter(completion, receiver, block)
                : new ContextStarter(completion, context, block, receiver);
    }

    /**
     * Reads an object's header int and size, checks the header's low 16 bits against a fixed
     * marker, and returns the offset where the object ends. Callers read fields up to that offset
     * and pass it to enforceFullyRead. A payload starting at 100 with size 40 returns 140.
     */
    public static int readObjectHeader(Parcel parcel) {

        int objectHeader = parcel.readInt();
        int size = AppUtils.readHeaderSize(parcel, objectHeader);
        // The size is read before the marker check, so a bad header with all upper bits set still
        // consumes the next int before the exception is thrown.
        int start = parcel.dataPosition();

        if ((char)objectHeader != '\u4f45') {
            String hex = Integer.toHexString(objectHeader);
            throw new ParcelParseException(
                    "Expected object header. Got 0x".concat(String.valueOf(hex)),
                    parcel
            );
        }

        int end = start + size;
        // end < start catches int overflow of start + size, and end > dataSize rejects a size that
        // runs past the parcel's data.
        if (end < start || end > parcel.dataSize()) {
            String message = Concat.twoInts(
                    start,
                    end,
                    "Size read is invalid start=",
                    " end="
            );
            throw new ParcelParseException(message, parcel);
        }

        return end;
    }

    /**
     * Int array field, read with the same null-when-empty and jump-to-end rule.
     */
    public static int[] readIntArray(Parcel parcel, int fieldHeader) {
        int size = AppUtils.readHeaderSize(parcel, fieldHeader);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            int[] vals = parcel.createIntArray();
            parcel.setDataPosition(start + size);
            return vals;
        }
    }

    /**
     * Returns a task that completes once every listed task has finished, however it ended. Null or
     * empty input gives a task already completed with a null result. Every element is checked for
     * null before any listener is attached, so a null element throws while the other tasks are
     * still untouched. One CountdownListener, sized to the list, is registered for all three
     * outcomes of each task.
     */
    public static Task whenAllList(List list) {

        if (list == null || list.isEmpty()) {
            return AppUtils.completedTask((Object) null);
        }

        for (Task task : (List<Task>) list) {
            if (task == null) {
                throw new NullPointerException("null tasks are not accepted");
            }
        }

        Task combined = new Task();
        CountdownListener countdown = new CountdownListener(list.size(), combined);

        for (Task next : (List<Task>) list) {
            DirectExecutor executor = TaskExecutors.DIRECT;
            next.addOnSuccessListener(executor, countdown);
            next.addOnFailureListener(executor, countdown);
            next.addOnCanceledListener(executor, countdown);
        }

        return combined;
    }

    /**
     * Long array field, read with the same null-when-empty and jump-to-end rule.
     */
    public static long[] readLongArray(Parcel parcel, int fieldHeader) {

        int size = AppUtils.readHeaderSize(parcel, fieldHeader);
        int start = parcel.dataPosition();

        if (size == 0) {
            return null;
        }

        long[] data = parcel.createLongArray();
        parcel.setDataPosition(start + size);

        return data;
    }

    /**
     * Combines the tasks and, once all have finished, runs ResultsContinuation over the same list
     * on the main-thread executor. With no tasks it returns a task completed with an empty list.
     */
    public static Task whenAll(Task... task) {
        if (task.length != 0) {

            Collection tasks = Arrays.asList(task);
            MainThreadExecutor executor = TaskExecutors.MAIN;
            if (tasks != null && !tasks.isEmpty()) {

                List list = (List) tasks;
                return AppUtils
                        .whenAllList(list)
                        .continueWithTask(executor, new ResultsContinuation(0, list));
            }

            return AppUtils.completedTask(Collections.EMPTY_LIST);
        }

        return AppUtils.completedTask(Collections.EMPTY_LIST);
    }

    /**
     * Success is checked first, then the canceled flag, so only a failed task reaches the
     * ExecutionException. A task that failed with IOException throws an ExecutionException whose
     * cause is that IOException.
     */
    public static Object getResultOrThrow(Task task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }

        if (task.canceled) {
            throw new CancellationException("Task is already canceled");
        }

        throw new ExecutionException(task.getException());
    }

    /**
     * Parcelable field, read with the same null-when-empty and jump-to-end rule through creator.
     */
    public static Parcelable readParcelable(Parcel parcel, int fieldHeader, Parcelable.Creator creator) {

        int size = AppUtils.readHeaderSize(parcel, fieldHeader);
        int start = parcel.dataPosition();

        if (size == 0) {
            return null;
        }

        Parcelable value = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);

        return value;
    }
    /**
     * Compares a size the caller has already read. The message gives the expected size, the actual
     * size and the actual size in hex.
     */
    public static void checkParcelSize(Parcel parcel, int size, int expectedSize) {
        if (size != expectedSize) {
            String hex = Integer.toHexString(size);
            String message = Concat.threeStrings(
                    Concat.twoIntsThenText(expectedSize, size, "Expected size ", " got ", " (0x"),
                    hex,
                    ")"
            );
            throw new ParcelParseException(message, parcel);
        }
    }
    /**
     * A size of 0 means null. Otherwise the string is read and the position jumps to the end of
     * the field.
     */
    public static String readString(Parcel parcel, int fieldHeader) {
        int stringSize = AppUtils.readHeaderSize(parcel, fieldHeader);
        int start = parcel.dataPosition();

        if (stringSize == 0) {
            return null;
        }

        String result = parcel.readString();
        parcel.setDataPosition(start + stringSize);

        return result;
    }

    /**
     * Like checkParcelSize, but it decodes the size from fieldHeader itself and so consumes an
     * extended size int when there is one. The fixed-size readers above call it before reading
     * their value.
     */
    public static void checkHeaderSize(Parcel parcel, int fieldHeader, int expectedSize) {

        int size = AppUtils.readHeaderSize(parcel, fieldHeader);

        if (size != expectedSize) {
            String hex = Integer.toHexString(size);
            String message = Concat.threeStrings(
                    Concat.twoIntsThenText(expectedSize, size, "Expected size ", " got ", " (0x"),
                    hex,
                    ")"
            );

            throw new ParcelParseException(message, parcel);
        }
    }

    /**
     * String list field, read with the same null-when-empty and jump-to-end rule.
     */
    public static ArrayList readStringList(Parcel parcel, int fieldHeader) {

        int size = AppUtils.readHeaderSize(parcel, fieldHeader);
        int start = parcel.dataPosition();

        if (size == 0) {
            return null;
        } else {
            ArrayList<String> allStrings = parcel.createStringArrayList();
            parcel.setDataPosition(start + size);
            return allStrings;
        }
    }

    /**
     * Typed array field, read through creator with the same null-when-empty and jump-to-end rule.
     */
    public static Object[] readTypedArray(Parcel parcel, int fieldHeader, Parcelable.Creator creator) {
        int size = readHeaderSize(parcel, fieldHeader);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object[] result = parcel.createTypedArray(creator);
        parcel.setDataPosition(position + size);
        return result;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so nothing is checked and the original throwable
        // propagates. At the call site T is inferred as RuntimeException, so callers need no
        // throws clause and can write "throw sneakyThrow(t)" to satisfy the compiler.
        throw (T) thrown;
    }
}
