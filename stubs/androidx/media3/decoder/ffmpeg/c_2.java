package androidx.media3.decoder.ffmpeg;

import com.google.android.gms.internal.measurement.I1_2;

// Stand-in for media3 DecoderAudioRenderer (base of the ffmpeg FfmpegAudioRenderer, not served):
// its event dispatcher M and the flags its sink listener sets (d0 allowPositionDiscontinuity,
// j0 the offload-buffer-emptying flag).
public class c_2 {
    public I1_2 M;
    public boolean d0;
    public boolean j0;
}
