package app.player.handlers;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.weltetec.info.PlayerActivity;

/**
 * The gesture work behind PlayerGestureListener, which sorts each swipe into gesture and then hands
 * every event to a GestureDetector with this listener:
 * <ul>
 * <li>2 (vertical, left half): screen brightness; 3 (vertical, right half): media volume;</li>
 * <li>4 (horizontal): seek, up to two minutes across the screen width. The seek is applied one
 * second after the last move (PendingSeekRunnable) so a swipe can be corrected;</li>
 * <li>5 (leftwards from the right edge): opens the channel list; 6 (up from the bottom edge):
 * shows the links;</li>
 * <li>a tap shows or hides the controller; a double tap seeks 10 s back (left half) or forward
 * (right half).</li>
 * </ul>
 * Nothing but the tap works while the controls are locked.
 */
public final class GestureState extends GestureDetector.SimpleOnGestureListener {
    private static final long SWIPE_SEEK_SPAN_MS = 120_000L;
    private static final long DOUBLE_TAP_SEEK_MS = 10_000L;

    /** 1 = not decided yet; see the class comment for the others. */
    public int gesture = 1;
    /** A copy of the DOWN event of the running touch (PlayerGestureListener). */
    public MotionEvent downEvent;

    public final PlayerGestureListener owner;
    /** The DOWN event the start values below were taken for. */
    private MotionEvent startedFor;
    private float startBrightness;
    private int startVolume;
    private long startPosition;
    /** Where the pending seek goes. */
    private long seekTarget;
    private int seekToken;

    public GestureState(PlayerGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        PlayerView view = owner.playerView;
        if (view.isControllerFullyVisible()) {
            view.hideController();
        } else {
            view.showController();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        PlayerGestureListener listener = owner;
        ExoPlayer player = listener.player;
        if (listener.locked || !player.isCurrentMediaItemSeekable()) return false;
        boolean forward = e.getX() > listener.playerView.getWidth() / 2f;
        long base = listener.dragging ? seekTarget : player.getCurrentPosition();
        seek(base + (forward ? DOUBLE_TAP_SEEK_MS : -DOUBLE_TAP_SEEK_MS), forward);
        listener.lastTapTime = SystemClock.uptimeMillis();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        PlayerGestureListener listener = owner;
        MotionEvent start = downEvent;
        if (listener.locked || start == null || gesture == 1) return false;
        PlayerActivity activity = listener.activity;
        boolean first = startedFor != start;
        if (first) {
            startedFor = start;
            listener.swipeStartX = start.getX();
            listener.swipeStartY = start.getY();
        }
        float height = Math.max(1, listener.playerView.getHeight());
        float up = (listener.swipeStartY - e2.getY()) / height;
        switch (gesture) {
            case 2: {
                Window window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                if (first) startBrightness = params.screenBrightness >= 0 ? params.screenBrightness : systemBrightness(activity);
                float value = Math.max(0.01f, Math.min(1f, startBrightness + up));
                params.screenBrightness = value;
                window.setAttributes(params);
                showOverlay(value < 0.34f ? DrawableResources.ic_brightness_low
                        : value < 0.67f ? DrawableResources.ic_brightness_medium : DrawableResources.ic_brightness_full,
                        Math.round(value * 100) + "%");
                break;
            }
            case 3: {
                AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                if (first) startVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                int value = Math.max(0, Math.min(max, Math.round(startVolume + up * max)));
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
                showOverlay(value == 0 ? DrawableResources.volume_off_24px : DrawableResources.volume_up_24px,
                        (max == 0 ? 0 : value * 100 / max) + "%");
                break;
            }
            case 4: {
                ExoPlayer player = listener.player;
                if (!player.isCurrentMediaItemSeekable()) break;
                if (first) startPosition = listener.dragging ? seekTarget : player.getCurrentPosition();
                long delta = (long) ((e2.getX() - listener.swipeStartX) / Math.max(1, listener.screenWidth) * SWIPE_SEEK_SPAN_MS);
                seek(startPosition + delta, delta >= 0);
                break;
            }
            case 5:
                if (first && activity.channelList.getVisibility() != View.VISIBLE) {
                    activity.toggleChannelList();
                }
                break;
            default:
                if (first && activity.links.size() > 1) {
                    activity.binding.sourceList.setVisibility(View.VISIBLE);
                }
                break;
        }
        return true;
    }

    /** Shows where a seek will go and applies it a second after the last call. */
    private void seek(long target, boolean forward) {
        PlayerGestureListener listener = owner;
        long duration = listener.player.getDuration();
        if (duration > 0) target = Math.min(target, duration);
        seekTarget = Math.max(0, target);
        listener.dragging = true;
        listener.pendingSeek = ++seekToken;
        showOverlay(forward ? DrawableResources.ic_forward : DrawableResources.ic_rewind,
                Util.getStringForTime(listener.formatBuilder, listener.formatter, seekTarget));
        listener.scheduleOverlayHide(seekTarget);
    }

    private void showOverlay(int icon, String text) {
        owner.overlayActive = true;
        owner.overlayIcon.setImageResource(icon);
        owner.overlayText.setText(text);
        owner.overlayCard.setVisibility(View.VISIBLE);
    }

    private static float systemBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return 0.5f;
        }
    }
}
