package L2;

// Stand-in for Glide UriLoader.
public class F_2 implements t_2 {
    public F_2(E_2 factory) {
    }
}
