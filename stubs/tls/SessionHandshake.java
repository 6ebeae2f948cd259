package tls;

import java.security.cert.Certificate;
import java.util.List;

import suppliers.ListSupplier;

// Stand-in for okhttp3.Handshake (peer certificates are read lazily through the supplier).
public class SessionHandshake {
    public final TlsProtocol tlsVersion;
    public final CipherSpec cipherSuite;
    public final List<Certificate> localCertificates;
    public final ListSupplier peerCertificates;

    public SessionHandshake(TlsProtocol tlsVersion, CipherSpec cipherSuite, List<Certificate> localCertificates, ListSupplier peerCertificates) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.localCertificates = localCertificates;
        this.peerCertificates = peerCertificates;
    }
}
