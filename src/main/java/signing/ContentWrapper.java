/*
 * Holds an OCSP RevokedInfo in a package-visible field and marks itself with Sentinel.
 */
package signing;

import org.bouncycastle.asn1.ocsp.RevokedInfo;

public class ContentWrapper implements Sentinel {
    RevokedInfo info;

    public ContentWrapper(RevokedInfo info2) {
        this.info = info2;
    }
}
