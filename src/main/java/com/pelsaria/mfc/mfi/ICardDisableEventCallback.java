/*
 * Defines a Binder callback for the result of disabling a card: success carries a CardInfo that
 * may be null, and failure carries an int code and a message. Stub.asInterface returns the
 * in-process Stub or a Proxy around the remote binder. Proxy methods write a token, then the
 * arguments, and send a one-way transact. Stub.onTransact checks the token, reads the same fields
 * in the same order, and passes them to the subclass.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import textfiller.StringDecoder;

import seedsource.StringTable;

public interface ICardDisableEventCallback extends IInterface {
    abstract class Stub extends Binder implements ICardDisableEventCallback {
        private static final String DESCRIPTOR = "";
        /**
         * The Proxy sends these codes and the onTransact switch dispatches on them; both sides
         * must use the same values.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;

        private static class Proxy implements ICardDisableEventCallback {
            /**
             * Holds the receiving binder; it is assigned only in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                int seed = StringTable.seed();
                return StringTable.decode(8, (seed * 4) % seed == 0 ? "" : StringTable.decode(115, ""));
            }

            @Override // com.pelsaria.mfc.mfi.ICardDisableEventCallback
            public void onError(int errorCode, String errorMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    int seed = StringTable.seed();
                    // A token that differs from the receiver's descriptor makes its
                    // enforceInterface throw, and the call is dropped there.
                    _data.writeInterfaceToken(StringTable.decode(3, (seed * 3) % seed == 0 ? "" : StringDecoder.decode("", 112)));
                    _data.writeInt(errorCode);
                    _data.writeString(errorMessage);
                    // Flag 1 makes the call one-way, so the caller is not blocked by the
                    // receiver's handling.
                    this.mRemote.transact(2, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.pelsaria.mfc.mfi.ICardDisableEventCallback
            public void onSuccess(CardInfo cardInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    int seed = StringTable.seed();
                    // Writing the token before the CardInfo presence marker keeps the layout that
                    // onTransact reads: token, marker, then the fields.
                    _data.writeInterfaceToken(StringTable.decode(3, (seed * 3) % seed != 0 ? StringTable.decode(122, "") : ""));
                    // A presence marker lets a null CardInfo cross the process boundary. A
                    // non-null value is written as 1 followed by its fields, and null is written
                    // as 0 with nothing after it.
                    if (cardInfo != null) {
                        _data.writeInt(1);
                        cardInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(1, _data, null, 1);
                } finally {
                    // Always recycled, including when writeToParcel or transact throws.
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // The interface descriptor is decoded at runtime.
            int seed = StringDecoder.seed();
            // This registration lets queryLocalInterface find this object in asInterface.
            attachInterface(this, StringDecoder.decode((seed * 5) % seed == 0 ? "" : StringDecoder.decode("", 47), 4));
        }

        /**
         * A null binder gives null, a same-process object of this type is returned as is, and any
         * other binder gets a new Proxy.
         */
        public static ICardDisableEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            int seed = StringDecoder.seed();
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode((seed * 4) % seed == 0 ? "" : StringDecoder.decode("", 46), -66));
            if (iin == null || !(iin instanceof ICardDisableEventCallback)) {
                return new Proxy(obj);
            }
            return (ICardDisableEventCallback) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int seed = StringTable.seed();
            String descriptor = StringTable.decode(5, (seed * 2) % seed == 0 ? "" : StringTable.decode(75, ""));
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    // This reads back the marker the Proxy wrote. For example, a null CardInfo was
                    // written as 0, so readInt returns 0, createFromParcel is skipped, and
                    // onSuccess receives null.
                    onSuccess(data.readInt() != 0 ? CardInfo.CREATOR.createFromParcel(data) : null);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    onError(data.readInt(), data.readString());
                    return true;
                // IBinder.INTERFACE_TRANSACTION writes the descriptor into the reply and does not
                // check the token.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void onError(int errorCode, String errorMessage) throws RemoteException;

    /**
     * cardInfo may be null on the receiving side whenever the sender passed null.
     */
    void onSuccess(CardInfo cardInfo) throws RemoteException;
}
