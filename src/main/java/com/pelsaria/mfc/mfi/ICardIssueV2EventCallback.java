/*
 * Carries a one-way Binder callback that reports either an error (an int code and a message) or
 * success with one string. asInterface returns a same-process implementation directly, or else
 * wraps the binder in a Proxy. The Proxy puts the interface token and the arguments into a Parcel
 * and sends transaction 1 or 2. The Stub's onTransact checks the token, reads the values in the
 * same order and calls the subclass's onSuccess or onError.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public interface ICardIssueV2EventCallback extends IInterface {
    void onError(int errorCode, String message) throws RemoteException;

    void onSuccess(String cardInfo) throws RemoteException;

    public abstract static class Stub extends Binder implements ICardIssueV2EventCallback {
        private static final String DESCRIPTOR = "";
        /**
         * 1 routes to onSuccess and 2 to onError on both the sending and the receiving side.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            int seed = StringDecoder.seed();
            // Registering the descriptor allows asInterface to return this object itself to
            // callers in the same process.
            attachInterface(this, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 49), 3));
        }

        public static ICardIssueV2EventCallback asInterface(IBinder iBinder) {
            // Null yields null; a local implementation is cast and returned, and any other binder
            // gets a marshalling Proxy.
            if (iBinder == null) {
                return null;
            }
            int seed = StringDecoder.seed();
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(116, ""), 143));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ICardIssueV2EventCallback)) {
                return new Proxy(iBinder);
            }
            return (ICardIssueV2EventCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int seed = StringTable.seed();
            // enforceInterface compares this descriptor with the token the Proxy wrote, and it
            // throws a SecurityException when they differ.
            String descriptor = StringTable.decode(124, seed * 2 % seed != 0 ? StringTable.decode(62, "") : "");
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
                // A single string is read; Parcel carries null strings directly, so no presence
                // flag is needed.
                onSuccess(data.readString());
                return true;
            }
        }

        private static class Proxy implements ICardIssueV2EventCallback {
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
                return StringTable.decode(5, seed * 5 % seed != 0 ? StringDecoder.decode("", 25) : "");
            }

            @Override
            public void onError(int errorCode, String message) throws RemoteException {
                // Obtained from a pool; the finally block recycles it whether or not transact
                // throws.
                Parcel data = Parcel.obtain();
                try {
                    int seed = StringDecoder.seed();
                    data.writeInterfaceToken(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 35), 17));
                    data.writeInt(errorCode);
                    data.writeString(message);
                    // FLAG_ONEWAY (1): the call returns without waiting, and no reply Parcel is
                    // used.
                    this.mRemote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(String cardInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    int seed = StringTable.seed();
                    data.writeInterfaceToken(StringTable.decode(16, seed * 2 % seed == 0 ? "" : StringTable.decode(5, "")));
                    // The only payload after the token; it must stay the single string that
                    // onTransact reads for code 1.
                    data.writeString(cardInfo);
                    this.mRemote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
