/*
 * A binder proxy for CallbackService that marshals the connect call by hand over a held IBinder.
 * connect writes an interface token, then the callbacks' binder (or null), then a presence flag
 * followed by the request. It then sends transaction 46 and surfaces any exception recorded in the
 * reply.
 */
package app.account;

import android.os.IBinder;
import android.os.Parcel;
import decoder.StringDecoder;

final class CallbackProxy implements CallbackService {
    private final IBinder remote;

    CallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void connect(ServiceCallbacks callbacks, ServiceRequest serviceRequest) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            int seed = StringDecoder.seed();
            data.writeInterfaceToken(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 40) : "", 6));
            // A null callbacks object writes a null binder instead of failing.
            IBinder iBinder = callbacks != null ? callbacks.asBinder() : null;
            data.writeStrongBinder(iBinder);
            // The 1/0 int tells the receiver whether a ServiceRequest follows, so a null request
            // costs only the flag.
            if (serviceRequest != null) {
                data.writeInt(1);
                ClientSettingsCreator.writeRequest(serviceRequest, data, 0);
            } else {
                data.writeInt(0);
            }
            // Flags 0 makes the call wait for the reply, which readException then checks for an
            // exception written by the remote side.
            this.remote.transact(46, data, reply, 0);
            reply.readException();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        } finally {
            // Both parcels are recycled on every path, including when transact or readException
            // throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // Rethrows any throwable unchecked, so remote exceptions pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
