package L2;

// Stand-in for Glide UriLoader (builds fetchers through its factory).
public class F_2 implements t_2 {
    public final E_2 factory;

    public F_2(E_2 factory) {
        this.factory = factory;
    }
}
