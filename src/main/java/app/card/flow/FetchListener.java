/*
 * ApiCallback that passes an API response to ContactActionHandler's check, but only while the
 * LoginFlow's listener exists and reports itself active. The check's outcome goes to a
 * FetchCallback that carries the same primary flag.
 */
package app.card.flow;

import app.api2.ApiCallback;
import app.api2.BaseApiResponse;

class FetchListener implements ApiCallback {
    final LoginFlow owner;
    final boolean primary;

    FetchListener(LoginFlow owner, boolean primary) {
        this.owner = owner;
        this.primary = primary;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a BaseApiResponse, or the cast throws.
        checkAndFetch((BaseApiResponse) result);
    }

    public void checkAndFetch(BaseApiResponse response) {
        LoginFlow.LoginResultListener listener = this.owner.listenerRef.get();
        if (listener != null && listener.isActive()) {
            ContactActionHandler.getInstance().check(this.primary, response, new FetchCallback(this, response));
        }
    }
}
