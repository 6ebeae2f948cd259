package M0;

import q0.S_2;

// Stand-in for media3 TrackGroupArray: field a = length, a(i) = get(i).
public class h0_2 {
    public final int a;
    private final S_2[] groups;

    public h0_2(S_2[] groups) {
        this.groups = groups;
        this.a = groups.length;
    }

    public S_2 a(int index) {
        return groups[index];
    }
}
