/*
 * The receiving side of ServiceCallbacks. This abstract binder stub decodes incoming transactions
 * and forwards them to the subclass's callback methods. Code 1 goes to onServiceReady, code 2 to
 * onPostInitComplete and code 3 to onAccountCallback. Any other code returns false without reading
 * the parcel.
 */
package app.account;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import binder.ParcelUtils;
import binder.RemoteStubBase;
import decoder.StringDecoder;
import strings.StringTable;

public abstract class CallbackStub extends RemoteStubBase implements ServiceCallbacks {
    public CallbackStub() {
        int seed = StringTable.seed();
        super(StringTable.decode(45, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 12)));
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        // Each branch reads its arguments in the order the sender wrote them: a status int, then
        // the binder if present, then a Parcelable. It calls ParcelUtils.finishRead before
        // invoking the callback.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                int statusCode = in.readInt();
                IBinder asBinder = in.readStrongBinder();
                StatusParcel statusParcel = (StatusParcel) ParcelUtils.readParcelable(in, StatusParcel.CREATOR);
                ParcelUtils.finishRead(in);
                this.onAccountCallback(statusCode, asBinder, statusParcel);
            } else {
                int statusCode = in.readInt();
                Bundle bundle = (Bundle) ParcelUtils.readParcelable(in, Bundle.CREATOR);
                ParcelUtils.finishRead(in);
                this.onPostInitComplete(statusCode, bundle);
            }
        } else {
            int statusCode = in.readInt();
            IBinder asBinder = in.readStrongBinder();
            Bundle bundle = (Bundle) ParcelUtils.readParcelable(in, Bundle.CREATOR);
            ParcelUtils.finishRead(in);
            this.onServiceReady(statusCode, asBinder, bundle);
        }
        // This is reached only when a handled callback returns normally; an exception thrown by a
        // callback skips writing the no-exception header.
        out.writeNoException();
        return true;
    }
}
