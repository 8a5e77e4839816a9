package signing;

import java.io.OutputStream;
import java.math.BigInteger;

import asn1.Asn1Integer;
import asn1.Asn1Null;
import asn1.Asn1Object;
import asn1.DerOctetString;

import cert.CertificateHolder;

import app.constants2.StringConstants;

import operator.DigestCalculator;

import structures.CertId;

import x509.AlgorithmIdentifier;
import x509.PublicKeyInfo;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

public class Signer {
    public static final AlgorithmIdentifier DEFAULT_DIGEST = new AlgorithmIdentifier(StringConstants.iota, Asn1Null.INSTANCE);
    private final CertId signerInfo;

    private static CertId build(DigestCalculator application, CertificateHolder constellation, Asn1Integer serial) {
        try {
            try {
                OutputStream sOut = application.getOutputStream();
                Asn1Object subject = constellation.toStructure().getSubject();
                int seed = StringTable.seed();
                sOut.write(subject.getEncoded(StringTable.blobOffset(111,
                        seed * 4 % seed != 0 ? StringTable.blobOffset(36, "") : "")));
                sOut.close();
                DerOctetString digestAlgorithm = new DerOctetString(application.getDigest());
                PublicKeyInfo encryptionAlgorithm = constellation.getPublicKeyInfo();
                OutputStream sOut2 = application.getOutputStream();
                sOut2.write(encryptionAlgorithm.getPublicKeyData().getOctets());
                sOut2.close();
                DerOctetString keyDigest = new DerOctetString(application.getDigest());
                return new CertId(application.getAlgorithmIdentifier(), digestAlgorithm, keyDigest, serial);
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

    public CertId getSignerInfo() {
        return this.signerInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Signer)) {
            return false;
        }
        Signer other = (Signer) o;
        return this.signerInfo.toPrimitive().equals(other.signerInfo.toPrimitive());
    }

    @Override
    public int hashCode() {
        return this.signerInfo.toPrimitive().hashCode();
    }

    public Signer(CertId signerInfo2) {
        if (signerInfo2 != null) {
            this.signerInfo = signerInfo2;
        } else {
            int seed = StringDecoder.seed();
            throw new IllegalArgumentException(StringDecoder.textArrayValue(seed * 2 % seed != 0
                    ? StringTable.blobOffset(38, "") : "", -22));
        }
    }

    public Signer(DigestCalculator application, CertificateHolder constellation, BigInteger stand) {
        this.signerInfo = build(application, constellation, new Asn1Integer(stand));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
