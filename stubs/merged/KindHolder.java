package merged;

// Stand-in for an unidentified R8-merged library holder (kind 18); it only records its kind.
public class KindHolder {
    public final int kind;

    public KindHolder(int kind) {
        this.kind = kind;
    }
}
