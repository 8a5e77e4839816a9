/*
 * An abstract service-side binder for ResultService. asInterface returns the local implementation
 * when the binder is in this process and otherwise wraps it in a ResultProxy. dispatchTransaction
 * serves code 1 with getListener and code 2 with getCount.
 */
package app.account;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import binder.ParcelUtils;
import binder.RemoteStubBase;
import decoder.StringDecoder;
import ipc.Listener;
import strings.StringTable;

public abstract class ResultStub extends RemoteStubBase implements ResultService {
    public ResultStub() {
        int seed = StringTable.seed();
        super(StringTable.decode(93, seed * 4 % seed != 0 ? StringTable.decode(54, "") : ""));
    }

    public static ResultService asInterface(IBinder iBinder) {
        int seed = StringDecoder.seed();
        // queryLocalInterface returns non-null only for a binder living in this process that was
        // registered under this descriptor.
        IInterface localInterface = iBinder.queryLocalInterface(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 65), 158));
        if (localInterface instanceof ResultService) {
            return (ResultService)localInterface;
        }
        return new ResultProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                // Any other code returns false without writing to the reply.
                return false;
            }
            int count = this.getCount();
            // The no-exception header must be written before the payload, because the reader
            // checks it before reading the result.
            reply.writeNoException();
            reply.writeInt(count);
        } else {
            Listener listener = this.getListener();
            reply.writeNoException();
            ParcelUtils.writeListener(reply, listener);
        }
        return true;
    }
}
