/*
 * Holds a finished OCSPRequest and serializes it. The constructor also keeps the request
 * extensions, which are null when the request has none.
 */
package signing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.asn1.ASN1OutputStream;

import org.bouncycastle.cert.X509CertificateHolder;

import org.bouncycastle.asn1.ocsp.OCSPRequest;

import org.bouncycastle.asn1.x509.Extensions;

public class Encoder {
    private static final X509CertificateHolder[] EMPTY = new X509CertificateHolder[0];
    private OCSPRequest container;
    private Extensions info;

    public Encoder(OCSPRequest container2) {
        this.container = container2;
        this.info = container2.getTbsRequest().getRequestExtensions();
    }

    /**
     * Writes the request's ASN.1 encoding into an in-memory buffer and returns a new byte array on
     * every call.
     */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ASN1OutputStream.create(out).writeObject(this.container);
        return out.toByteArray();
    }
}
