/*
 * Defines a Binder callback for disabling a card that reports success as a string token and
 * failure as an int code and a message. Stub.asInterface resolves an IBinder to the local Stub
 * when one is registered in this process, and to a Proxy otherwise. Proxy methods marshal the
 * interface token and the arguments into a Parcel and send a one-way transact. On the receiving
 * side, onTransact enforces the token, reads the values back in write order, and calls the
 * subclass's onSuccess or onError.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import textfiller.StringDecoder;

import seedsource.StringTable;

public interface ICardDisableV2EventCallback extends IInterface {
    abstract class Stub extends Binder implements ICardDisableV2EventCallback {
        private static final String DESCRIPTOR = "";
        /**
         * These numbers must be identical in the Proxy's transact calls and in the onTransact
         * switch.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;

        private static class Proxy implements ICardDisableV2EventCallback {
            /**
             * The binder that carries every outgoing call; it is assigned once, by the
             * constructor.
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
                return StringTable.decode(31, (seed * 3) % seed != 0 ? StringTable.decode(83, "") : "");
            }

            @Override // com.pelsaria.mfc.mfi.ICardDisableV2EventCallback
            public void onError(int errorCode, String errorMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    int seed = StringTable.seed();
                    // enforceInterface on the receiving side compares this token with its
                    // descriptor and throws when they differ.
                    _data.writeInterfaceToken(StringTable.decode(114, (seed * 2) % seed == 0 ? "" : StringDecoder.decode("", 12)));
                    _data.writeInt(errorCode);
                    _data.writeString(errorMessage);
                    // One-way transact: there is no reply parcel, and the call does not wait for
                    // the receiver.
                    this.mRemote.transact(2, _data, null, 1);
                } finally {
                    // Returning the parcel in finally holds even when transact fails.
                    _data.recycle();
                }
            }

            @Override // com.pelsaria.mfc.mfi.ICardDisableV2EventCallback
            public void onSuccess(String cardDisableOperateLogToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    int seed = StringTable.seed();
                    _data.writeInterfaceToken(StringTable.decode(35, (seed * 5) % seed != 0 ? StringDecoder.decode("", 105) : ""));
                    // writeString carries null as well, so the receiver can get a null token.
                    _data.writeString(cardDisableOperateLogToken);
                    // Code 1 reaches onSuccess; code 2 above reaches onError.
                    this.mRemote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // The interface descriptor is decoded at runtime.
            int seed = StringTable.seed();
            // Once attached, queryLocalInterface in asInterface returns this object instead of
            // creating a Proxy.
            attachInterface(this, StringTable.decode(6, (seed * 5) % seed == 0 ? "" : StringDecoder.decode("", 107)));
        }

        /**
         * Null in gives null out. A local object of this interface type is returned directly, and
         * anything else is wrapped in a new Proxy.
         */
        public static ICardDisableV2EventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            int seed = StringTable.seed();
            IInterface iin = obj.queryLocalInterface(StringTable.decode(35, (seed * 4) % seed != 0 ? StringDecoder.decode("", 101) : ""));
            if (iin == null || !(iin instanceof ICardDisableV2EventCallback)) {
                return new Proxy(obj);
            }
            return (ICardDisableV2EventCallback) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int seed = StringDecoder.seed();
            // The descriptor is computed per call and compared by enforceInterface before any
            // argument is read.
            String descriptor = StringDecoder.decode((seed * 5) % seed != 0 ? StringDecoder.decode("", 104) : "", 60);
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    onSuccess(data.readString());
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    // Java's left-to-right argument evaluation reads the int before the string,
                    // matching the write order.
                    onError(data.readInt(), data.readString());
                    return true;
                // IBinder.INTERFACE_TRANSACTION returns the descriptor in the reply, with no token
                // check.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Unrecognised codes are handed to Binder's default onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void onError(int errorCode, String errorMessage) throws RemoteException;

    void onSuccess(String cardDisableOperateLogToken) throws RemoteException;
}
