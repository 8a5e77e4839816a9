/*
 * A binder callback that carries post-init results to one ApiClient for one serviceId.
 * onAccountCallback stores the status parcel and then forwards its bundle to onServiceReady.
 * onServiceReady hands the code, binder and bundle to the client's onPostInit and then drops the
 * client reference, so a second call cannot reach the client. onPostInitComplete only logs.
 */
package app.account;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import app.strings.StringTable;
import app.textfiller.StringDecoder;

public final class StubCallback extends CallbackStub {
    private final int serviceId;
    private ApiClient connection;

    public StubCallback(ApiClient connection, int serviceId) {
        this.connection = connection;
        this.serviceId = serviceId;
    }

    @Override
    public final void onPostInitComplete(int code, Bundle bundle) {
        // The exception is never thrown; it is created only so the log entry records a stack
        // trace.
        Exception e = new Exception();
        int key = StringDecoder.key();
        String tag = StringDecoder.decode(key * 4 % key == 0 ? "" : StringTable.decode(28, ""), -21);
        int key1 = StringDecoder.key();
        Log.wtf(tag,
                StringDecoder.decode(key1 * 5 % key1 == 0 ? "" : StringTable.decode(102, ""), 126), e);
    }

    @Override
    public final void onAccountCallback(int code, IBinder modifiedCallback, StatusParcel statusParcel) {
        ApiClient connection = this.connection;
        int key = StringTable.key();
        Preconditions.checkNotNullWithMessage(connection, StringTable.decode(253, key * 2 % key == 0 ? "" : StringDecoder.decode("", 42)));
        Preconditions.checkNotNull(statusParcel);
        // The status is stored before forwarding, so it is already set when onPostInit runs.
        ApiClient.setStatusParcel(connection, statusParcel);

        this.onServiceReady(code, modifiedCallback, statusParcel.bundle);
    }

    @Override
    public final void onServiceReady(int code, IBinder service, Bundle bundle) {
        ApiClient connection = this.connection;
        int key = StringDecoder.key();
        Preconditions.checkNotNullWithMessage(connection, StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 87), -120));
        connection.onPostInit(code, service, bundle, serviceId);
        // The reference is cleared only after onPostInit returns. If onPostInit throws, the
        // reference is kept.
        this.connection = null;
    }
}
