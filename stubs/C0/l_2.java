package C0;

import androidx.media3.exoplayer.audio.AudioSink;

// Stand-in for media3 AudioSink.AudioTrackConfig (wraps the real one).
public class l_2 {
    public final AudioSink.AudioTrackConfig value;

    public l_2(AudioSink.AudioTrackConfig value) {
        this.value = value;
    }
}
