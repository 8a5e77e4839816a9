package signing;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import asn1.Asn1Exception;
import asn1.Asn1InputStream;
import asn1.Asn1Primitive;

import cert.MalformedDataException;

import structures.BasicResponse;
import structures.Response;
import structures.ResponseBytes;
import structures.ResponseTypes;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

public class Parser {
    private Response content;

    private Parser(Asn1InputStream content2) {
        try {
            try {
                // Lets the Asn1Exception handler below stay valid for the compiler.
                if (false) {
                    throw (Asn1Exception) null;
                }
                this.content = Response.getInstance(content2.readObject());
            } catch (IllegalArgumentException e) {
                StringBuilder sb = new StringBuilder();
                int seed = StringTable.seed();
                sb.append(StringTable.blobOffset(153,
                        seed * 2 % seed == 0 ? "" : StringTable.blobOffset(27, "")));
                sb.append(e.getMessage());
                throw new MalformedDataException(sb.toString(), e);
            } catch (ClassCastException e2) {
                StringBuilder sb2 = new StringBuilder();
                int seed = StringTable.seed();
                sb2.append(StringTable.blobOffset(3,
                        seed * 5 % seed == 0 ? "" : StringDecoder.textArrayValue("", 36)));
                sb2.append(e2.getMessage());
                throw new MalformedDataException(sb2.toString(), e2);
            } catch (Asn1Exception e3) {
                StringBuilder sb3 = new StringBuilder();
                int seed = StringTable.seed();
                sb3.append(StringTable.blobOffset(-3,
                        seed * 5 % seed == 0 ? "" : StringTable.blobOffset(27, "")));
                sb3.append(e3.getMessage());
                throw new MalformedDataException(sb3.toString(), e3);
            }
            if (this.content == null) {
                int seed = StringTable.seed();
                throw new MalformedDataException(StringTable.blobOffset(793,
                        seed * 3 % seed != 0 ? StringTable.blobOffset(83, "") : ""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public int getVersion() {
        return this.content.getResponseStatus().getCode().intValue();
    }

    public Object getContent() {
        try {
            ResponseBytes content2 = this.content.getResponseBytes();
            if (content2 == null) {
                return null;
            }
            if (!content2.getResponseType().equals(ResponseTypes.BASIC)) {
                return content2.getResponse();
            }
            try {
                Asn1Primitive sequence = Asn1Primitive.fromByteArray(content2.getResponse().getOctets());
                return new SignedData(BasicResponse.getInstance(sequence));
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
        return this.content.equals(((Parser) o).content);
    }

    @Override
    public int hashCode() {
        return this.content.hashCode();
    }

    public Parser(InputStream in) {
        this(new Asn1InputStream(in));
    }

    public Parser(byte[] sigBlock) {
        this(new ByteArrayInputStream(sigBlock));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
