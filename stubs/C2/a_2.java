package C2;

import S0.d_2;

// Stand-in for a Fetch2 listener wrapper: forwards results to its callback.
public class a_2 {
    public final int kind;
    public final d_2 callback;

    public a_2(int kind, d_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }
}
