package a4;

// Stand-in for an unidentified R8-merged library holder (kind 18); it only records its kind.
public class F_2 {
    public final int kind;

    public F_2(int kind) {
        this.kind = kind;
    }
}
