/*
 * A binder interface in which two calls turn a CertificateRequest into a VerificationResult, one
 * registers a Listener with CertificateData, and one reports an enabled flag.
 */
package app.account;

import android.os.IInterface;
import app.codec.CertificateData;
import app.codec.CertificateRequest;
import app.codec.VerificationResult;
import ipc.Listener;

public interface RequestService extends IInterface {
    public VerificationResult requestLocation(CertificateRequest request);

    public VerificationResult requestLastLocation(CertificateRequest request);

    public boolean registerListener(CertificateData certificateData, Listener listener);

    public boolean isEnabled();
}
