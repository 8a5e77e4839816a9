package app.card.flow;

import app.api2.ApiResponse2;
import com.ixvano.android.dcard.model.http.apiobjects.ContentBundle;

class FetchCallback implements LoginCheckCallback {
    final FetchListener fetchListener;
    final ApiResponse2 response;

    FetchCallback(FetchListener fetchListener, ApiResponse2 response) {
        this.fetchListener = fetchListener;
        this.response = response;
    }

    @Override
    public void onResult(ContentBundle content, boolean success) {
        if (success) {
            this.fetchListener.owner.onContentLoaded(content, this.fetchListener.primary);
            return;
        }
        SessionState.closeDialog(this.fetchListener.owner.activity);
        LoginFlow.LoginResultListener listener = (LoginFlow.LoginResultListener) this.fetchListener.owner.listenerRef.get();
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onError(int errorCode) {
        SessionState.closeDialog(this.fetchListener.owner.activity);
        if (errorCode != -1) {
            this.fetchListener.owner.onCheckError(this.response, errorCode);
        }
    }
}
