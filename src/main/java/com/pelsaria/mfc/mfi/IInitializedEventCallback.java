/*
 * Defines a two-outcome callback carried over Android Binder: success with no data, or failure
 * with an int code and a message. Stub is the receiving side. It registers itself under a
 * descriptor, and onTransact unpacks each incoming parcel and calls the matching abstract method.
 * Proxy is the sending side: each call packs an interface token and its arguments into a parcel
 * and makes a one-way transact on the remote binder. asInterface chooses between them, returning
 * the local object when the binder lives in the same process and a Proxy otherwise.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public interface IInitializedEventCallback extends IInterface {

    void onError(int i, String str) throws RemoteException;

    void onSuccess() throws RemoteException;

    public static abstract class Stub extends Binder implements IInitializedEventCallback {
        /**
         * The literals 1 and 2 used in onTransact and in Proxy carry these meanings and must keep
         * matching each other: success is 1 and error is 2.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;
        private static final String DESCRIPTOR = "";


        public Stub() {
            int i = StringDecoder.seed();
            // attachInterface ties this object to the descriptor string, so that
            // queryLocalInterface with the same string in the same process returns this object
            // directly instead of a Proxy.
            this.attachInterface(this, StringDecoder.decode(i * 3 % i != 0 ? StringTable.lookup(122, "") : "", -68));
        }

        public static IInitializedEventCallback asInterface(IBinder iBinder) {
            int i;
            String encoded;

            // A null binder yields a null callback rather than a Proxy wrapping nothing.
            if (iBinder == null) {
                return null;
            }

            i = StringTable.seed();

            if (i * 2 % i != 0) {
                encoded = StringDecoder.decode("", 8);
            } else {
                encoded = "";
            }

            // queryLocalInterface returns an object only when the binder is local and was attached
            // under an equal descriptor; in every other case the type check below fails and calls
            // go through a Proxy.
            IInterface iInterface = iBinder.queryLocalInterface(StringTable.lookup(89, encoded));

            if (iInterface != null && iInterface instanceof IInitializedEventCallback) {
                return (IInitializedEventCallback) iInterface;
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

            seed = StringTable.seed();
            // The descriptor is rebuilt on every transaction. enforceInterface throws
            // SecurityException when the caller's interface token differs from it, so it must stay
            // equal to the token each Proxy method writes.
            descriptor = StringTable.lookup(1927, seed * 3 % seed != 0 ? StringTable.lookup(53, "") : "");

            switch (i) {
                case 1:
                    parcel.enforceInterface(descriptor);
                    onSuccess();
                    return true;
                case 2:
                    parcel.enforceInterface(descriptor);
                    // Reads the int before the string, the same order Proxy.onError writes them;
                    // changing the order on either side would misread the parcel.
                    int readInt = parcel.readInt();
                    onError(readInt, parcel.readString());
                    return true;
                // This is Binder's descriptor query, answered with the descriptor in the reply
                // instead of being dispatched.
                case IBinder.INTERFACE_TRANSACTION /* 1598968902 */:
                    parcel2.writeString(descriptor);
                    return true;
                default:
                    // Other codes go to Binder's default handling, which returns false for codes
                    // it does not recognise.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        private static class Proxy implements IInitializedEventCallback {
            /**
             * Every call is sent through this remote binder; asBinder returns it so the Proxy can
             * be passed on to other code.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                int i = StringTable.seed();
                return StringTable.lookup(3, i * 5 % i != 0 ? StringDecoder.decode("", 38) : "");
            }

            @Override
            public void onError(int i, String str) throws RemoteException {
                String encoded;
                int seed;
                Parcel obtain = Parcel.obtain();

                try {
                    seed = StringTable.seed();

                    if (seed * 3 % seed == 0) {
                        encoded = "";
                    } else {
                        encoded = StringDecoder.decode("", 83);

                    }

                    obtain.writeInterfaceToken(StringTable.lookup(82, encoded));
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    // Flag 1 is FLAG_ONEWAY, so transact returns without waiting for the receiver.
                    // That is why no reply parcel is passed, and a failure inside the receiver's
                    // onError is not reported back here.
                    this.mRemote.transact(2, obtain, null, 1);
                } finally {
                    // Returns the pooled parcel even when transact throws.
                    obtain.recycle();
                }
            }

            @Override
            public void onSuccess() throws RemoteException {
                String encoded;
                int seed;
                Parcel obtain = Parcel.obtain();

                try {
                    seed = StringTable.seed();

                    if (seed * 4 % seed == 0) {
                        encoded = "";
                    } else {
                        encoded = StringTable.lookup(27, "");

                    }

                    obtain.writeInterfaceToken(StringTable.lookup(144, encoded));
                    this.mRemote.transact(1, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
}
