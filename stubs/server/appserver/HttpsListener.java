// Stand-in for the https side of the app's own server: AppServer's pages over TLS on localhost, with a test CA.
package appserver;

import com.sun.net.httpserver.HttpHandler;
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
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import ocsp.OcspResponder;

/**
 * At start makes a test CA and a leaf certificate for localhost with BouncyCastle (subject alternative name
 * localhost, the OCSP responder stand-in on its default port named in the authority information access) and
 * serves the given handler over https, sending leaf and CA. The OCSP responder is started for {@link #ca()}
 * with {@link #caKey()}; clients trust the CA through {@link #socketFactory()}.
 */
public final class HttpsListener {
    private static final char[] PASSWORD = "appserver".toCharArray();
    private static HttpsServer sServer;
    private static KeyPair sCaKeys;
    private static X509Certificate sCa;
    private static X509Certificate sLeaf;

    private HttpsListener() {
    }

    static synchronized void start(int port, HttpHandler handler) throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            sCaKeys = generator.generateKeyPair();
            KeyPair leafKeys = generator.generateKeyPair();
            X500Name caName = new X500Name("CN=AppServer Test CA");
            sCa = sign(builder(caName, BigInteger.ONE, caName, sCaKeys)
                    .addExtension(Extension.basicConstraints, true, new BasicConstraints(true)));
            sLeaf = sign(builder(caName, BigInteger.valueOf(System.currentTimeMillis()), new X500Name("CN=localhost"), leafKeys)
                    .addExtension(Extension.subjectAlternativeName, false,
                            new GeneralNames(new GeneralName(GeneralName.dNSName, "localhost")))
                    .addExtension(Extension.authorityInfoAccess, false, new AuthorityInformationAccess(AccessDescription.id_ad_ocsp,
                            new GeneralName(GeneralName.uniformResourceIdentifier,
                                    "http://localhost:" + OcspResponder.DEFAULT_PORT + "/"))));
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null);
            keys.setKeyEntry("leaf", leafKeys.getPrivate(), PASSWORD, new X509Certificate[] {sLeaf, sCa});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            sServer = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
            sServer.setHttpsConfigurator(new HttpsConfigurator(context));
            sServer.createContext("/", handler);
            sServer.start();
        } catch (GeneralSecurityException | OperatorCreationException e) {
            throw new IOException(e);
        }
    }

    static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static X509v3CertificateBuilder builder(X500Name issuer, BigInteger serial, X500Name subject, KeyPair keys) {
        long now = System.currentTimeMillis();
        return new JcaX509v3CertificateBuilder(issuer, serial, new Date(now - 86_400_000L), new Date(now + 30 * 86_400_000L),
                subject, keys.getPublic());
    }

    private static X509Certificate sign(X509v3CertificateBuilder builder) throws GeneralSecurityException, OperatorCreationException {
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(sCaKeys.getPrivate())));
    }

    public static X509Certificate ca() {
        return sCa;
    }

    public static PrivateKey caKey() {
        return sCaKeys.getPrivate();
    }

    public static X509Certificate leaf() {
        return sLeaf;
    }

    /** Sockets that trust the test CA (and nothing else). */
    public static SSLSocketFactory socketFactory() throws GeneralSecurityException, IOException {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null);
        trust.setCertificateEntry("ca", sCa);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        return context.getSocketFactory();
    }
}
