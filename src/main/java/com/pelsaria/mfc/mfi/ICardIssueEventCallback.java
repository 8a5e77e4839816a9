/*
 * Carries a one-way Binder callback that reports either an error (an int code and a message) or
 * success with a single CardInfo that may be null. asInterface gives a caller either the local
 * object or a Proxy. The Proxy writes the interface token, then the arguments, into a pooled
 * Parcel and sends transaction 1 or 2. The Stub's onTransact verifies the token, rebuilds the
 * arguments in the same order and dispatches to the abstract handlers its subclass supplies.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public interface ICardIssueEventCallback extends IInterface {
    void onError(int errorCode, String message) throws RemoteException;

    void onSuccess(CardInfo cardInfo) throws RemoteException;

    public abstract static class Stub extends Binder implements ICardIssueEventCallback {
        private static final String DESCRIPTOR = "";
        /**
         * Shared dispatch codes: 1 for onSuccess and 2 for onError, used by both Proxy and Stub.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            int seed = StringDecoder.seed();
            // Attaching the descriptor here is what makes queryLocalInterface find this object for
            // same-process callers.
            attachInterface(this, StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 14), 111));
        }

        public static ICardIssueEventCallback asInterface(IBinder iBinder) {
            // A null binder gives null; a matching local object is returned as is, and any other
            // binder is wrapped in a Proxy.
            if (iBinder == null) {
                return null;
            }
            int seed = StringTable.seed();
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringTable.decode(6, seed * 3 % seed != 0 ? StringDecoder.decode("", 125) : ""));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ICardIssueEventCallback)) {
                return new Proxy(iBinder);
            }
            return (ICardIssueEventCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int seed = StringTable.seed();
            // The descriptor must match the Proxy's interface token, or enforceInterface rejects
            // the call with a SecurityException.
            String descriptor = StringTable.decode(5, seed * 5 % seed != 0 ? StringDecoder.decode("", 35) : "");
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
                // An int flag precedes the CardInfo: nonzero means its fields follow and CREATOR
                // rebuilds it, while zero means null and nothing else is read.
                onSuccess(data.readInt() != 0 ? CardInfo.CREATOR.createFromParcel(data) : null);
                return true;
            }
        }

        private static class Proxy implements ICardIssueEventCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                int seed = StringDecoder.seed();
                return StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(22, ""), 253);
            }

            @Override
            public void onError(int errorCode, String message) throws RemoteException {
                // The Parcel is recycled in finally, so it returns to the pool even when transact
                // throws.
                Parcel data = Parcel.obtain();
                try {
                    int seed = StringDecoder.seed();
                    data.writeInterfaceToken(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(44, ""), 1015));
                    data.writeInt(errorCode);
                    data.writeString(message);
                    // FLAG_ONEWAY (1) with a null reply Parcel: the call is queued and returns
                    // without waiting for onError to run remotely.
                    this.mRemote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(CardInfo cardInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    int seed = StringDecoder.seed();
                    data.writeInterfaceToken(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(35, ""), 6));
                    // Writes 1 then the CardInfo, or 0 alone for null. For example, a non-null
                    // card sends 1 followed by its fields, and null sends just 0, which onTransact
                    // reads back as null.
                    if (cardInfo != null) {
                        data.writeInt(1);
                        cardInfo.writeToParcel(data, 0);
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
