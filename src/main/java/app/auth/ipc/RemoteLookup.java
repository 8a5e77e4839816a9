/*
 * Carries four requests to the service. asInterface gives the local object in the same process, or
 * otherwise a Proxy that forwards each call through Transactions with its index. The service's
 * Stub subclass unpacks the transaction in onTransact, runs the method for that index and writes
 * an int result into the reply. Three of the calls take a StatusCallback binder for the later
 * result; submitData takes none and returns nothing.
 */
package app.auth.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * V1 service of the ID manager app (AIDL style: Stub receives, Proxy sends).
 * Each call answers 0 when accepted (-1 on refusal); the result comes later on the callback.
 */
public interface RemoteLookup extends IInterface {

    int fetchRecord(int reqId, String clientId, StatusCallback callback) throws RemoteException;

    int fetchRange(int reqId, String accountId, String clientId, int type, String userName, StatusCallback callback) throws RemoteException;

    int submitBatch(int reqId, String accountId, String clientId, String token, StatusCallback callback) throws RemoteException;

    void submitData(String token, String clientId) throws RemoteException;

    abstract class RemoteLookupStub extends Binder implements RemoteLookup {
        static final String DESCRIPTOR = "app.auth.ipc.RemoteLookup";

        public RemoteLookupStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a same-process object is used directly, without parceling.
         */
        public static RemoteLookup asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteLookup ? (RemoteLookup) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the four offsets 0 to 3 go to Binder's default handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 3) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // result starts at 0, so submitData, which returns nothing, still answers with 0 in
            // the reply.
            int result = 0;
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    // Java evaluates arguments left to right, so the order of the Parcel reads
                    // inside each call is the wire order, and it matches the Proxy's argument
                    // order.
                    result = fetchRecord(data.readInt(), data.readString(), StatusCallback.StatusCallbackStub.asInterface(data.readStrongBinder()));
                    break;
                case 1:
                    // fetchRange reads an int, two strings, an int, a string and then the callback
                    // binder, that is reqId, accountId, clientId, type and userName.
                    result = fetchRange(data.readInt(), data.readString(), data.readString(), data.readInt(), data.readString(),
                            StatusCallback.StatusCallbackStub.asInterface(data.readStrongBinder()));
                    break;
                case 2:
                    result = submitBatch(data.readInt(), data.readString(), data.readString(), data.readString(),
                            StatusCallback.StatusCallbackStub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    // Only offset 3 reaches default, because the range check above excludes every
                    // other value.
                    submitData(data.readString(), data.readString());
                    break;
            }
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static class Proxy implements RemoteLookup {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int fetchRecord(int reqId, String clientId, StatusCallback callback) throws RemoteException {
                return Transactions.call(mRemote, DESCRIPTOR, 0, true, reqId, clientId, callback);
            }

            @Override
            public int fetchRange(int reqId, String accountId, String clientId, int type, String userName, StatusCallback callback) throws RemoteException {
                return Transactions.call(mRemote, DESCRIPTOR, 1, true, reqId, accountId, clientId, type, userName, callback);
            }

            @Override
            public int submitBatch(int reqId, String accountId, String clientId, String token, StatusCallback callback) throws RemoteException {
                return Transactions.call(mRemote, DESCRIPTOR, 2, true, reqId, accountId, clientId, token, callback);
            }

            @Override
            public void submitData(String token, String clientId) throws RemoteException {
                // submitData also passes true, like the other service calls, even though its reply
                // carries only the 0 result the Stub writes.
                Transactions.call(mRemote, DESCRIPTOR, 3, true, token, clientId);
            }
        }
    }
}
