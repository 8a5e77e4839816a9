/*
 * A callback task that turns a result code and an extras Bundle into a Status2 and passes it to
 * the subclass's onResult. For code 0, the subclass can suppress delivery through shouldSkip;
 * otherwise the client's state is set to 1 and Status2(8, null) is delivered. Any other code also
 * sets state 1 and delivers that code, with a PendingIntent taken from the extras when they are
 * present.
 */
package app.account;

import android.app.PendingIntent;
import android.os.Bundle;
import app.codec.Status2;
import decoder.StringDecoder;
import strings.StringTable;

abstract class StatusTask extends PendingCallback {

    final ApiClient service;
    public final int resultCode;
    public final Bundle extras;

    protected StatusTask(ApiClient service, int resultCode, Bundle extras) {
        super(service, Boolean.TRUE);
        this.service = service;
        this.resultCode = resultCode;
        this.extras = extras;
    }

    @Override
    protected final void deliver(Object value) {
        Status2 result;
        if (this.resultCode == 0) {
            // When shouldSkip returns true, nothing happens: the state is left unchanged and
            // onResult is not called.
            if (this.shouldSkip()) {
                return;
            }
            ApiClient.setState(this.service, 1, null);
            result = new Status2(8, null);
        } else {
            ApiClient.setState(this.service, 1, null);
            Bundle bundle = this.extras;
            PendingIntent pendingIntent = null;
            // Null extras leave the PendingIntent null, and the resulting Status2 still carries
            // the result code.
            if (bundle != null) {
                int seed = StringTable.seed();
                pendingIntent = (PendingIntent) bundle.getParcelable(StringTable.decode(4, seed * 2 % seed != 0 ? StringDecoder.decode("", 23) : ""));
            }
            result = new Status2(this.resultCode, pendingIntent);
        }
        this.onResult(result);
    }

    protected abstract void onResult(Status2 result);

    protected abstract boolean shouldSkip();

    @Override
    protected final void cancel() {
    }
}
