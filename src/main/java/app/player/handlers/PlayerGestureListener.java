/*
 * Turns single-finger touches on the video player into a numbered gesture code and passes every
 * touch on to a gesture detector. onTouch keeps a copy of the down event in GestureState,
 * classifies the first move travelling at least 50 px, and on lift clears the code and, unless
 * dragging, hides the overlay and restores the controller. The DispatchHolder gets this same
 * GestureState, so both sides share one gesture code and down event.
 */
package app.player.handlers;

import androidx.media3.exoplayer.ExoPlayer;
import app.holder.DispatchHolder;
import app.listeners.ControllerVisibilityCallback;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;

import com.weltetec.info.PlayerActivity;

import java.util.Formatter;
import java.util.Locale;

public final class PlayerGestureListener implements View.OnTouchListener {

    /**
     * Minimum travel on the dominant axis before a move is classified; shorter moves leave the
     * gesture at 1.
     */
    private static final int THRESHOLD_PX = 50;
    /**
     * Post delay for scheduleOverlayHide, a second after the last call.
     */
    private static final long AUTO_HIDE_DELAY = 1000L;

    public final PlayerActivity activity;
    public final PlayerView playerView;
    public final ExoPlayer player;
    public final DispatchHolder gestureHelper;
    public final CardView overlayCard;
    public final TextView overlayText;
    public final ImageView overlayIcon;
    public final int screenWidth;
    /**
     * Start of a swipe, with -1 meaning none; a lift while not dragging sets both back to -1.
     */
    public float swipeStartX;
    public float swipeStartY;
    public int pendingSeek;
    public boolean overlayActive;
    public final GestureState gestureState;
    public long lastTapTime;
    public boolean locked;
    /**
     * When true at lift, the overlay reset is skipped and only the gesture code and down event are
     * cleared.
     */
    public boolean dragging;
    public final StringBuilder formatBuilder;
    public final Formatter formatter;
    public boolean controllerVisible;

    public PlayerGestureListener(
            PlayerActivity activity,
            PlayerView playerView,
            ExoPlayer player,
            CardView overlayCard,
            TextView overlayText,
            ImageView overlayIcon) {
        this.gestureState = new GestureState(this);
        this.gestureHelper = new DispatchHolder(activity, gestureState);
        // API 30 and above read the width from the current window metrics; older versions use the
        // default display size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.screenWidth = activity.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            this.screenWidth = size.x;
        }
        this.swipeStartX = -1;
        this.swipeStartY = -1;
        this.pendingSeek = -1;
        this.lastTapTime = 0;
        this.controllerVisible = false;
        this.locked = false;
        this.overlayActive = false;
        this.dragging = false;
        this.activity = activity;
        this.playerView = playerView;
        this.player = player;
        this.overlayCard = overlayCard;
        this.overlayText = overlayText;
        this.overlayIcon = overlayIcon;
        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(formatBuilder, Locale.getDefault());
        playerView.setControllerVisibilityListener(new ControllerVisibilityCallback(24, this));
    }

    /**
     * Applies the seek to seekPosition after AUTO_HIDE_DELAY, unless another seek comes first.
     */
    public final void scheduleOverlayHide(long seekPosition) {
        // pendingSeek is read now, so the runnable gets its value at posting time; each call makes
        // a new Handler and removes nothing already queued, so several calls within a second each
        // leave a runnable pending.
        int targetSeek = this.pendingSeek;
        new Handler(Looper.getMainLooper()).postDelayed(new PendingSeekRunnable(this, targetSeek, seekPosition), AUTO_HIDE_DELAY);
    }

    public final Rect getPlayerBounds() {
        // These are the view's edges within its parent; the classification below uses only right
        // and bottom, measuring every region from 0,0.
        Rect rect = new Rect();
        rect.left = playerView.getLeft();
        rect.top = playerView.getTop();
        rect.right = playerView.getRight();
        rect.bottom = playerView.getBottom();
        return rect;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GestureState state;
        Rect playerRect;
        boolean fromRightEdge = false;
        if (event == null) return false;

        state = this.gestureState;

        // Only single-pointer events update the state; with two or more fingers the event goes
        // straight to the detector.
        if (event.getPointerCount() == 1) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        MotionEvent down = state.downEvent;
                        // Classification runs only while the code is 1 and a down event exists, so
                        // once a move yields 2 to 6 that code holds until lift.
                        if (state.gesture == 1 && down != null) {
                            float startX = down.getX();
                            float startY = down.getY();
                            float currentX = event.getX();
                            float currentY = event.getY();

                            float dY = startY - currentY;
                            float dX = startX - currentX;
                            float deltaXFromStart = currentX - startX;
                            float deltaYFromStart = currentY - startY;

                            playerRect = getPlayerBounds();
                            // Classify the swipe by direction and by the region where it started
                            if (Math.abs(deltaXFromStart) >= THRESHOLD_PX && Math.abs(deltaXFromStart) > Math.abs(deltaYFromStart)) {
                                // The strip is 20% of the smaller of right and bottom wide: for
                                // right 1920 and bottom 1080 it spans x 1704 to 1919, so a start
                                // at 1800 moving left to 1700 gives 5, and a start at 1000 moving
                                // to 1100 gives 4.
                                playerRect = new Rect((int) (playerRect.right - Math.min(playerRect.bottom, playerRect.right) * 0.2), 0, playerRect.right, playerRect.bottom);
                                fromRightEdge = playerRect.contains((int) startX, (int) startY) && dX > 0;
                                state.gesture = fromRightEdge ? 5 : 4;
                            } else if (Math.abs(deltaYFromStart) >= THRESHOLD_PX) {
                                // The same 20% size as a height gives y 864 to 1079 in that
                                // example; a start there moving upward (dY > 0) gives 6.
                                Rect bottomStrip = new Rect(0, (int) (playerRect.bottom - Math.min(playerRect.bottom, playerRect.right) * 0.2), playerRect.right, playerRect.bottom);
                                if (bottomStrip.contains((int) startX, (int) startY) && dY > 0) {
                                    state.gesture = 6;
                                } else {
                                    // Otherwise the starting half decides: right gives 3, left
                                    // gives 2. Rect.contains excludes right and bottom, so x 960
                                    // counts as right half and x 1920 falls in neither, leaving 1.
                                    playerRect = new Rect(playerRect.right / 2, 0, playerRect.right, playerRect.bottom);
                                    if (playerRect.contains((int) startX, (int) startY)) {
                                        state.gesture = 3;
                                    } else if (new Rect(0, 0, playerRect.right / 2, playerRect.bottom).contains((int) startX, (int) startY)) {
                                        state.gesture = 2;
                                    } else {
                                        state.gesture = 1;
                                    }
                                }
                            } else {
                                // A move under 50 px keeps the code at 1, so the next move is
                                // classified again from the same down event.
                                state.gesture = 1;
                            }
                        }
                    }
                } else {
                    if (!dragging) {
                        overlayActive = false;
                        swipeStartX = -1;
                        swipeStartY = -1;
                        overlayCard.setVisibility(View.GONE);
                        overlayText.setText("00:00");
                        if (controllerVisible && !locked) {
                            playerView.showController();
                        }
                    }
                    // Runs on every lift, dragging or not, so the next touch starts unclassified
                    // with no stored down event.
                    state.gesture = 1;
                    state.downEvent = null;
                }
            } else {
                // MotionEvent.obtain makes a copy, needed because the system may recycle the
                // original after dispatch.
                state.downEvent = MotionEvent.obtain(event);
            }
        }

        ((GestureDetector) gestureHelper.target).onTouchEvent(event);
        // Returning true consumes every non-null touch, so the view's own touch handling does not
        // run.
        return true;
    }
}
