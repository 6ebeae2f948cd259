package tls;

// Stand-in for okhttp3.CipherSuite (LOOKUP = its Companion with forJavaName).
public class CipherSpec {
    public static final CipherSpec LOOKUP = new CipherSpec("");

    public CipherSpec(String javaName) {
    }

    public CipherSpec forName(String name) {
        return new CipherSpec(name);
    }
}
