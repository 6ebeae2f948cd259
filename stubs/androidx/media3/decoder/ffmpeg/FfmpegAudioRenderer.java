package androidx.media3.decoder.ffmpeg;

import audio.AudioEventDispatcher;

// Stand-in for media3's ffmpeg FfmpegAudioRenderer (module not served) with the DecoderAudioRenderer
// state its audio sink listener touches: the event dispatcher and the flags the listener sets.
public class FfmpegAudioRenderer {
    public AudioEventDispatcher eventDispatcher;
    public boolean allowPositionDiscontinuity;
    public boolean hasPendingReportedSkippedSilence;
}
