/*
 * Handles the result of a login check for a FetchListener and reports it to the owning LoginFlow.
 * On success the content goes to onContentLoaded; on failure or error the session dialog is closed
 * first.
 */
package app.card.flow;

import app.api2.BaseApiResponse;
import com.ixvano.android.dcard.model.http.apiobjects.ContentBundle;

class FetchCallback implements LoginCheckCallback {
    final FetchListener fetchListener;
    final BaseApiResponse response;

    FetchCallback(FetchListener fetchListener, BaseApiResponse response) {
        this.fetchListener = fetchListener;
        this.response = response;
    }

    @Override
    public void onResult(ContentBundle content, boolean success) {
        // On success the method returns without closing the dialog, leaving that to the content
        // path.
        if (success) {
            this.fetchListener.owner.onContentLoaded(content, this.fetchListener.primary);
            return;
        }
        SessionState.closeDialog(this.fetchListener.owner.activity);
        // onFailure is called only if the reference still holds a listener.
        LoginFlow.LoginResultListener listener = this.fetchListener.owner.listenerRef.get();
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onError(int errorCode) {
        SessionState.closeDialog(this.fetchListener.owner.activity);
        // An error code of -1 closes the dialog but skips onCheckError.
        if (errorCode != -1) {
            this.fetchListener.owner.onCheckError(this.response, errorCode);
        }
    }
}
