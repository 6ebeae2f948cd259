package e4;

// Stand-in for play-services Tasks OnFailureListener.
public interface d_2 {
    void F(Exception e);
}
