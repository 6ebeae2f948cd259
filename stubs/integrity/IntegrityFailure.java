package integrity;

// Stand-in for the helper MainActivity calls right before `throw null` when one of its
// integrity checks refuses: it ends the start-up with an error naming the refusal.
public final class IntegrityFailure {
    public static void fail() {
        throw new SecurityException("Integrity check failed");
    }
}
