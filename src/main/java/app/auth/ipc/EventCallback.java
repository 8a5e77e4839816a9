/*
 * Carries six result notifications from the token service back to this app. asInterface gives the
 * local stub in the same process, or else a Proxy whose methods forward through Transactions with
 * their index. On the receiving side, onTransact reads the arguments in the order the Proxy passes
 * them and calls the matching method on the Stub subclass. The reply carries no value, only the
 * no-exception marker.
 */
package app.auth.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the ID manager app's token service (AIDL style: Stub receives, Proxy sends).
 */
public interface EventCallback extends IInterface {

    void onMove(int result, int errorCode, String value) throws RemoteException;

    void onDelete(int result, int errorCode, String value) throws RemoteException;

    void onQuery(int result, String value) throws RemoteException;

    void onCreate(int result, String value, String id) throws RemoteException;

    void onUpdate(int result, String value, String id) throws RemoteException;

    void onEvent(int result, int errorCode, String value) throws RemoteException;

    abstract class EventCallbackStub extends Binder implements EventCallback {
        static final String DESCRIPTOR = "app.auth.ipc.EventCallback";

        public EventCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; in the same process the local object is returned and no Proxy
         * is made.
         */
        public static EventCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof EventCallback ? (EventCallback) local : new Proxy(binder);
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
            // Codes are turned into offsets 0 to 5 from FIRST_CALL_TRANSACTION; anything outside
            // that range goes to Binder's default handling.
            int index = code - FIRST_CALL_TRANSACTION;
            if (index < 0 || index > 5) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Every method's first argument is an int result, read here before the layout splits
            // by offset.
            int result = data.readInt();
            // Offset 2 carries one string; offsets 3 and 4 carry value then id; the rest, 0, 1 and
            // 5, carry an int error code then a string.
            if (index == 2) {
                onQuery(result, data.readString());
            } else if (index == 3 || index == 4) {
                String value = data.readString();
                String id = data.readString();
                if (index == 3) {
                    onCreate(result, value, id);
                } else {
                    onUpdate(result, value, id);
                }
            } else {
                int errorCode = data.readInt();
                String value = data.readString();
                if (index == 0) {
                    onMove(result, errorCode, value);
                } else if (index == 1) {
                    onDelete(result, errorCode, value);
                } else {
                    // Only offset 5 reaches this branch, since 0 and 1 are handled above and 2 to
                    // 4 earlier.
                    onEvent(result, errorCode, value);
                }
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements EventCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onMove(int result, int errorCode, String value) throws RemoteException {
                // The callback proxies pass false where the service proxies pass true, and each
                // index matches the offset its Stub branch handles.
                Transactions.call(mRemote, DESCRIPTOR, 0, false, result, errorCode, value);
            }

            @Override
            public void onDelete(int result, int errorCode, String value) throws RemoteException {
                Transactions.call(mRemote, DESCRIPTOR, 1, false, result, errorCode, value);
            }

            @Override
            public void onQuery(int result, String value) throws RemoteException {
                Transactions.call(mRemote, DESCRIPTOR, 2, false, result, value);
            }

            @Override
            public void onCreate(int result, String value, String id) throws RemoteException {
                Transactions.call(mRemote, DESCRIPTOR, 3, false, result, value, id);
            }

            @Override
            public void onUpdate(int result, String value, String id) throws RemoteException {
                Transactions.call(mRemote, DESCRIPTOR, 4, false, result, value, id);
            }

            @Override
            public void onEvent(int result, int errorCode, String value) throws RemoteException {
                Transactions.call(mRemote, DESCRIPTOR, 5, false, result, errorCode, value);
            }
        }
    }
}
