/*
 * Routes player callbacks to one of three screens picked by mode: the phone player activity, an ad
 * fragment, or the TV player activity. State changes show or hide a loading view, or manage the
 * ad's replay and skip countdown. Errors flag the phone screen and start a retry, close the ad
 * player, or flag the TV screen. The target is cast anew in each acting callback rather than
 * stored as a typed field.
 */
package app.player.handlers;

import android.view.View;
import android.widget.ImageButton;

import com.airbnb.lottie.LottieAnimationView;
import com.weltetec.info.PlayerActivity;
import com.weltetec.info.tv.TvPlayerActivity;

import java.util.List;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Tracks;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.VideoSize;

/**
 * Reacts to playback state changes and player errors for the player screens.
 */
public final class PlayerEventListener implements Player.Listener {

    /**
     * The target's type follows the mode: 0 expects PlayerActivity, 1 AdFragment, any other
     * TvPlayerActivity; a mismatch throws ClassCastException in the callbacks.
     */
    private final int mode;
    /**
     * Held as Object so one class can serve all three screen types.
     */
    private final Object target;

    public PlayerEventListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Only onPlaybackStateChanged and onPlayerError carry behaviour; every other callback is empty.
     */
    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    /**
     * For mode 0, the loading animation shows only in BUFFERING and is hidden for IDLE, READY and
     * ENDED alike.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        switch (mode) {
            case 0:
                PlayerActivity activity = (PlayerActivity) target;
                if (playbackState == Player.STATE_BUFFERING) {
                    activity.binding.loadingAnimation
                        .setVisibility(View.VISIBLE);
                } else {
                    if (playbackState == Player.STATE_READY) {
                        // Clearing retryPending on READY makes any queued PlayerActionRunnable
                        // mode 4 do nothing when it runs.
                        activity.retryPending = false;
                    }
                    activity.binding.loadingAnimation
                        .setVisibility(View.GONE);
                }
                break;
            case 1:
                app.channels.ui.AdFragment fragment = (app.channels.ui.AdFragment) target;
                // ENDED seeks to 0 then pauses; BUFFERING drops every queued callback on the
                // fragment's handler; READY posts command 4 only while secondsToSkip is above
                // zero.
                if (playbackState == Player.STATE_ENDED) {
                    // Seeking to 0 before pausing leaves the ad at its start, stopped rather than
                    // sitting at the end.
                    fragment.player.seekTo(0L);
                    fragment.player.pause();
                } else if (playbackState == Player.STATE_BUFFERING) {
                    fragment.handler.removeCallbacksAndMessages(null);
                } else if (playbackState == Player.STATE_READY && fragment.secondsToSkip > 0) {
                    // A zero delay still queues the command on the handler's thread instead of
                    // running it inside this callback.
                    fragment.handler.postDelayed(
                            new app.tasks.DelayedCommand(4, fragment), 0L);
                }
                break;
            default:
                TvPlayerActivity tv = (TvPlayerActivity) target;
                // Shows and hides the loading view as mode 0 does, but READY touches no retry flag
                // on this screen.
                if (playbackState == Player.STATE_BUFFERING) {
                    tv.binding.loadingView
                            .setVisibility(View.VISIBLE);
                } else {
                    tv.binding.loadingView
                            .setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffle) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skip) {
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {
    }

    @Override
    public final void onRepeatModeChanged(int mode) {
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        switch (mode) {
            case 0:
                PlayerActivity activity = (PlayerActivity) target;
                // Setting hasError makes the next pause-button tap in ControlClickListener replay
                // the stream; showing the pause button here is what exposes that tap.
                activity.hasError = true;
                activity.controls.playButton.setVisibility(View.GONE);
                activity.controls.pauseButton.setVisibility(View.VISIBLE);
                activity.binding.loadingAnimation
                        .setVisibility(View.GONE);
                // A retry starts at once, whether or not the user taps the button.
                activity.retry(true);
                break;
            case 1:
                app.channels.ui.AdFragment fragment = (app.channels.ui.AdFragment) target;
                // Any playback error ends the ad player instead of retrying it.
                fragment.closePlayer();
                break;
            default:
                TvPlayerActivity tv = (TvPlayerActivity) target;
                // The TV screen sets hasError and swaps buttons as mode 0
                // does, but starts no retry.
                tv.hasError = true;
                tv.controls.playButton.setVisibility(View.GONE);
                tv.controls.pauseButton
                        .setVisibility(View.VISIBLE);
                tv.binding.loadingView
                        .setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onCues(androidx.media3.common.text.CueGroup cueGroup) {
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata playlist) {
    }

    @Override
    public final void onMetadata(androidx.media3.common.Metadata metadata) {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo old, Player.PositionInfo now, int reason) {
    }

    @Override
    public final void onAudioSessionIdChanged(int id) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public final void onIsLoadingChanged(boolean loading) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onCues(List list) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    /**
     * Play and pause requests are not mirrored into the buttons here; ControlClickListener swaps
     * them directly on each tap.
     */
    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

}
