package e4;

// Stand-in for play-services Tasks OnCanceledListener.
public interface b_2 {
    void k();
}
