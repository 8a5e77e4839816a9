/*
 * Carries five status notifications back to this app with the same local-or-Proxy pattern.
 * asInterface returns the same-process object or a Proxy that forwards through Transactions.
 * onTransact on the Stub subclass reads the arguments and calls the method for the transaction's
 * offset. Every method starts with two ints, a request id and a second number, which onTransact
 * reads before it chooses the method.
 */
package app.auth.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the ID manager app's V1/V2 services (AIDL style: Stub receives, Proxy sends).
 */
public interface StatusCallback extends IInterface {

    void onStateChanged(int reqId, int state, String name, boolean flag1, boolean flag2, boolean flag3) throws RemoteException;

    void onResult(int reqId, int subId, String payload, String state, String extra) throws RemoteException;

    void onClose(int reqId, int code) throws RemoteException;

    void onFailure(int reqId, int subId, String payload, String state, String extra) throws RemoteException;

    void onPayload(int reqId, int subId, String payload, String state) throws RemoteException;

    abstract class StatusCallbackStub extends Binder implements StatusCallback {
        static final String DESCRIPTOR = "app.auth.ipc.StatusCallback";

        public StatusCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; the service stubs also use this to turn a received callback
         * binder into this type.
         */
        public static StatusCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof StatusCallback ? (StatusCallback) local : new Proxy(binder);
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
            // Only offsets 0 to 4 are handled; other codes go to Binder's default handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 4) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // These two reads happen for every method, so each Proxy method must send two ints
            // first; onClose receives the second one as its code.
            int reqId = data.readInt();
            int sub = data.readInt();
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    // The three flags travel as ints, and any nonzero value reads as true; for
                    // example, 2 gives true and 0 gives false.
                    onStateChanged(reqId, sub, data.readString(), data.readInt() != 0, data.readInt() != 0, data.readInt() != 0);
                    break;
                case 1:
                    onResult(reqId, sub, data.readString(), data.readString(), data.readString());
                    break;
                case 2:
                    onClose(reqId, sub);
                    break;
                case 3:
                    onFailure(reqId, sub, data.readString(), data.readString(), data.readString());
                    break;
                default:
                    // Only offset 4, onPayload, reaches default after the range check.
                    onPayload(reqId, sub, data.readString(), data.readString());
                    break;
            }
            // Nothing but the no-exception marker is written back.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements StatusCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStateChanged(int reqId, int state, String name, boolean flag1, boolean flag2, boolean flag3) throws RemoteException {
                // Index 0 and false match the other callback proxies; the arguments follow the
                // Stub's read order, with reqId and state first.
                Transactions.call(mRemote, DESCRIPTOR, 0, false, reqId, state, name, flag1, flag2, flag3);
            }

            @Override
            public void onResult(int reqId, int subId, String payload, String state, String extra) throws RemoteException {
                Transactions.call(mRemote, DESCRIPTOR, 1, false, reqId, subId, payload, state, extra);
            }

            @Override
            public void onClose(int reqId, int code) throws RemoteException {
                Transactions.call(mRemote, DESCRIPTOR, 2, false, reqId, code);
            }

            @Override
            public void onFailure(int reqId, int subId, String payload, String state, String extra) throws RemoteException {
                Transactions.call(mRemote, DESCRIPTOR, 3, false, reqId, subId, payload, state, extra);
            }

            @Override
            public void onPayload(int reqId, int subId, String payload, String state) throws RemoteException {
                Transactions.call(mRemote, DESCRIPTOR, 4, false, reqId, subId, payload, state);
            }
        }
    }
}
