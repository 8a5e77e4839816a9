/*
 * Carries a one-way Binder callback that reports either an error (an int code and a message) or
 * success with two CardInfo values, either of which may be null. A caller holding a remote IBinder
 * gets a Proxy from asInterface. The Proxy writes the interface token and the arguments into a
 * Parcel and sends transaction 1 or 2. The receiving Stub's onTransact checks the token, rebuilds
 * the arguments and calls its subclass's onSuccess or onError. Proxy writes and Stub reads must
 * stay in step, field by field.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public interface ICardEnableEventCallback extends IInterface {
    void onError(int errorCode, String message) throws RemoteException;

    void onSuccess(CardInfo cardInfo, CardInfo cardInfo2) throws RemoteException;

    public abstract static class Stub extends Binder implements ICardEnableEventCallback {
        private static final String DESCRIPTOR = "";
        /**
         * Transaction codes shared by Proxy.transact and Stub.onTransact: 1 selects onSuccess and
         * 2 selects onError, so changing one side alone sends calls to the wrong handler.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            int seed = StringDecoder.seed();
            // Registers this object under the descriptor from StringDecoder, so asInterface in the
            // same process finds it through queryLocalInterface and skips Parcel marshalling.
            attachInterface(this, StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(23, "") : "", 6));
        }

        public static ICardEnableEventCallback asInterface(IBinder iBinder) {
            // A null binder yields null rather than a Proxy.
            if (iBinder == null) {
                return null;
            }
            int seed = StringDecoder.seed();
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(46, ""), 3));
            // A local object implementing this interface is returned directly; anything else, such
            // as a binder from another process, is wrapped in a Proxy that marshals each call.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ICardEnableEventCallback)) {
                return new Proxy(iBinder);
            }
            return (ICardEnableEventCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int seed = StringTable.seed();
            // This descriptor must equal the token the Proxy writes with writeInterfaceToken, or
            // enforceInterface rejects the call with a SecurityException.
            String descriptor = StringTable.decode(305, seed * 3 % seed != 0 ? StringTable.decode(116, "") : "");
            if (code != 1) {
                if (code == 2) {
                    data.enforceInterface(descriptor);
                    onError(data.readInt(), data.readString());
                    return true;
                } else if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString(descriptor);
                    return true;
                }
            } else {
                data.enforceInterface(descriptor);
                // Each CardInfo is preceded by an int flag: nonzero means a CardInfo follows, and
                // zero means null with nothing following. Java evaluates the arguments left to
                // right, so the first flag and object are read before the second, matching the
                // Proxy's write order.
                onSuccess(data.readInt() != 0 ? CardInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? CardInfo.CREATOR.createFromParcel(data) : null);
                return true;
            }
        }

        private static class Proxy implements ICardEnableEventCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                int seed = StringTable.seed();
                return StringTable.decode(1035, seed * 5 % seed != 0 ? StringTable.decode(97, "") : "");
            }

            @Override
            public void onError(int errorCode, String message) throws RemoteException {
                // The Parcel comes from a pool and is recycled in finally, so it goes back to the
                // pool even when transact throws.
                Parcel data = Parcel.obtain();
                try {
                    int seed = StringTable.seed();
                    data.writeInterfaceToken(StringTable.decode(1485, seed * 4 % seed != 0 ? StringTable.decode(108, "") : ""));
                    data.writeInt(errorCode);
                    data.writeString(message);
                    // Flag 1 is FLAG_ONEWAY: the call returns without waiting for the Stub to run,
                    // so no reply Parcel is passed and no result comes back.
                    this.mRemote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(CardInfo cardInfo, CardInfo cardInfo2) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    int seed = StringTable.seed();
                    data.writeInterfaceToken(StringTable.decode(127, seed * 2 % seed != 0 ? StringTable.decode(93, "") : ""));
                    // Writes 1 and then the CardInfo, or only 0 for null, so null survives the
                    // trip. For example, (a, null) sends 1, a's fields, then 0.
                    if (cardInfo != null) {
                        data.writeInt(1);
                        cardInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (cardInfo2 != null) {
                        data.writeInt(1);
                        cardInfo2.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
