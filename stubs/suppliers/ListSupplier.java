package suppliers;

import java.util.List;

// Stand-in for the okhttp Handshake.Companion.get lambda.
public class ListSupplier {
    public ListSupplier(int kind, List list) {
    }
}
