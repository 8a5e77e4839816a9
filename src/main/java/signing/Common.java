/*
 * Shared constants and a date conversion for the signing classes; for example,
 * SignedData.getSigners returns EMPTY_INFOS when a response carries no certificates.
 */
package signing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bouncycastle.asn1.ASN1GeneralizedTime;

import org.bouncycastle.cert.X509CertificateHolder;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

abstract class Common {
    static final X509CertificateHolder[] EMPTY_INFOS = new X509CertificateHolder[0];
    /**
     * Raw unmodifiable empty collections; any attempt to add to them throws
     * UnsupportedOperationException.
     */
    static List EMPTY_LIST = Collections.unmodifiableList(new ArrayList());
    static Set EMPTY_SET = Collections.unmodifiableSet(new HashSet());

    /**
     * A failure from getDate becomes an IllegalStateException carrying the original message text,
     * but not the original exception as its cause.
     */
    static Date toDate(ASN1GeneralizedTime time) {
        try {
            return time.getDate();
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            int seed = StringTable.seed();
            sb.append(StringTable.blobOffset(-45,
                    seed * 3 % seed == 0 ? "" : StringDecoder.textArrayValue("", 64)));
            sb.append(e.getMessage());
            throw new IllegalStateException(sb.toString());
        }
    }
}
