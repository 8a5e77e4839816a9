/*
 * Binder callback that hands the receiver either a ParcelFileDescriptor through onStart or an int
 * code and a message through onError. Stub registers under a descriptor and, in onTransact,
 * verifies the interface token before reading the arguments and calling the abstract method. Proxy
 * writes the token and arguments into a pooled parcel and sends it one-way, so the sender does not
 * wait for the receiver to handle it. The file descriptor travels behind a presence flag, so a
 * null descriptor survives the trip. asInterface returns the in-process object when available and
 * otherwise wraps the binder in a Proxy.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public interface IPipeEventCallback extends IInterface {

    void onError(int i, String str) throws RemoteException;

    void onStart(ParcelFileDescriptor parcelFileDescriptor) throws RemoteException;

    public static abstract class Stub extends Binder implements IPipeEventCallback {
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onStart = 1;
        private final static String DESCRIPTOR = "";

        public Stub() {

            int seed = StringTable.seed();
            // attachInterface makes queryLocalInterface return this object in the same process
            // when it is queried with an equal descriptor.
            this.attachInterface(this, StringTable.lookup(51, seed * 4 % seed != 0 ? StringTable.lookup(47, "") : ""));
        }

        public static IPipeEventCallback asInterface(IBinder iBinder) {
            int seed;
            // A null binder gives a null callback rather than a Proxy.
            if (iBinder == null) {
                return null;
            }
            seed = StringTable.seed();
            IInterface iInterface = iBinder.queryLocalInterface(StringTable.lookup(3, seed * 5 % seed != 0 ? StringTable.lookup(60, "") : ""));
            // Both a missing local object and one of another type fall through to a Proxy around
            // the raw binder.
            if (iInterface != null && iInterface instanceof IPipeEventCallback) {
                return (IPipeEventCallback) iInterface;
            }
            return new Stub.Proxy(iBinder);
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
            descriptor = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 100), 147);
            switch (i) {
                case 1:
                    parcel.enforceInterface(descriptor);
                    // A leading int marks presence: nonzero means a ParcelFileDescriptor follows
                    // and is rebuilt through its CREATOR, and zero means the sender passed null.
                    // For example, Proxy.onStart(null) writes 0, so onStart here receives null and
                    // nothing further is read.
                    onStart(parcel.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(parcel) : null);
                    return true;
                case 2:
                    parcel.enforceInterface(descriptor);
                    // The int is read before the string, matching Proxy.onError; swapping either
                    // side would misread the parcel.
                    onError(parcel.readInt(), parcel.readString());
                    return true;
                case IBinder.INTERFACE_TRANSACTION /* 1598968902 */:
                    parcel2.writeString(descriptor);
                    return true;
                default:
                    // Codes other than 1, 2 and the descriptor query are left to Binder's default
                    // handling.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        private static class Proxy implements IPipeEventCallback {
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
                seed = StringDecoder.seed();
                // getInterfaceDescriptor is not part of the interface; it rebuilds the descriptor
                // through StringDecoder on every call.
                return StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.lookup(68, ""), 1071);

            }

            @Override
            public void onError(int i, String str) throws RemoteException {
                int seed;
                Parcel obtain = Parcel.obtain();
                try {
                    seed = StringDecoder.seed();
                    obtain.writeInterfaceToken(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 104) : "", 3));
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    // One-way transact (flag 1) with no reply parcel; the call returns without
                    // waiting for the receiver's onError.
                    this.mRemote.transact(2, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public void onStart(ParcelFileDescriptor parcelFileDescriptor) throws RemoteException {
                String encoded;
                int seed;
                Parcel obtain = Parcel.obtain();
                try {
                    seed = StringTable.seed();

                    if (seed * 2 % seed != 0) {
                        encoded = StringTable.lookup(10, "");
                    } else {
                        encoded = "";
                    }

                    obtain.writeInterfaceToken(StringTable.lookup(51, encoded));
                    // Writes 1 followed by the descriptor, or just 0. onTransact reads this flag
                    // first to decide whether to read a ParcelFileDescriptor.
                    if (parcelFileDescriptor != null) {
                        obtain.writeInt(1);
                        // With flags 0, PARCELABLE_WRITE_RETURN_VALUE is not set, so writing does
                        // not close the caller's descriptor; the caller keeps ownership of it and
                        // must close it.
                        parcelFileDescriptor.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Sent one-way, like onError, so onStart returns before the receiver has used
                    // the descriptor.
                    this.mRemote.transact(1, obtain, null, 1);
                } finally {
                    // The parcel goes back to the pool in finally even when writing or transact
                    // throws.
                    obtain.recycle();
                }
            }
        }
    }
}
