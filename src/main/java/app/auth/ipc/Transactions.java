/*
 * Packs a proxy call into a parcel, sends it, and returns the int the other side answers. The
 * parcel holds the interface token first, then each argument in order. The transaction code is
 * FIRST_CALL_TRANSACTION plus the index. A remote exception is rethrown through readException
 * before any result is read.
 */
package app.auth.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Parcel writing shared by the proxies of the ID manager app interfaces.
 */
final class Transactions {

    private Transactions() {
    }

    /** Sends one call; returns the int the other side answers (0 for one-way callbacks). */
    static int call(IBinder remote, String descriptor, int index, boolean hasResult, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            // Integer is written as an int and Boolean as 1 or 0. An IInterface is written as its
            // binder. Any other value is cast to String, so an argument of another type throws
            // ClassCastException.
            for (Object arg : args) {
                if (arg instanceof Integer) {
                    data.writeInt((Integer) arg);
                } else if (arg instanceof Boolean) {
                    data.writeInt((Boolean) arg ? 1 : 0);
                } else if (arg instanceof IInterface) {
                    data.writeStrongBinder(((IInterface) arg).asBinder());
                } else {
                    data.writeString((String) arg);
                }
            }
            // Flags 0 make this a two-way call that blocks until the reply parcel is filled.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION + index, data, reply, 0);
            reply.readException();
            // When hasResult is false, 0 is returned without reading from the reply.
            return hasResult ? reply.readInt() : 0;
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
