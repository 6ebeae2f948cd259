package gmstasks;

// Stand-in for play-services Tasks OnSuccessListener.
public interface OnSuccessListener {
    void onSuccess(Object result);
}
