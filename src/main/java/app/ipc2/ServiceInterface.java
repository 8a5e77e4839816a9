/*
 * App-side view of the card cooperation service's binder calls. Each call returns an int status
 * and may throw RemoteException across the process boundary. Stub.asInterface hands a bound
 * IBinder to the transport stub and returns the result as this interface.
 */
package app.ipc2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import jp.normenia.android.IDcardCooperationCallbacks;
import jp.normenia.android.IDcardCooperationService;

/**
 * The card cooperation service as the app binds it; its transport is {@link IDcardCooperationService}.
 */
public interface ServiceInterface extends IInterface {

    int register(String appId, IDcardCooperationCallbacks callback) throws RemoteException;

    int unregister(String subscribeId, IDcardCooperationCallbacks callback) throws RemoteException;

    int cancel(String appId, IDcardCooperationCallbacks callback) throws RemoteException;

    int registerWithPackage(String appId, String sessionInfo, IDcardCooperationCallbacks callback) throws RemoteException;

    int unregisterWithPackage(String appId, String sessionInfo, IDcardCooperationCallbacks callback) throws RemoteException;

    int isRegistered(String name) throws RemoteException;

    abstract class Stub {
        public static ServiceInterface asInterface(IBinder binder) {
            // The caller must still bind to the service to obtain the binder passed here.
            return IDcardCooperationService.Stub.asInterface(binder);
        }
    }
}
