/*
 * Binder interface for sending an action and extras together with a callback.
 */
package app.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceInterface extends IInterface {
    void sendWithCallback(String action, Bundle extras, ResultCallback callback) throws RemoteException;
}
