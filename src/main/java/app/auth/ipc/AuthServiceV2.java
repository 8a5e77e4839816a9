/*
 * Carries the authorize and registerReceiver calls between processes. A caller gets an
 * AuthServiceV2 from asInterface. In the same process that is the local object; otherwise it is a
 * Proxy that forwards each call through Transactions over the binder. On the remote side, the Stub
 * subclass receives the transaction in onTransact, reads the arguments back, runs its own
 * implementation and writes the int result into the reply.
 */
package app.auth.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * V2 service of the ID manager app (AIDL style: Stub receives, Proxy sends).
 * Each call answers 0 when accepted (-1 on refusal); the result comes later on the callback.
 */
public interface AuthServiceV2 extends IInterface {

    int authorize(int reqId, String clientId, String arg1, String arg2, String arg3, String arg4, StatusCallback callback) throws RemoteException;

    int registerReceiver(int reqId, String clientId, String receiver1, String receiver2, String receiver3, String receiver4, StatusCallback callback) throws RemoteException;

    abstract class AuthServiceV2Stub extends Binder implements AuthServiceV2 {
        static final String DESCRIPTOR = "app.auth.ipc.AuthServiceV2";

        public AuthServiceV2Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; queryLocalInterface finds the object only in its own process,
         * where calls skip parceling altogether.
         */
        public static AuthServiceV2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof AuthServiceV2 ? (AuthServiceV2) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor, so it is answered before the token
            // check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Only the first two call codes are handled here; every other code goes to Binder's
            // default handling.
            if (code != FIRST_CALL_TRANSACTION && code != FIRST_CALL_TRANSACTION + 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface rejects a parcel whose interface token is not DESCRIPTOR. Both
            // methods share one layout, an int, five strings and a callback binder, so only the
            // code decides which one runs.
            data.enforceInterface(DESCRIPTOR);
            int reqId = data.readInt();
            String[] args = {data.readString(), data.readString(), data.readString(), data.readString(), data.readString()};
            StatusCallback callback = StatusCallback.StatusCallbackStub.asInterface(data.readStrongBinder());
            int result = code == FIRST_CALL_TRANSACTION
                    ? authorize(reqId, args[0], args[1], args[2], args[3], args[4], callback)
                    : registerReceiver(reqId, args[0], args[1], args[2], args[3], args[4], callback);
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static class Proxy implements AuthServiceV2 {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int authorize(int reqId, String clientId, String arg1, String arg2, String arg3, String arg4, StatusCallback callback) throws RemoteException {
                // Index 0 matches the position authorize has in the Stub's dispatch, and the
                // arguments follow the order in which the Stub reads them.
                return Transactions.call(mRemote, DESCRIPTOR, 0, true, reqId, clientId, arg1, arg2, arg3, arg4, callback);
            }

            @Override
            public int registerReceiver(int reqId, String clientId, String receiver1, String receiver2, String receiver3, String receiver4, StatusCallback callback) throws RemoteException {
                return Transactions.call(mRemote, DESCRIPTOR, 1, true, reqId, clientId, receiver1, receiver2, receiver3, receiver4, callback);
            }
        }
    }
}
