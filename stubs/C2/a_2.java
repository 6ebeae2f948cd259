package C2;

import S0.d_2;

// Stand-in for a Fetch2 listener wrapper.
public class a_2 {
    public a_2(int kind, d_2 callback) {
    }
}
