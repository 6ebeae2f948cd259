package tls;

import java.security.cert.Certificate;
import java.util.List;

import suppliers.ListSupplier;

// Stand-in for okhttp3.Handshake.
public class SessionHandshake {
    public SessionHandshake(TlsProtocol tlsVersion, CipherSpec cipherSuite, List<Certificate> localCertificates, ListSupplier peerCertificates) {
    }
}
