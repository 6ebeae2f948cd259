package M0;

// Stand-in for media3 SequenceableLoader.Callback (onContinueLoadingRequested).
public interface b0_2 {
    void w(c0_2 source);
}
