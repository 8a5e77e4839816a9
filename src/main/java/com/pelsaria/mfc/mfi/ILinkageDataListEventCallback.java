/*
 * Carries a callback over Binder whose success delivers an array of strings and whose failure
 * delivers an int code and a message. Stub receives: onTransact checks the interface token, reads
 * the arguments in the order the Proxy wrote them, and calls the abstract onSuccess or onError.
 * Proxy sends: it writes the token and arguments into a pooled parcel and issues a one-way
 * transact. asInterface returns the local Stub for an in-process binder and wraps any other binder
 * in a Proxy.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public interface ILinkageDataListEventCallback extends IInterface {

    void onError(int i, String str) throws RemoteException;

    void onSuccess(String[] strArr) throws RemoteException;

    public static abstract class Stub extends Binder implements ILinkageDataListEventCallback {
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;
        private final static String DESCRIPTOR = "";

        public Stub() {
            int i = StringDecoder.seed();
            this.attachInterface(this, StringDecoder.decode(i * 2 % i != 0 ? StringDecoder.decode("", 91) : "", -10));
        }

        public static ILinkageDataListEventCallback asInterface(IBinder iBinder) {
            int seed;
            if (iBinder == null) {
                return null;
            }
            seed = StringTable.seed();
            // This lookup string must equal the one passed to attachInterface in the constructor;
            // otherwise even an in-process Stub ends up wrapped in a Proxy.
            IInterface iInterface = iBinder.queryLocalInterface(StringTable.lookup(45, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 105)));
            // A missing local object, or one of another type, falls back to a Proxy around the raw
            // binder.
            if (iInterface == null || !(iInterface instanceof ILinkageDataListEventCallback)) {
                return new Stub.Proxy(iBinder);
            }
            return (ILinkageDataListEventCallback) iInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String descriptor;
            int seed;
            seed = StringTable.seed();
            descriptor = StringTable.lookup(1081, seed * 2 % seed != 0 ? StringTable.lookup(73, "") : "");
            switch (i) {
                case 1:
                    parcel.enforceInterface(descriptor);
                    // createStringArray reads a length followed by that many strings, matching
                    // writeStringArray in Proxy.onSuccess. A null array written by the sender
                    // comes back as null.
                    onSuccess(parcel.createStringArray());
                    return true;
                case 2:
                    parcel.enforceInterface(descriptor);
                    // Java evaluates arguments left to right, so the int is read before the
                    // string, matching the write order in Proxy.onError.
                    onError(parcel.readInt(), parcel.readString());
                    return true;
                case IBinder.INTERFACE_TRANSACTION /* 1598968902 */:
                    parcel2.writeString(descriptor);
                    return true;
                default:
                    // Unknown codes are left to Binder's default handling.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        private static class Proxy implements ILinkageDataListEventCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                int seed;
                seed = StringTable.seed();
                // getInterfaceDescriptor is not part of the interface; it rebuilds the descriptor
                // from table lookups on every call.
                return StringTable.lookup(2679, seed * 4 % seed != 0 ? StringTable.lookup(14, "") : "");
            }

            @Override
            public void onError(int i, String str) throws RemoteException {
                int seed;
                Parcel obtain = Parcel.obtain();
                try {
                    seed = StringTable.seed();
                    // The receiving Stub's enforceInterface compares the token written here
                    // against its own descriptor.
                    obtain.writeInterfaceToken(StringTable.lookup(58, seed * 5 % seed != 0 ? StringDecoder.decode("", 86) : ""));
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    // This is a one-way transact with no reply parcel, so the call returns once
                    // the transaction is queued, and the parcel is recycled in finally whether or
                    // not it throws.
                    this.mRemote.transact(2, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onSuccess(String[] strArr) throws RemoteException {
                String encoded;
                int seed;
                Parcel obtain = Parcel.obtain();
                try {
                    seed = StringDecoder.seed();
                    if (seed * 3 % seed == 0) {
                        encoded = "";
                    } else {
                        encoded = StringDecoder.decode("", 53);
                    }
                    obtain.writeInterfaceToken(StringDecoder.decode(encoded, 5));
                    // A null array is written as a length marker, so the receiver gets null rather
                    // than an empty array.
                    obtain.writeStringArray(strArr);
                    this.mRemote.transact(1, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
}
