package signing;

import java.io.OutputStream;

import asn1.Asn1Object;
import asn1.Asn1Set;

import cert.CertificateHolder;

import operator.Verifier;
import operator.VerifierProvider;

import structures.BasicResponse;
import structures.ResponseData;
import structures.SingleResponse;

import x509.Certificate;
import x509.Extensions;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

public class SignedData {
    private Extensions converter;
    private BasicResponse contentInfo;
    private ResponseData signedDataInfo;

    public SignedData(BasicResponse contentInfo2) {
        this.contentInfo = contentInfo2;
        this.signedDataInfo = contentInfo2.getResponseData();
        this.converter = Extensions.getInstance(contentInfo2.getResponseData().getExtensions());
    }

    public CertificateHolder[] getSigners() {
        if (this.contentInfo.getCertificates() == null) {
            return Common.EMPTY_INFOS;
        }
        Asn1Set signerInfos = this.contentInfo.getCertificates();
        if (signerInfos != null) {
            CertificateHolder[] local = new CertificateHolder[signerInfos.size()];
            for (int i = 0; i != local.length; i++) {
                local[i] = new CertificateHolder(Certificate.getInstance(signerInfos.getObjectAt(i)));
            }
            return local;
        }
        return Common.EMPTY_INFOS;
    }

    public ConfigurationFetcher[] getCertificates() {
        Asn1Set certSet = this.signedDataInfo.getResponses();
        ConfigurationFetcher[] certs = new ConfigurationFetcher[certSet.size()];
        for (int i = 0; i != certs.length; i++) {
            certs[i] = new ConfigurationFetcher(SingleResponse.getInstance(certSet.getObjectAt(i)));
        }
        return certs;
    }

    public byte[] getSignature() {
        return this.contentInfo.getSignature().getBytes();
    }

    public boolean sign(VerifierProvider signer) {
        try {
            try {
                Verifier verifier = signer.get(this.contentInfo.getSignatureAlgorithm());
                OutputStream sOut = verifier.getOutputStream();
                Asn1Object responseData = this.contentInfo.getResponseData();
                int seed = StringTable.seed();
                sOut.write(responseData.getEncoded(StringTable.blobOffset(561,
                        seed * 4 % seed == 0 ? "" : StringDecoder.textArrayValue("", 63))));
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
