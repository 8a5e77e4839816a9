/*
 * Assembles an OCSP request. addSigner queues a Signer's CertID with no extensions, and build
 * calls generate without a ContentSigner, which gives an unsigned request wrapped in an Encoder.
 * With a ContentSigner, generate needs a requestor name, signs the encoded TBSRequest, and
 * attaches the signature plus any certificates supplied.
 */
package signing;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;

import org.bouncycastle.cert.X509CertificateHolder;

import org.bouncycastle.operator.ContentSigner;

import org.bouncycastle.asn1.ocsp.TBSRequest;
import org.bouncycastle.asn1.ocsp.Request;
import org.bouncycastle.asn1.ocsp.Signature;
import org.bouncycastle.asn1.ocsp.OCSPRequest;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

public class SignedDataBuilder {
    /**
     * Entries stay in the order they were added, and duplicates are kept.
     */
    private List entries = new ArrayList();
    /**
     * Request extensions and requestor name for the TBSRequest; when null, they are left out of
     * the encoding.
     */
    private Extensions outputEncryptor = null;
    private GeneralName signerInfoBuilder = null;

    /**
     * Pairs a Signer with its own single-request extensions, which are null when added through
     * addSigner.
     */
    private class Entry {
        Extensions extra;
        Signer signer;

        public Entry(Signer signer2, Extensions extra2) {
            this.signer = signer2;
            this.extra = extra2;
        }

        public Request toSignerInfo() {
            return new Request(this.signer.getSignerInfo(), this.extra);
        }
    }

    private Encoder generate(ContentSigner encryptor, X509CertificateHolder[] _signers) {
        try {
            Signature _info;
            Iterator it = this.entries.iterator();
            ASN1EncodableVector sigs = new ASN1EncodableVector();
            while (it.hasNext()) {
                try {
                    // A failure while converting any entry stops the build with a CmsException.
                    sigs.add(((Entry) it.next()).toSignerInfo());
                } catch (Exception e) {
                    int seed = StringDecoder.seed();
                    throw new CmsException(StringDecoder.textArrayValue(seed * 3 % seed == 0
                            ? "" : StringTable.blobOffset(31, ""), 197), e);
                }
            }
            // The TBSRequest is built before signing because the signature covers its encoding.
            TBSRequest data = new TBSRequest(this.signerInfoBuilder, new DERSequence(sigs), this.outputEncryptor);
            // A null signer gives an unsigned request with no optionalSignature.
            if (encryptor != null) {
                // Signing requires a requestor name; without one, this throws a CmsException.
                if (this.signerInfoBuilder != null) {
                    try {
                        OutputStream sOut = encryptor.getOutputStream();
                        int seed = StringDecoder.seed();
                        sOut.write(data.getEncoded(StringDecoder.textArrayValue(seed * 2 % seed != 0
                                ? StringDecoder.textArrayValue("", 28) : "", 6)));
                        // Closing the stream finishes the signed input before getSignature is read
                        // below.
                        sOut.close();
                    } catch (Exception e2) {
                        StringBuilder sb = new StringBuilder();
                        int seed = StringDecoder.seed();
                        sb.append(StringDecoder.textArrayValue(seed * 5 % seed != 0
                                ? StringDecoder.textArrayValue("", 94) : "", 114));
                        sb.append(e2);
                        throw new CmsException(sb.toString(), e2);
                    }
                } else {
                    int seed = StringDecoder.seed();
                    throw new CmsException(StringDecoder.textArrayValue(seed * 5 % seed != 0
                            ? StringDecoder.textArrayValue("", 38) : "", 34));
                }
                DERBitString encryptionOID = new DERBitString(encryptor.getSignature());
                AlgorithmIdentifier digestAlgId2 = encryptor.getAlgorithmIdentifier();
                // With null or empty certificates, the Signature carries only the algorithm and
                // value; otherwise the certificates are added in the order given.
                if (_signers == null || _signers.length <= 0) {
                    _info = new Signature(digestAlgId2, encryptionOID);
                } else {
                    ASN1EncodableVector certs = new ASN1EncodableVector();
                    for (int i = 0; i != _signers.length; i++) {
                        certs.add(_signers[i].toASN1Structure());
                    }
                    _info = new Signature(digestAlgId2, encryptionOID, new DERSequence(certs));
                }
            } else {
                _info = null;
            }
            return new Encoder(new OCSPRequest(data, _info));
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked CmsException escape without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns this for chaining; addSigner(a).addSigner(b).build() gives a request with two
     * Request entries, a then b.
     */
    public SignedDataBuilder addSigner(Signer signer) {
        this.entries.add(new Entry(signer, null));
        return this;
    }

    /**
     * Builds from the current entries and can be called again after more signers are added.
     */
    public Encoder build() {
        return generate(null, null);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
