package ffmpeg;

import audio.AudioEventDispatcher;

// Stand-in for media3's ffmpeg FfmpegAudioRenderer (module not served) with the DecoderAudioRenderer
// state its audio sink listener touches: the event dispatcher and the flags the listener sets.
// It stays out of androidx.media3: DefaultRenderersFactory looks Media3's own name up by reflection.
public class FfmpegAudioRenderer {
    public AudioEventDispatcher eventDispatcher;
    public boolean allowPositionDiscontinuity;
    public boolean hasPendingReportedSkippedSilence;
}
