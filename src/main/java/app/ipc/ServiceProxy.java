/*
 * Client proxy for the service interface. After the interface token it writes the action, the
 * extras and the callback into the parcel. It sends them one-way, so the caller gets no reply here
 * and any result arrives later through the callback.
 */
package app.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import textfiller.StringDecoder;

public final class ServiceProxy extends BaseProxy implements ServiceInterface {

    ServiceProxy(IBinder binder) {
        int seed = StringDecoder.seed();
        super(binder, StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 4) : "", 106));
    }

    @Override
    public final void sendWithCallback(String action, Bundle extras, ResultCallback callback) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(action);
        // Argument order must match what the service side reads: action, then bundle, then
        // callback.
        ParsedJsonObject.writeBundle(parcel, extras);
        ParsedJsonObject.writeCallback(parcel, callback);
        transactAndRecycle(2, parcel);
    }
}
