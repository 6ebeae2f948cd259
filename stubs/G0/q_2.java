package G0;

import M0.h0_2;

// Stand-in for media3 HlsSampleStreamWrapper: d0 its track groups; c() = assertIsPrepared.
public class q_2 {
    public h0_2 d0;
    public boolean prepared;

    public void c() {
        if (!prepared) throw new IllegalStateException();
    }
}
