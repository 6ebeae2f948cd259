package e4;

// Stand-in for play-services Tasks OnSuccessListener.
public interface e {
    void q(Object result);
}
