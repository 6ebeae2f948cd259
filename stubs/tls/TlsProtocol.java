package tls;

// Stand-in for okhttp3.TlsVersion.
public class TlsProtocol {
    public final String javaName;

    public TlsProtocol(String javaName) {
        this.javaName = javaName;
    }
}
