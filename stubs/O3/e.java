package O3;

// Stand-in for the R8-merged helper MainActivity calls right before `throw null` when one of its
// integrity checks refuses: it ends the start-up with an error naming the refusal.
public final class e {
    public static void L() {
        throw new SecurityException("Integrity check failed");
    }
}
