package gmstasks;

// Stand-in for play-services Tasks OnCanceledListener.
public interface OnCanceledListener {
    void onCanceled();
}
