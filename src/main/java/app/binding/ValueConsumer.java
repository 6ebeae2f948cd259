package app.binding;

import androidx.media3.common.Player;
import androidx.media3.common.Player.PositionInfo;
import androidx.media3.common.util.ListenerSet.Event;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;
import app.analytics.MediaMetricsState;
import app.player.PlayerListener;

public final class ValueConsumer implements Event {
    public final int kind;
    public final int value;

    public ValueConsumer(int value) {
        this.kind = 0;
        this.value = value;
    }

    public ValueConsumer(EventTime eventTime, int reason, PositionInfo oldPosition, PositionInfo newPosition) {
        this.kind = 1;
        this.value = reason;
    }

    // Kind 0 forwards the value to a player listener, kind 1 records it as a discontinuity reason.
    @Override
    public final void invoke(Object subject) {
        switch (kind) {
            case 0 -> ((PlayerListener) subject).onValueChanged(this.value);

            default -> {
                MediaMetricsState metricsState = (MediaMetricsState) subject;
                // Dereferences the subject, so a null subject throws NullPointerException before
                // any field is written.
                metricsState.getClass();
                int reason = this.value;
                // isSeeking is only set here, never cleared, so it records that a seek was seen
                // even after the reason changes again.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    metricsState.isSeeking = true;
                }
                metricsState.discontinuityReason = reason;
            }
        }
    }
}
