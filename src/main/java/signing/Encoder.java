package signing;

import java.io.ByteArrayOutputStream;

import asn1.ApiResponse;

import cert.CertificateHolder;

import structures.SignedRequest;

import x509.Extensions;

public class Encoder {
    private static final CertificateHolder[] EMPTY = new CertificateHolder[0];
    private SignedRequest container;
    private Extensions info;

    public Encoder(SignedRequest container2) {
        this.container = container2;
        this.info = container2.getRequestBody().getExtensions();
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ApiResponse(out).writeObject(this.container);
        return out.toByteArray();
    }
}
