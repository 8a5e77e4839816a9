/*
 * Carries a one-way Binder callback that reports either an error (an int code and a message) or
 * success with an array of CardInfo. A Proxy obtained through asInterface writes the interface
 * token and the arguments into a Parcel and sends transaction 1 or 2. The receiving Stub's
 * onTransact checks the token, rebuilds the values with the matching Parcel reads and calls the
 * subclass's handler. The array uses Parcel's typed-array format, so its length and each element's
 * presence travel with it.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public interface ICardListEventCallback extends IInterface {
    void onError(int errorCode, String message) throws RemoteException;

    void onSuccess(CardInfo[] cardInfos) throws RemoteException;

    public abstract static class Stub extends Binder implements ICardListEventCallback {
        private static final String DESCRIPTOR = "";
        /**
         * Dispatch codes shared by Proxy and Stub: 1 for onSuccess and 2 for onError.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            int seed = StringTable.seed();
            // The attached descriptor lets queryLocalInterface hand this object straight back to
            // same-process callers.
            attachInterface(this, StringTable.decode(1247, seed * 5 % seed != 0 ? StringTable.decode(18, "") : ""));
        }

        public static ICardListEventCallback asInterface(IBinder iBinder) {
            // Null gives null; a local implementation is returned directly, and any other binder
            // is wrapped in a Proxy.
            if (iBinder == null) {
                return null;
            }
            int seed = StringDecoder.seed();
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 118) : "", 149));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ICardListEventCallback)) {
                return new Proxy(iBinder);
            }
            return (ICardListEventCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int seed = StringDecoder.seed();
            // This must equal the Proxy's interface token, or enforceInterface rejects the
            // incoming call with a SecurityException.
            String descriptor = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 120), 5);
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
                // createTypedArray reads the length and then, for each slot, a presence flag
                // followed by the element if present. A length of -1 gives a null array, which is
                // what writeTypedArray writes for null.
                onSuccess((CardInfo[]) data.createTypedArray(CardInfo.CREATOR));
                return true;
            }
        }

        private static class Proxy implements ICardListEventCallback {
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
                return StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(23, "") : "", 6);
            }

            @Override
            public void onError(int errorCode, String message) throws RemoteException {
                // Recycled in finally so the pooled Parcel is returned even when transact throws.
                Parcel data = Parcel.obtain();
                try {
                    int seed = StringTable.seed();
                    data.writeInterfaceToken(StringTable.decode(2835, seed * 5 % seed != 0 ? StringTable.decode(43, "") : ""));
                    data.writeInt(errorCode);
                    data.writeString(message);
                    // FLAG_ONEWAY (1): the call is queued and returns at once, with no reply
                    // Parcel.
                    this.mRemote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(CardInfo[] cardInfos) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    int seed = StringTable.seed();
                    data.writeInterfaceToken(StringTable.decode(6, seed * 5 % seed != 0 ? StringTable.decode(68, "") : ""));
                    // Writes the length, then for each element 1 and its fields, or 0 for a null
                    // slot. For example, {a, null} becomes 2, 1, a's fields, 0, and a null array
                    // is written as -1.
                    data.writeTypedArray(cardInfos, 0);
                    this.mRemote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
