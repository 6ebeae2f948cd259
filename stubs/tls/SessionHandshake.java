package tls;

import java.security.cert.Certificate;
import java.util.List;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;

import suppliers.ListSupplier;

// Stand-in for okhttp3.Handshake, whose constructor is internal to OkHttp.
public class SessionHandshake {
    public SessionHandshake(TlsVersion tlsVersion, CipherSuite cipherSuite, List<Certificate> localCertificates, ListSupplier peerCertificates) {
    }
}
