/*
 * Base for the service side. asInterface turns a binder into the interface: null gives null, an
 * object in the same process is returned directly, and any other binder is wrapped in a new
 * ServiceProxy.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import seedsource.StringTable;
import textfiller.StringDecoder;

public abstract class ServiceStub extends BaseStub implements ServiceInterface {

    public static ServiceInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        int seed = StringDecoder.seed();
        IInterface local = binder.queryLocalInterface(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.lookup(110, "") : "", 475));
        // Only a local object that implements ServiceInterface is used directly.
        if (local instanceof ServiceInterface) {
            return (ServiceInterface) local;
        }
        return new ServiceProxy(binder);
    }

    protected ServiceStub() {
        super(null);
    }
}
