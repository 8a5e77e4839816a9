/*
 * Client-side Listener for a binder in another process: asInterface creates it and passes the
 * remote binder and an interface descriptor to BaseProxy.
 */
package ipc;

import android.os.IBinder;

import app.ipc.BaseProxy;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

public final class Proxy2 extends BaseProxy implements Listener {
    Proxy2(IBinder remote) {
        super(remote, createDescriptor());
    }

    private static String createDescriptor() {
        int seed = StringDecoder.seed();
        return StringDecoder.textArrayValue(seed * 2 % seed == 0 ? ""
                : StringTable.blobOffset(78, ""), 5);
    }
}
