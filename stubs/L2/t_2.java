package L2;

// Stand-in for Glide ModelLoader (only built and passed on here).
public interface t_2 {
}
