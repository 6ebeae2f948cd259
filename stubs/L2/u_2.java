package L2;

// Stand-in for Glide ModelLoaderFactory (build(MultiModelLoaderFactory)).
public interface u_2 {
    t_2 E(A_2 factories);
}
