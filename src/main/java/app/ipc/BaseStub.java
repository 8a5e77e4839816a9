/*
 * Server-side base for binder objects. It registers itself as the local interface and splits
 * incoming codes in two. Codes above the call range are offered to Binder's built-in handling.
 * Call codes must pass the interface check and then go to the subclass.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import seedsource.StringTable;

public abstract class BaseStub extends Binder implements IInterface {

    protected BaseStub(String interfaceDescriptor) {
        int seed = StringTable.seed();
        // attachInterface lets queryLocalInterface return this object, so callers in the same
        // process skip the parcel round trip.
        attachInterface(this, StringTable.lookup(30, seed * 2 % seed != 0 ? StringTable.lookup(19, "") : ""));
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    // Codes above the call range go to Binder first; call codes must carry the interface token.
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION (0x00FFFFFF).
        if (code > 16777215) {
            // Codes above the range that Binder does not handle still reach dispatchTransaction,
            // with no interface check.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the token differs, and leaves the parcel positioned at
            // the first argument.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    /**
     * Returns true only for codes the subclass handled.
     */
    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);
}
