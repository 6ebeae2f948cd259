package tasks;

// Stand-in for play-services OnSuccessListener / OnFailureListener / OnCanceledListener in one.
public interface TaskListener {
    void onSuccess(Object result);

    void onFailure(Exception e);

    void onCanceled();
}
