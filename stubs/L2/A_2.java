package L2;

// Stand-in for Glide MultiModelLoaderFactory (b = build(modelClass, dataClass)).
public interface A_2 {
    t_2 b(Class modelClass, Class dataClass);
}
