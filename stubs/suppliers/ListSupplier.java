package suppliers;

import java.util.List;

// Stand-in for the okhttp Handshake.Companion.get lambda (Function0 returning the captured list).
public class ListSupplier {
    private final int kind;
    private final List list;

    public ListSupplier(int kind, List list) {
        this.kind = kind;
        this.list = list;
    }

    public List get() {
        return list;
    }
}
