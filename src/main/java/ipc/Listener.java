/*
 * Declares a binder interface with no methods of its own, plus the stub that local implementations
 * extend. asInterface returns the in-process object when it implements Listener, and otherwise
 * wraps the remote binder in Proxy2.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.ipc.BaseStub;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

public interface Listener extends IInterface {
    abstract class ListenerStub extends BaseStub implements Listener {
        public ListenerStub() {
            super(createDescriptor());
        }

        /** A local object answers no transactions. */
        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            return false;
        }

        public static Listener asInterface(IBinder obj) {
            // A null binder gives a null Listener instead of an exception.
            if (obj == null) {
                return null;
            }
            int seed = StringDecoder.seed();
            IInterface local = obj.queryLocalInterface(StringDecoder.textArrayValue(seed * 3 % seed != 0
                    ? StringDecoder.textArrayValue("", 36) : "", 13));
            // queryLocalInterface finds an object only when the binder lives in this process and
            // its descriptor matches the string queried.
            if (local instanceof Listener) {
                return (Listener) local;
            }
            return new Proxy2(obj);
        }

        /**
         * The descriptor passed to BaseStub identifies this interface to queryLocalInterface
         * lookups.
         */
        private static String createDescriptor() {
            int seed = StringTable.seed();
            return StringTable.blobOffset(3,
                    seed * 5 % seed != 0 ? StringDecoder.textArrayValue("", 107) : "");
        }
    }
}
