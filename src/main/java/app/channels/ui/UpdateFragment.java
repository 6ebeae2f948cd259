/*
 * Downloads an app update package from updateUrl, shows its progress and hands the finished file
 * to the system installer. onCreate reads the URL from the fragment arguments and creates the
 * download manager, and onCreateView binds the screen and wires the two buttons to
 * UpdateClickListener. startDownload registers this fragment as the manager's listener, records
 * the request id and enqueues the request. The listener callbacks then drive the progress bar, the
 * install step or the retry state, ignoring any request other than pendingId. onDestroy
 * unregisters the listener.
 */
package app.channels.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.util.List;

import app.holder.DispatchHolder;
import app.util.AppUtils;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import download.UpdateViews;
import download.DownloadListener;
import download.DownloadManager;
import download.DownloadTask;
import requests.DownloadRequest;
import requests.DownloadPriority;
import requests.NetworkType;
import fetch2.EmptyFunc;
import completion.CompletionCallback;
import fetch2.HandlerWrapper;

public class UpdateFragment extends Fragment implements DownloadListener {
    public String updateUrl;
    /**
     * Id of the request this screen waits for. It is -1 until startDownload runs, and callbacks
     * for any other id are ignored.
     */
    public int pendingId = -1;
    public DispatchHolder downloader;

    public UpdateViews binding;
    /**
     * True from startDownload until onCompleted or onError.
     */
    public boolean isDownloading;





    public final void startDownload() {
     DispatchHolder downloader = this.downloader;
     Context context = getContext();
     String updateUrl = this.updateUrl;
     // The package is saved in the app's external files directory. getContext must not be null
     // here, so the fragment has to be attached.
     String absolutePath = new File(context.getExternalFilesDir(null), "AppoloTv.apk").getAbsolutePath();
     DownloadRequest request = new DownloadRequest(updateUrl, absolutePath);
     request.priority = DownloadPriority.HIGH;
     request.networkType = NetworkType.ALL;
     DownloadManager manager = (DownloadManager) downloader.target;
     // The listener and pendingId are set before the request is posted, so the listener is already
     // in place when the request is enqueued.
     manager.addListener(this);
     pendingId = request.id;
     isDownloading = true;
     EmptyFunc onError = new EmptyFunc(26);
     EmptyFunc onEnqueued = new EmptyFunc(26);
     // The manager works on a list of requests; this wraps the single update request.
     List requests = java.util.Collections.singletonList(request);
     CompletionCallback callback = new CompletionCallback(manager, onEnqueued, onError, 5);
     // queue the request on the manager's executor while holding its lock
     synchronized (manager.lock) {
         ((HandlerWrapper) manager.executor).post(new DownloadTask(requests, manager, onEnqueued, callback));
     }
     ((TextView) binding.title).setVisibility(View.GONE);
     ((TextView) binding.message).setVisibility(View.GONE);
     ((LottieAnimationView) binding.animation).setVisibility(View.GONE);
     ((Button) binding.webButton).setVisibility(View.GONE);
     ((Button) binding.updateButton).setVisibility(View.GONE);
     ((ProgressBar) binding.progressBar).setVisibility(View.VISIBLE);
     ((TextView) binding.progressText).setVisibility(View.VISIBLE);
     ((TextView) binding.subTitle).setText( "Downloading");
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // Without arguments, updateUrl stays null.
            updateUrl = getArguments().getString("updateUrl");
        }
        // The download manager (Fetch2 stand-in) this screen enqueues the update with.
        downloader = new DispatchHolder(30, new DownloadManager());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(LayoutResources.fragment_update, null, false);
        // id is reassigned before each lookup, so the exception at the end names the first missing
        // view, checked in the order anim, msg, progress, progress_txt, sub_title, title,
        // update_btn, web_btn.
        int id = IdResources.anim;
        LottieAnimationView animation = (LottieAnimationView) AppUtils.findViewByIdRecursive(view, id);
        if (animation != null) {
            id = IdResources.msg;
            TextView message = (TextView) AppUtils.findViewByIdRecursive(view, id);
            if (message != null) {
                id = IdResources.progress;
                ProgressBar progressBar = (ProgressBar) AppUtils.findViewByIdRecursive(view, id);
                if (progressBar != null) {
                    id = IdResources.progress_txt;
                    TextView progressText = (TextView) AppUtils.findViewByIdRecursive(view, id);
                    if (progressText != null) {
                        id = IdResources.sub_title;
                        TextView subTitle = (TextView) AppUtils.findViewByIdRecursive(view, id);
                        if (subTitle != null) {
                            id = IdResources.title;
                            TextView title = (TextView) AppUtils.findViewByIdRecursive(view, id);
                            if (title != null) {
                                id = IdResources.update_btn;
                                Button updateButton = (Button) AppUtils.findViewByIdRecursive(view, id);
                                if (updateButton != null) {
                                    id = IdResources.web_btn;
                                    View webButton = AppUtils.findViewByIdRecursive(view, id);
                                    if (webButton != null) {
                                    
                                        // The binding is built only when all eight views exist.
                                        // The web button gets UpdateClickListener with 0 and the
                                        // update button with 1.
                                        binding = new UpdateViews();
                                        binding.root =  (LinearLayout) view;
                                        binding.animation =  animation;
                                        binding.message =  message;
                                        binding.progressBar =  progressBar;
                                        binding.progressText = progressText;
                                        binding.subTitle =  subTitle;
                                        binding.title =  title;
                                        binding.updateButton =  updateButton;
                                        binding.webButton = (Button) webButton;
                                        
                                        ((Button) binding.webButton).setOnClickListener(new UpdateClickListener(this,0));
                                        ((Button) binding.updateButton).setOnClickListener(new UpdateClickListener(this,1));
                                        return (LinearLayout) binding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onProgress(DownloadRequest request, int percent, long downloadedBytes, long totalBytes) {
        // Progress for another request, or after the views are gone, is dropped. A negative
        // percent switches the bar to indeterminate and leaves the text as it is; 42 sets the bar
        // to 42 and the text to "42%".
        if (request.id != pendingId || binding == null) return;
        ((ProgressBar) binding.progressBar).setIndeterminate(percent < 0);
        if (percent >= 0) {
            ((ProgressBar) binding.progressBar).setProgress(percent);
            ((TextView) binding.progressText).setText(percent + "%");
        }
    }

    /** The update is downloaded: hand the APK to the system installer. */
    @Override
    public final void onCompleted(DownloadRequest request, File file) {
        // Only the id is checked here, not binding: the views are updated when present, but
        // installation proceeds whenever a context is available.
        if (request.id != pendingId) return;
        isDownloading = false;
        if (binding != null) {
            ((ProgressBar) binding.progressBar).setProgress(100);
            ((TextView) binding.progressText).setText("100%");
            ((TextView) binding.subTitle).setText("Downloaded");
        }
        Context context = getContext();
        if (context != null) {
            DispatchHolder.installApk(context, file);
        }
    }

    /** The download failed: the buttons come back so it can be tried again. */
    @Override
    public final void onError(DownloadRequest request, Exception error) {
        // Title, message and animation, hidden by startDownload, stay hidden; only the progress
        // views are swapped back for the two buttons.
        if (request.id != pendingId || binding == null) return;
        isDownloading = false;
        ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
        ((TextView) binding.progressText).setVisibility(View.GONE);
        ((Button) binding.webButton).setVisibility(View.VISIBLE);
        ((Button) binding.updateButton).setVisibility(View.VISIBLE);
        ((TextView) binding.subTitle).setText("Download failed");
    }

    /**
     * Unregisters from the manager created in onCreate, so this fragment is no longer one of its
     * listeners once it is destroyed.
     */
    @Override
    public void onDestroy() {
        ((DownloadManager) downloader.target).removeListener(this);
        super.onDestroy();
    }
}
