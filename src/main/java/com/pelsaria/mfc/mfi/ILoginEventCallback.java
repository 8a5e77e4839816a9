/*
 * Binder callback that reports a success-or-failure outcome: onSuccess takes no arguments, and
 * onError takes an int code and a message. Stub is the receiving end. It registers a descriptor in
 * its constructor and, after checking the interface token, dispatches transaction 1 to onSuccess
 * and 2 to onError. Proxy is the sending end: it writes into a pooled parcel and makes a one-way
 * transact on the wrapped binder. asInterface chooses between the caller's own local object and a
 * new Proxy.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public interface ILoginEventCallback extends IInterface {

    void onError(int i, String str) throws RemoteException;

    void onSuccess() throws RemoteException;

    public static abstract class Stub extends Binder implements ILoginEventCallback {
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;
        private static final String DESCRIPTOR = "";

        public Stub() {
            int i = StringDecoder.seed();
            // Registers this Stub under a descriptor, so that asInterface in the same process can
            // hand it back without a Proxy when the lookup strings are equal.
            this.attachInterface(this, StringDecoder.decode(i * 3 % i != 0 ? StringDecoder.decode("", 56) : "", 101));
        }

        public static ILoginEventCallback asInterface(IBinder iBinder) {
            int seed;
            if (iBinder == null) {
                return null;
            }
            seed = StringTable.seed();
            // Returns the local object only for an in-process binder attached under an equal
            // descriptor; any other binder is wrapped in a Proxy below.
            IInterface iInterface = iBinder.queryLocalInterface(StringTable.lookup(4, seed * 3 % seed != 0 ? StringDecoder.decode("", 73) : ""));
            if (iInterface == null || !(iInterface instanceof ILoginEventCallback)) {
                return new Stub.Proxy(iBinder);
            }
            return (ILoginEventCallback) iInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String descriptor;
            int seed;
            seed = StringDecoder.seed();
            // This descriptor is built through StringDecoder, while the Proxy tokens come from
            // other helper calls; enforceInterface accepts a call only when the two produce the
            // same text.
            descriptor = StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.lookup(51, "") : "", 5);
            switch (i) {
                case 1:
                    parcel.enforceInterface(descriptor);
                    onSuccess();
                    return true;
                case 2:
                    parcel.enforceInterface(descriptor);
                    // The int is read before the string, mirroring the write order in
                    // Proxy.onError.
                    onError(parcel.readInt(), parcel.readString());
                    return true;
                case IBinder.INTERFACE_TRANSACTION /* 1598968902 */:
                    // Answers Binder's descriptor query with the descriptor instead of dispatching
                    // a method.
                    parcel2.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        private static class Proxy implements ILoginEventCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this Proxy, so passing the callback on
                // reuses the same remote object.
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                int seed;
                seed = StringDecoder.seed();
                return StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 7) : "", 135);
            }

            @Override
            public void onError(int i, String str) throws RemoteException {
                int seed;
                Parcel obtain = Parcel.obtain();
                try {
                    seed = StringTable.seed();
                    obtain.writeInterfaceToken(StringTable.lookup(14, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 38)));
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    // Flag 1 makes the call one-way: the sender does not block, and it is not told
                    // about failures inside the receiver.
                    this.mRemote.transact(2, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onSuccess() throws RemoteException {
                String encoded;
                int seed;
                Parcel obtain = Parcel.obtain();
                try {
                    seed = StringDecoder.seed();
                    if (seed * 4 % seed != 0) {
                        encoded = StringTable.lookup(13, "");
                    } else {
                        encoded = "";
                    }
                    obtain.writeInterfaceToken(StringDecoder.decode(encoded, 103));
                    // Only the token is written, because transaction 1 carries no arguments and
                    // Stub reads nothing after enforceInterface.
                    this.mRemote.transact(1, obtain, null, 1);
                } finally {
                    // Recycled in finally so the pooled parcel is returned even if transact throws
                    // RemoteException.
                    obtain.recycle();
                }
            }
        }
    }
}
