/*
 * An abstract base for RequestService implementations, plus asInterface, which maps an IBinder to
 * a RequestService. A null binder stays null, a binder in this process returns its local object,
 * and any other binder is wrapped in a ServiceProxy.
 */
package app.account;

import android.os.IBinder;
import android.os.IInterface;
import binder.RemoteStubBase;
import decoder.StringDecoder;
import strings.StringTable;

public abstract class ServiceStub extends RemoteStubBase implements RequestService {
    public static RequestService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        int seed = StringTable.seed();
        IInterface localInterface = iBinder.queryLocalInterface(StringTable.decode(5, seed * 5 % seed != 0 ? StringDecoder.decode("", 14) : ""));
        // The instanceof check keeps an unrelated local interface from being returned as a
        // RequestService.
        if (localInterface instanceof RequestService) {
            return (RequestService)localInterface;
        }
        return new ServiceProxy(iBinder);
    }

    protected ServiceStub() {
        super(null);
    }
}
