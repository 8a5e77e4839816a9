/*
 * Defines a one-way Binder callback that reports either an error (an int code and a message) or
 * success with two strings, plus the Stub and Proxy that carry it between processes. A Proxy from
 * asInterface writes the interface token and the arguments into a Parcel and sends transaction 1
 * for success or 2 for error. The receiving Stub checks the token, reads the values back in the
 * same order and calls its subclass's handler. Strings need no presence flag, because
 * Parcel.writeString records null itself.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public interface ICardEnableV2EventCallback extends IInterface {
    void onError(int errorCode, String message) throws RemoteException;

    void onSuccess(String cardInfo, String cardInfo2) throws RemoteException;

    public abstract static class Stub extends Binder implements ICardEnableV2EventCallback {
        private static final String DESCRIPTOR = "";
        /**
         * Codes 2 and 1 route to onError and onSuccess in both Proxy and onTransact and must match
         * on both sides.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            int seed = StringDecoder.seed();
            // Registering the descriptor lets queryLocalInterface return this object to
            // same-process callers of asInterface.
            attachInterface(this, StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 22), 6));
        }

        public static ICardEnableV2EventCallback asInterface(IBinder iBinder) {
            // Null input gives null; otherwise a local implementation is used directly, and any
            // other binder is wrapped in a Proxy.
            if (iBinder == null) {
                return null;
            }
            int seed = StringTable.seed();
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringTable.decode(4, seed * 2 % seed == 0 ? "" : StringTable.decode(103, "")));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ICardEnableV2EventCallback)) {
                return new Proxy(iBinder);
            }
            return (ICardEnableV2EventCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int seed = StringTable.seed();
            // The token checked by enforceInterface must match what the Proxy wrote, or the call
            // is refused with a SecurityException.
            String descriptor = StringTable.decode(-59, seed * 3 % seed != 0 ? StringTable.decode(64, "") : "");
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
                // The two strings are read in argument order, first cardInfo and then cardInfo2,
                // mirroring the Proxy; a null written by the Proxy reads back as null.
                onSuccess(data.readString(), data.readString());
                return true;
            }
        }

        private static class Proxy implements ICardEnableV2EventCallback {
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
                return StringTable.decode(16, seed * 5 % seed == 0 ? "" : StringTable.decode(84, ""));
            }

            @Override
            public void onError(int errorCode, String message) throws RemoteException {
                // Recycling in finally returns the pooled Parcel even if transact throws.
                Parcel data = Parcel.obtain();
                try {
                    int seed = StringTable.seed();
                    data.writeInterfaceToken(StringTable.decode(39, seed * 5 % seed == 0 ? "" : StringTable.decode(119, "")));
                    data.writeInt(errorCode);
                    data.writeString(message);
                    // FLAG_ONEWAY (1) with a null reply: the call is queued and returns at once,
                    // without waiting for the remote handler.
                    this.mRemote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(String cardInfo, String cardInfo2) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    int seed = StringTable.seed();
                    data.writeInterfaceToken(StringTable.decode(1025, seed * 4 % seed != 0 ? StringTable.decode(14, "") : ""));
                    // The write order here fixes the read order in onTransact; swapping these two
                    // lines would swap the values the receiver sees.
                    data.writeString(cardInfo);
                    data.writeString(cardInfo2);
                    this.mRemote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
