// Stand-in for an OCSP responder (RFC 6960) on localhost: signs answers for the certificates of the issuer it is given.
package ocsp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPResp;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.Req;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.UnknownStatus;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.bc.BcDigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Answers POSTed OCSP requests: for each certificate id of the given issuer, GOOD unless its serial
 * is listed in revoked.txt beside this class (or given at start), then REVOKED; ids of other issuers
 * are UNKNOWN. Answers are signed with the issuer's key and valid for one day.
 */
public final class OcspResponder {
    public static final int DEFAULT_PORT = 18083;
    private static HttpServer sServer;
    private static X509CertificateHolder sIssuer;
    private static PrivateKey sKey;
    private static final Set<BigInteger> sRevoked = new HashSet<>();

    private OcspResponder() {
    }

    public static synchronized void start(int port, X509Certificate issuer, PrivateKey key, Collection<BigInteger> revoked)
            throws Exception {
        stop();
        sIssuer = new JcaX509CertificateHolder(issuer);
        sKey = key;
        sRevoked.clear();
        sRevoked.addAll(revoked);
        try (InputStream in = OcspResponder.class.getResourceAsStream("revoked.txt")) {
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        sRevoked.add(new BigInteger(line.trim(), 16));
                    }
                }
            }
        }
        sServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        sServer.createContext("/", OcspResponder::handle);
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        try {
            answer = respond(exchange.getRequestBody().readAllBytes());
        } catch (Exception e) {
            try {
                answer = new OCSPRespBuilder().build(OCSPRespBuilder.MALFORMED_REQUEST, null).getEncoded();
            } catch (Exception inner) {
                throw new IOException(inner);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/ocsp-response");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    static byte[] respond(byte[] body) throws Exception {
        OCSPReq request = new OCSPReq(body);
        DigestCalculatorProvider digests = new BcDigestCalculatorProvider();
        BasicOCSPRespBuilder builder = new BasicOCSPRespBuilder(sIssuer.getSubjectPublicKeyInfo(),
                digests.get(CertificateID.HASH_SHA1));
        Date now = new Date();
        Date nextUpdate = new Date(now.getTime() + 86_400_000L);
        for (Req req : request.getRequestList()) {
            CertificateID id = req.getCertID();
            CertificateStatus status;
            if (!id.matchesIssuer(sIssuer, digests)) {
                status = new UnknownStatus();
            } else if (sRevoked.contains(id.getSerialNumber())) {
                // Each revoked serial is reported with the moment of the request as its revocation
                // time and with key compromise as its reason, so both are fixed by this stub and
                // the time moves with every query. A real OCSP responder reports the revocation
                // time and the reason that were recorded when the certificate was revoked.
                status = new RevokedStatus(now, CRLReason.keyCompromise);
            } else {
                status = CertificateStatus.GOOD;
            }
            builder.addResponse(id, status, now, nextUpdate);
        }
        BasicOCSPResp basic = builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(sKey),
                new X509CertificateHolder[]{sIssuer}, now);
        OCSPResp response = new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL, basic);
        return response.getEncoded();
    }
}
