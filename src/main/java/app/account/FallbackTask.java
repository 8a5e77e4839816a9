/*
 * A StatusTask whose shouldSkip always reports success to progressCallbacks and returns true.
 * onResult disconnects with code 16 when sign-in is required and a retry is allowed; otherwise it
 * reports the status as a connection failure.
 */
package app.account;

import android.os.Bundle;
import app.codec.Status2;

public final class FallbackTask extends StatusTask {
    final ApiClient owner3;

    public FallbackTask(ApiClient owner3, int resultCode, Bundle bundle) {
        // The bundle argument is not passed on; the superclass receives null.
        super(owner3, resultCode, null);
        this.owner3 = owner3;
    }

    @Override
    protected final void onResult(Status2 status) {
        if (owner3.requiresSignIn() && ApiClient.shouldRetry(owner3)) {
            ApiClient.handleDisconnect(owner3, 16);
        } else {
            owner3.progressCallbacks.onReportResult(status);
            owner3.onConnectionFailed(status);
        }
    }

    @Override
    protected final boolean shouldSkip() {
        owner3.progressCallbacks.onReportResult(Status2.SUCCESS);
        return true;
    }
}
