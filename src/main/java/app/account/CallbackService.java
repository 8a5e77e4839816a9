/*
 * A binder interface that hands callbacks and a request to a remote connect call.
 */
package app.account;

import android.os.IInterface;

public interface CallbackService extends IInterface {
    public void connect(ServiceCallbacks callbacks, ServiceRequest request);
}
