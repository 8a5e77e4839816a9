/*
 * A client proxy for ResultService built on RemoteProxyBase. getCount sends code 2 and reads an
 * int, and getListener sends code 1 and turns the returned binder into a Listener. These codes
 * match ResultStub's dispatch. Each method recycles the reply after reading it.
 */
package app.account;

import android.os.IBinder;
import android.os.Parcel;
import binder.RemoteProxyBase;
import decoder.StringDecoder;
import ipc.Listener;
import strings.StringTable;

public final class ResultProxy extends RemoteProxyBase implements ResultService {
    ResultProxy(IBinder iBinder) {
        int seed = StringDecoder.seed();
        super(iBinder, StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(126, ""), 20));
    }

    @Override
    public final int getCount() {
        Parcel parcel = this.transactAndRead(2, this.obtainParcel());
        int count = parcel.readInt();
        parcel.recycle();
        return count;
    }

    @Override
    public final Listener getListener() {
        Parcel parcel = this.transactAndRead(1, this.obtainParcel());
        // A null binder in the reply is passed to asInterface as null.
        Listener listener = Listener.ListenerStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return listener;
    }
}
