package json;

import tls.TlsProtocol;

// Stand-in for okhttp3.TlsVersion.Companion.forJavaName.
public final class JsonParser {
    public static TlsProtocol parseTlsVersion(String javaName) {
        switch (javaName) {
            case "TLSv1.3": case "TLSv1.2": case "TLSv1.1": case "TLSv1": case "SSLv3":
                return new TlsProtocol(javaName);
            default:
                throw new IllegalArgumentException("Unexpected TLS version: " + javaName);
        }
    }
}
