package audio;

import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

// Stand-in for media3 AudioRendererEventListener.EventDispatcher, whose handler and listener are
// private: events are posted on `handler` to `listener`.
public class AudioEventDispatcher {
    public Handler handler;
    public AudioRendererEventListener listener;
}
