/*
 * Identifies one certificate in an OCSP request by a CertID. It either wraps a given CertID or
 * computes one from a certificate, a digest calculator and a serial. Equality and hashing compare
 * ASN.1 forms.
 */
package signing;

import java.io.OutputStream;
import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DEROctetString;

import org.bouncycastle.cert.X509CertificateHolder;

import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;

import org.bouncycastle.operator.DigestCalculator;

import org.bouncycastle.asn1.ocsp.CertID;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

public class Signer {
    /**
     * SHA-1 with NULL parameters, the usual digest algorithm for CertID hashes.
     */
    public static final AlgorithmIdentifier DEFAULT_DIGEST = new AlgorithmIdentifier(X509ObjectIdentifiers.id_SHA1, DERNull.INSTANCE);
    private final CertID signerInfo;

    /**
     * Both digests come from this certificate's subject name and public key, so it acts as the
     * issuer, while the serial names the certificate being checked.
     */
    private static CertID build(DigestCalculator application, X509CertificateHolder constellation, ASN1Integer serial) {
        try {
            try {
                OutputStream sOut = application.getOutputStream();
                ASN1Object subject = constellation.toASN1Structure().getSubject();
                int seed = StringTable.seed();
                sOut.write(subject.getEncoded(StringTable.blobOffset(111,
                        seed * 4 % seed != 0 ? StringTable.blobOffset(36, "") : "")));
                sOut.close();
                // The calculator is used twice in turn, so each getDigest must complete one hash
                // before the next getOutputStream starts another.
                DEROctetString digestAlgorithm = new DEROctetString(application.getDigest());
                SubjectPublicKeyInfo encryptionAlgorithm = constellation.getSubjectPublicKeyInfo();
                OutputStream sOut2 = application.getOutputStream();
                // Only the public key bits are hashed, not the algorithm identifier or the bit
                // string wrapper.
                sOut2.write(encryptionAlgorithm.getPublicKeyData().getOctets());
                sOut2.close();
                DEROctetString keyDigest = new DEROctetString(application.getDigest());
                return new CertID(application.getAlgorithmIdentifier(), digestAlgorithm, keyDigest, serial);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                int seed = StringTable.seed();
                sb.append(StringTable.blobOffset(-13,
                        seed * 4 % seed == 0 ? "" : StringDecoder.textArrayValue("", 113)));
                sb.append(e);
                throw new CmsException(sb.toString(), e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public BigInteger getSerialNumber() {
        return this.signerInfo.getSerialNumber().getValue();
    }

    public CertID getSignerInfo() {
        return this.signerInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for null and for other types.
        if (!(o instanceof Signer)) {
            return false;
        }
        Signer other = (Signer) o;
        return this.signerInfo.toASN1Primitive().equals(other.signerInfo.toASN1Primitive());
    }

    @Override
    public int hashCode() {
        return this.signerInfo.toASN1Primitive().hashCode();
    }

    public Signer(CertID signerInfo2) {
        if (signerInfo2 != null) {
            this.signerInfo = signerInfo2;
        } else {
            // A null CertID is rejected at construction, so the other methods can rely on
            // signerInfo.
            int seed = StringDecoder.seed();
            throw new IllegalArgumentException(StringDecoder.textArrayValue(seed * 2 % seed != 0
                    ? StringTable.blobOffset(38, "") : "", -22));
        }
    }

    public Signer(DigestCalculator application, X509CertificateHolder constellation, BigInteger stand) {
        // The serial is wrapped as an ASN1Integer for the CertID.
        this.signerInfo = build(application, constellation, new ASN1Integer(stand));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
