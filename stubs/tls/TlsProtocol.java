package tls;

// Stand-in for okhttp3.TlsVersion.
public class TlsProtocol {
    public TlsProtocol(String javaName) {
    }
}
