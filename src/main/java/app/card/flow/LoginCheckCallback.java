/*
 * Receives a login check outcome: content with a success flag, or an error code.
 */
package app.card.flow;

import com.ixvano.android.dcard.model.http.apiobjects.ContentBundle;

public interface LoginCheckCallback {
    void onResult(ContentBundle bundle, boolean success);

    void onError(int errorCode);
}
