package O0;

// Stand-in for an unidentified R8-merged library callback interface (no member is called).
public interface c_2 {
}
