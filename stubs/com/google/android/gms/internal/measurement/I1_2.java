package com.google.android.gms.internal.measurement;

import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

// Stand-in for media3 AudioRendererEventListener.EventDispatcher: events are posted on handler `w`
// to listener `x`.
public class I1_2 {
    public Handler w;
    public AudioRendererEventListener x;
}
