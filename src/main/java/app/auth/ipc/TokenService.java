/*
 * Declares a binder interface with four calls, each taking a client id, one or two strings and a
 * callback, and returning an int. TokenServiceStub is the receiving side: onTransact turns the
 * transaction code into an index from 0 to 3, reads the parcel and dispatches to the abstract
 * methods that a subclass implements. Proxy is the sending side: it passes the same index and
 * arguments to Transactions.call and reads back the int. The order in which Proxy writes arguments
 * must match the order in which onTransact reads them, or the strings and the callback land in the
 * wrong parameters.
 */
package app.auth.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Token service of the ID manager app (AIDL style: Stub receives, Proxy sends).
 * Each call answers 0 when accepted; the result comes later on the callback with the request id echoed.
 */
public interface TokenService extends IInterface {

    int getAuthToken(String clientId, String requestId, EventCallback callback) throws RemoteException;

    int getOneTimeToken(String clientId, String requestId, EventCallback callback) throws RemoteException;

    int checkOpenId(String clientId, String openId, String requestId, EventCallback callback) throws RemoteException;

    int checkAccount(String clientId, String accountId, String requestId, EventCallback callback) throws RemoteException;

    abstract class TokenServiceStub extends Binder implements TokenService {
        /**
         * Both sides must use this string. Proxy writes it as the interface token,
         * enforceInterface checks it, and attachInterface registers it so queryLocalInterface can
         * find the stub.
         */
        static final String DESCRIPTOR = "app.auth.ipc.TokenService";

        public TokenServiceStub() {
            // After this registration, queryLocalInterface(DESCRIPTOR) returns this stub, so a
            // caller in the same process gets the object itself rather than a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static TokenService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from the same process yields the local stub and calls skip parceling. A
            // remote binder yields null here and is wrapped in a new Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof TokenService ? (TokenService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface-descriptor query is answered with the descriptor alone, without
            // reading any arguments.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // The index maps a code to a method. For example, FIRST_CALL_TRANSACTION + 2 gives
            // index 2, which goes to checkOpenId. Any code outside 0..3 falls back to Binder's
            // default handling.
            int index = code - FIRST_CALL_TRANSACTION;
            if (index < 0 || index > 3) {
                return super.onTransact(code, data, reply, flags);
            }
            // This rejects a parcel whose interface token differs from DESCRIPTOR before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            String clientId = data.readString();
            String second = data.readString();
            // Indexes 2 and 3 carry an extra string. For them, second is openId or accountId and
            // third is requestId. For 0 and 1, second is requestId and third stays null.
            String third = index >= 2 ? data.readString() : null;
            // The callback binder is read last because Proxy writes it after all the strings.
            EventCallback callback = EventCallback.EventCallbackStub.asInterface(data.readStrongBinder());
            int result;
            if (index == 0) {
                result = getAuthToken(clientId, second, callback);
            } else if (index == 1) {
                result = getOneTimeToken(clientId, second, callback);
            } else if (index == 2) {
                result = checkOpenId(clientId, second, third, callback);
            } else {
                result = checkAccount(clientId, second, third, callback);
            }
            // writeNoException must come before the int. Transactions.call runs readException
            // first and then readInt, and both read in this order.
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static class Proxy implements TokenService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int getAuthToken(String clientId, String requestId, EventCallback callback) throws RemoteException {
                // Index 0 matches the getAuthToken branch in onTransact. Passing true makes
                // Transactions.call read the reply int.
                return Transactions.call(mRemote, DESCRIPTOR, 0, true, clientId, requestId, callback);
            }

            @Override
            public int getOneTimeToken(String clientId, String requestId, EventCallback callback) throws RemoteException {
                // Index 1 matches the getOneTimeToken branch.
                return Transactions.call(mRemote, DESCRIPTOR, 1, true, clientId, requestId, callback);
            }

            @Override
            public int checkOpenId(String clientId, String openId, String requestId, EventCallback callback) throws RemoteException {
                // openId is written before requestId, which matches onTransact reading second and
                // then third for index 2.
                return Transactions.call(mRemote, DESCRIPTOR, 2, true, clientId, openId, requestId, callback);
            }

            @Override
            public int checkAccount(String clientId, String accountId, String requestId, EventCallback callback) throws RemoteException {
                // Index 3 matches the final else branch in onTransact, which calls checkAccount
                // with accountId as second.
                return Transactions.call(mRemote, DESCRIPTOR, 3, true, clientId, accountId, requestId, callback);
            }
        }
    }
}
