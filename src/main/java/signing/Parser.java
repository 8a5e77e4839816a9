/*
 * Decodes an OCSP response. The byte-array and stream constructors both lead to the
 * ASN1InputStream constructor, which reads one object and turns decoding errors into
 * CertIOException. getVersion returns the response status, and getContent returns a SignedData for
 * the basic response type, the raw octets for any other type, or null when there are no response
 * bytes. Equality and hashing follow the decoded response.
 */
package signing;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1Exception;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.cert.CertIOException;

import org.bouncycastle.asn1.ocsp.BasicOCSPResponse;
import org.bouncycastle.asn1.ocsp.OCSPResponse;
import org.bouncycastle.asn1.ocsp.ResponseBytes;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

public class Parser {
    private OCSPResponse content;

    private Parser(ASN1InputStream content2) {
        try {
            try {
                // Lets the ASN1Exception handler below stay valid for the compiler.
                if (false) {
                    throw (ASN1Exception) null;
                }
                // Only the first ASN.1 object is read, and any data after it is ignored.
                this.content = OCSPResponse.getInstance(content2.readObject());
            } catch (IllegalArgumentException e) {
                StringBuilder sb = new StringBuilder();
                int seed = StringTable.seed();
                sb.append(StringTable.blobOffset(153,
                        seed * 2 % seed == 0 ? "" : StringTable.blobOffset(27, "")));
                sb.append(e.getMessage());
                throw new CertIOException(sb.toString(), e);
            } catch (ClassCastException e2) {
                StringBuilder sb2 = new StringBuilder();
                int seed = StringTable.seed();
                sb2.append(StringTable.blobOffset(3,
                        seed * 5 % seed == 0 ? "" : StringDecoder.textArrayValue("", 36)));
                sb2.append(e2.getMessage());
                throw new CertIOException(sb2.toString(), e2);
            } catch (ASN1Exception e3) {
                StringBuilder sb3 = new StringBuilder();
                int seed = StringTable.seed();
                sb3.append(StringTable.blobOffset(-3,
                        seed * 5 % seed == 0 ? "" : StringTable.blobOffset(27, "")));
                sb3.append(e3.getMessage());
                throw new CertIOException(sb3.toString(), e3);
            }
            // An empty stream makes readObject return null, which getInstance passes through, so
            // this check reports it as CertIOException.
            if (this.content == null) {
                int seed = StringTable.seed();
                throw new CertIOException(StringTable.blobOffset(793,
                        seed * 3 % seed != 0 ? StringTable.blobOffset(83, "") : ""));
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked CertIOException leave the constructor without a throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    public int getVersion() {
        // Returns the responseStatus enumerated value rather than a version number; in OCSP, 0
        // means successful.
        return this.content.getResponseStatus().getValue().intValue();
    }

    public Object getContent() {
        try {
            ResponseBytes content2 = this.content.getResponseBytes();
            // Responses that are not successful normally carry no responseBytes, so callers get
            // null here.
            if (content2 == null) {
                return null;
            }
            if (!content2.getResponseType().equals(OCSPObjectIdentifiers.id_pkix_ocsp_basic)) {
                // Response types other than basic come back as the unparsed OCTET STRING object.
                return content2.getResponse();
            }
            try {
                // The basic response is encoded inside the octet string; any parse failure becomes
                // a CmsException with the cause text appended, thrown unchecked.
                ASN1Primitive sequence = ASN1Primitive.fromByteArray(content2.getResponse().getOctets());
                return new SignedData(BasicOCSPResponse.getInstance(sequence));
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                int seed = StringDecoder.seed();
                sb.append(StringDecoder.textArrayValue(seed * 4 % seed == 0
                        ? "" : StringDecoder.textArrayValue("", 109), 60));
                sb.append(e);
                throw new CmsException(sb.toString(), e);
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
        if (!(o instanceof Parser)) {
            return false;
        }
        // content is never null after construction, so comparing it is enough for equality.
        return this.content.equals(((Parser) o).content);
    }

    @Override
    public int hashCode() {
        return this.content.hashCode();
    }

    public Parser(InputStream in) {
        this(new ASN1InputStream(in));
    }

    public Parser(byte[] sigBlock) {
        this(new ByteArrayInputStream(sigBlock));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
