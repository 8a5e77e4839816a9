/*
 * Runs ConnectionHandler.verify over real TLS handshakes. Class setup makes one RSA key pair for
 * the CA and one for every leaf, then starts OcspResponder on a free port with the CA's key and
 * one revoked serial. Each call to check signs a new localhost leaf with the given serial and OCSP
 * URL, and serves it from a local HttpsServer. The client connects with the same SSLContext, which
 * trusts only the CA, then runs verify and then reads the HTTP status. The tests assert which
 * serial and responder cases end in 200 and which end in which exception.
 */
package com.ixvano.android.ocsplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;

import ocsp.OcspResponder;

/** HTTPS check through ConnectionHandler: a test CA, the OCSP responder stand-in, an HTTPS server per leaf. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionHandlerTest {
    /**
     * The one serial handed to the responder as revoked, so a leaf built with it is reported
     * revoked and every other serial is not.
     */
    private static final BigInteger REVOKED = new BigInteger("0bad", 16);
    /**
     * Shared by every leaf, so leaves differ only in serial and OCSP URL.
     */
    private static KeyPair sCaKeys;
    private static KeyPair sLeafKeys;
    private static X509Certificate sCa;
    private static int sOcspPort;

    @BeforeClass
    public static void startResponder() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        sCaKeys = generator.generateKeyPair();
        sLeafKeys = generator.generateKeyPair();
        // cert always signs with sCaKeys' private key under issuer "CN=Test CA", so the keys must
        // exist first. With a null responder this yields the self-signed CA.
        sCa = cert(new X500Name("CN=Test CA"), sCaKeys.getPublic(), BigInteger.ONE, null);
        // Binding port 0 lets the OS pick a free port. The socket is closed right away so the
        // responder can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            sOcspPort = socket.getLocalPort();
        }
        // Started once for the class and stopped in stopResponder, so every test queries the same
        // responder.
        OcspResponder.start(sOcspPort, sCa, sCaKeys.getPrivate(), Collections.singletonList(REVOKED));
    }

    @AfterClass
    public static void stopResponder() {
        OcspResponder.stop();
    }

    /** A CA certificate (responder null) or a localhost leaf naming the given OCSP responder ("" = none). */
    private static X509Certificate cert(X500Name subject, PublicKey key, BigInteger serial, String responder) throws Exception {
        // Issuer and signer are fixed whatever the subject, so every certificate made here chains
        // to the CA, including the CA itself.
        X500Name caName = new X500Name("CN=Test CA");
        PrivateKey signer = sCaKeys.getPrivate();
        // Validity runs from 86,400,000 ms (24 h) before now to 30 × 86,400,000 ms (30 days)
        // after, so a newly built certificate is already valid.
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(caName, serial,
                new Date(System.currentTimeMillis() - 86400000L), new Date(System.currentTimeMillis() + 86400000L * 30), subject, key);
        // A null responder marks a CA: basicConstraints cA=true, flagged critical, which PKIX path
        // checking requires of the issuer.
        if (responder == null) {
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        } else {
            // An empty responder leaves out authorityInfoAccess, so the leaf names no OCSP
            // responder at all.
            if (!responder.isEmpty()) {
                builder.addExtension(Extension.authorityInfoAccess, false, new AuthorityInformationAccess(AccessDescription.id_ad_ocsp,
                        new GeneralName(GeneralName.uniformResourceIdentifier, responder)));
            }
            builder.addExtension(Extension.subjectAlternativeName, false,
                    new GeneralNames(new GeneralName(GeneralName.dNSName, "localhost")));
        }
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)));
    }

    /** Serves https with a leaf of the given serial, checks one request through ConnectionHandler, returns its HTTP status. */
    private static int check(BigInteger serial, String responder) throws Exception {
        // Built anew on each call, so each test's serial and responder land in the certificate the
        // server presents.
        X509Certificate leaf = cert(new X500Name("CN=localhost"), sLeafKeys.getPublic(), serial, responder);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null);
        // The server sends the chain leaf then CA. The key entry and the factory init must use the
        // same password, here "p".
        keys.setKeyEntry("k", sLeafKeys.getPrivate(), "p".toCharArray(), new X509Certificate[] {leaf, sCa});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, "p".toCharArray());
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null);
        trust.setCertificateEntry("ca", sCa);
        // The trust store holds only the CA, so the client accepts a chain only if the CA issued
        // the leaf.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Port 0 gives an ephemeral port, read back through getAddress for the URL.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", exchange -> {
            // Status 200 with length -1 means no body, so the exchange ends at once.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            HttpsURLConnection connection = (HttpsURLConnection) new URL("https://localhost:" + server.getAddress().getPort() + "/")
                    .openConnection();
            // Without this the client would use the default trust store and reject the test CA
            // before verify could decide anything.
            connection.setSSLSocketFactory(context.getSocketFactory());
            // verify runs before getResponseCode, so a refusal propagates out of check as its
            // exception, and the status is never read.
            new ConnectionHandler(connection).verify();
            return connection.getResponseCode();
        } finally {
            // Stopping with delay 0 frees the server even when verify threw, so each check leaves
            // no server running.
            server.stop(0);
        }
    }

    /**
     * Put into the leaf's authorityInfoAccess. It points at the port chosen in startResponder.
     */
    private static String responder() {
        return "http://localhost:" + sOcspPort + "/";
    }

    @Test
    public void goodCertificatePassesAndPlainHttpIsNotChecked() throws Exception {
        // Serial 0x1234 is not on the revoked list, so the responder reports it good and the
        // request completes with 200.
        assertEquals(200, check(BigInteger.valueOf(0x1234), responder()));
        // nothing listens on port 1: a plain http request is handed back unconnected
        new ConnectionHandler((HttpURLConnection) new URL("http://localhost:1/").openConnection()).verify();
    }

    @Test
    public void revokedUnconfirmedOrUncheckableCertificateIsRefused() throws Exception {
        // The revoked serial makes verify fail with SSLHandshakeException.
        assertThrows(SSLHandshakeException.class, () -> check(REVOKED, responder()));
        // no responder named in the certificate: not confirmed
        assertThrows(SSLPeerUnverifiedException.class, () -> check(BigInteger.valueOf(0x1235), ""));
        // responder unreachable: the check fails closed
        IOException e = assertThrows(IOException.class, () -> check(BigInteger.valueOf(0x1236), "http://localhost:1/"));
        // assertThrows also accepts any IOException subclass, so this pins the exact class to
        // SSLPeerUnverifiedException and rules out, for example, a connection error.
        assertEquals(SSLPeerUnverifiedException.class, e.getClass());
    }
}
