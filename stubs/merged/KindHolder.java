package merged;

// Stand-in for the library object DispatchHolder kind 21 holds (made with kind 18); it only records its kind.
public class KindHolder {
    public final int kind;

    public KindHolder(int kind) {
        this.kind = kind;
    }
}
