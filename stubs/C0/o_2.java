package C0;

// Stand-in for media3 AudioSink.Listener (onAudioTrackInitialized D, onPositionAdvancing b,
// onUnderrun G, onAudioTrackReleased r, onSkipSilenceEnabledChanged a, onAudioSinkError o,
// onPositionDiscontinuity s, onOffloadBufferEmptying n, and the no-op hooks C, g, u).
public interface o_2 {
    void D(l_2 config);

    void G(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void r(l_2 config);

    void a(boolean skipSilenceEnabled);

    void b(long positionMs);

    void o(Exception error);

    void n();

    void s();

    void C();

    void g();

    void u();
}
