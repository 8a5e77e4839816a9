/*
 * Read-only view over a BasicOCSPResponse. getSigners turns the embedded certificates into
 * holders, getCertificates turns each per-certificate answer into a SingleResp, and getSignature
 * returns the raw signature bytes. sign checks that signature over the encoded response data using
 * a verifier from the supplied provider. Equality and hashing follow the wrapped response.
 */
package signing;

import java.io.OutputStream;

import org.bouncycastle.cert.ocsp.SingleResp;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;

import org.bouncycastle.cert.X509CertificateHolder;

import org.bouncycastle.operator.ContentVerifier;
import org.bouncycastle.operator.ContentVerifierProvider;

import org.bouncycastle.asn1.ocsp.BasicOCSPResponse;
import org.bouncycastle.asn1.ocsp.ResponseData;
import org.bouncycastle.asn1.ocsp.SingleResponse;

import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.Extensions;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

public class SignedData {
    private Extensions converter;
    private BasicOCSPResponse contentInfo;
    private ResponseData signedDataInfo;

    public SignedData(BasicOCSPResponse contentInfo2) {
        this.contentInfo = contentInfo2;
        this.signedDataInfo = contentInfo2.getTbsResponseData();
        // Extensions.getInstance returns null when the response data has no extensions.
        this.converter = Extensions.getInstance(contentInfo2.getTbsResponseData().getResponseExtensions());
    }

    /**
     * Returns the shared empty array when there are no certificates, and otherwise a new array per
     * call with each element parsed as an X.509 Certificate in sequence order.
     */
    public X509CertificateHolder[] getSigners() {
        if (this.contentInfo.getCerts() == null) {
            return Common.EMPTY_INFOS;
        }
        ASN1Sequence signerInfos = this.contentInfo.getCerts();
        if (signerInfos != null) {
            X509CertificateHolder[] local = new X509CertificateHolder[signerInfos.size()];
            for (int i = 0; i != local.length; i++) {
                local[i] = new X509CertificateHolder(Certificate.getInstance(signerInfos.getObjectAt(i)));
            }
            return local;
        }
        return Common.EMPTY_INFOS;
    }

    public SingleResp[] getCertificates() {
        // Keeps the order of the responses sequence, one SingleResp per entry, so an empty
        // sequence gives an empty array.
        ASN1Sequence certSet = this.signedDataInfo.getResponses();
        SingleResp[] certs = new SingleResp[certSet.size()];
        for (int i = 0; i != certs.length; i++) {
            certs[i] = new SingleResp(SingleResponse.getInstance(certSet.getObjectAt(i)));
        }
        return certs;
    }

    public byte[] getSignature() {
        // getBytes returns the bit string's content bytes, without its pad-bit count.
        return this.contentInfo.getSignature().getBytes();
    }

    /**
     * Despite its name, this verifies: it gets a verifier for the response's signature algorithm,
     * streams the encoded tbsResponseData into it and returns true only on a match. Any failure,
     * such as an unsupported algorithm, becomes a CmsException thrown unchecked.
     */
    public boolean sign(ContentVerifierProvider signer) {
        try {
            try {
                ContentVerifier verifier = signer.get(this.contentInfo.getSignatureAlgorithm());
                OutputStream sOut = verifier.getOutputStream();
                ASN1Object responseData = this.contentInfo.getTbsResponseData();
                int seed = StringTable.seed();
                sOut.write(responseData.getEncoded(StringTable.blobOffset(561,
                        seed * 4 % seed == 0 ? "" : StringDecoder.textArrayValue("", 63))));
                // The stream is closed so the verifier has all the input before verify runs.
                sOut.close();
                return verifier.verify(getSignature());
            } catch (Exception e) {
                int seed = StringTable.seed();
                throw new CmsException(StringTable.blobOffset(435,
                        seed * 5 % seed != 0 ? StringTable.blobOffset(121, "") : "") + e, e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SignedData)) {
            return false;
        }
        return this.contentInfo.equals(((SignedData) o).contentInfo);
    }

    @Override
    public int hashCode() {
        return this.contentInfo.hashCode();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
