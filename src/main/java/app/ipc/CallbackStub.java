/*
 * Receiving end of the result callback. It accepts transaction code 2, unpacks a Bundle from the
 * parcel and passes it to onResult.
 */
package app.ipc;

import android.os.Bundle;
import android.os.Parcel;
import seedsource.StringTable;
import textfiller.StringDecoder;

public abstract class CallbackStub extends BaseStub implements ResultCallback {
    public CallbackStub() {
        int seed = StringDecoder.seed();
        super(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.lookup(74, ""), 3));
    }

    @Override
    protected final boolean dispatchTransaction(int transactionCode, Parcel data, Parcel reply, int flags) {
        // Other codes return false, so Binder treats them as unknown transactions.
        if (transactionCode != 2) {
            return false;
        }
        Bundle result = (Bundle) ParsedJsonObject.readParcelable(data, Bundle.CREATOR);
        // Runs after the bundle has been read and before onResult is called.
        ParsedJsonObject.finishReading(data);
        onResult(result);
        return true;
    }
}
