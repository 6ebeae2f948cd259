package app.player.handlers;

import android.view.View;
import android.widget.ImageButton;

import com.airbnb.lottie.LottieAnimationView;
import com.weltetec.info.PlayerActivity;
import com.weltetec.info.tv.TvPlayerActivity;

import java.util.List;

import q0.F_2;
import q0.G_2;
import q0.H_2;
import q0.I_2;
import q0.J_2;
import q0.K;
import q0.W_2;
import q0.Y_2;
import q0.b0_2;

/**
 * Reacts to playback state changes and player errors for the player screens.
 */
public final class PlayerEventListener implements J_2 {

    /**
     * The target's type follows the mode: 0 expects PlayerActivity, 1 PlaybackFragment, any other
     * TvPlayerActivity; a mismatch throws ClassCastException in the callbacks.
     */
    private final int mode;
    private final Object target;

    public PlayerEventListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Only B and c carry behaviour; every other callback is left empty.
     */
    @Override
    public final void A(I_2 tracks) {
    }

    @Override
    public final void B(int playbackState) {
        switch (mode) {
            case 0:
                PlayerActivity player = (PlayerActivity) target;
                // State 2 shows the loading animation and every other state hides it; state 3 also
                // clears retryPending so a queued retry (PlayerActionRunnable mode 4) is skipped.
                if (playbackState == 2) {
                    ((LottieAnimationView) player.binding.loadingAnimation)
                        .setVisibility(View.VISIBLE);
                } else {
                    if (playbackState == 3) {
                        player.retryPending = false;
                    }
                    ((LottieAnimationView) player.binding.loadingAnimation)
                        .setVisibility(View.GONE);
                }
                break;
            case 1:
                app.playback.PlaybackFragment fragment = (app.playback.PlaybackFragment) target;
                // State 4 calls u(5, 0L) then s(); state 2 drops every queued callback on the
                // fragment's handler; state 3 posts command 4 only while pendingCount is above
                // zero.
                if (playbackState == 4) {
                    fragment.player.u(5, 0L);
                    fragment.player.s();
                } else if (playbackState == 2) {
                    fragment.handler.removeCallbacksAndMessages(null);
                } else if (playbackState == 3 && fragment.pendingCount > 0) {
                    fragment.handler.postDelayed(
                            new app.tasks.DelayedCommand(4, fragment), 0L);
                }
                break;
            default:
                TvPlayerActivity tv = (TvPlayerActivity) target;
                // The TV screen only toggles its loading view; no state touches a retry flag here.
                if (playbackState == 2) {
                    ((LottieAnimationView) tv.binding.loadingView)
                            .setVisibility(View.VISIBLE);
                } else {
                    ((LottieAnimationView) tv.binding.loadingView)
                            .setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void C(G_2 error) {
    }

    @Override
    public final void F(boolean repeat) {
    }

    @Override
    public final void G(int w, int h) {
    }

    @Override
    public final void I(F_2 error) {
    }

    @Override
    public final void L(boolean mute) {
    }

    @Override
    public final void a(boolean speed) {
    }

    @Override
    public final void b(int state) {
    }

    /**
     * Mode 0 sets hasError so the next click on the play/pause control (ControlClickListener mode
     * 2) reloads the stream, then swaps the buttons, hides loading and starts a retry.
     */
    @Override
    public final void c(F_2 error) {
        switch (mode) {
            case 0:
                PlayerActivity player = (PlayerActivity) target;
                player.hasError = true;
                player.controls.playButton.setVisibility(View.GONE);
                player.controls.pauseButton.setVisibility(View.VISIBLE);
                ((LottieAnimationView) player.binding.loadingAnimation)
                        .setVisibility(View.GONE);
                player.retry(true);
                break;
            case 1:
                app.playback.PlaybackFragment fragment = (app.playback.PlaybackFragment) target;
                // Mode 1 closes the fragment's player on any error and does not retry.
                fragment.closePlayer();
                break;
            default:
                TvPlayerActivity tv = (TvPlayerActivity) target;
                // The TV screen sets playbackStarted even on error and swaps buttons as mode 0
                // does, but starts no retry.
                tv.playbackStarted = true;
                ((ImageButton) tv.controls.playButton).setVisibility(View.GONE);
                ((ImageButton) tv.controls.pauseButton)
                        .setVisibility(View.VISIBLE);
                ((LottieAnimationView) tv.binding.loadingView)
                        .setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void d(int state) {
    }

    @Override
    public final void f(b0_2 videoSize) {
    }

    @Override
    public final void g(s0.c_2 cueGroup) {
    }

    @Override
    public final void i(W_2 playlist) {
    }

    @Override
    public final void j(q0.C_2 error) {
    }

    @Override
    public final void k(q0.A_2 audioAttributes) {
    }

    @Override
    public final void l(int reason, K old, K now) {
    }

    @Override
    public final void m(int state) {
    }

    @Override
    public final void o(q0.x_2 mediaItem, int reason) {
    }

    @Override
    public final void p(boolean paused) {
    }

    @Override
    public final void q() {
    }

    @Override
    public final void t(List list) {
    }

    @Override
    public final void u(Y_2 playWhenReady) {
    }

    @Override
    public final void v(H_2 deviceInfo) {
    }

    @Override
    public final void w(int state, boolean b) {
    }

    @Override
    public final void x(int state, boolean b) {
    }

    @Override
    public final void y(float volume) {
    }

}
