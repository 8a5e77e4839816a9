/*
 * Singleton that reads two kinds of membership-site response and passes a result to the caller's
 * callback. The login check hands back the ContentBundle together with a flag that is true when
 * its description is not empty; otherwise it reports an error code. The contract check hands back
 * 0 or -1. In both paths an error dialog appears only when showError is set and the inherited
 * activity is not null.
 */
package app.card.flow;

import android.text.TextUtils;

import app.api2.BaseApiResponse;
import app.dialog.ErrorDialogs;
import app.util.AmountFormatter;

import com.ixvano.android.dcard.model.http.apiobjects.ContentBundle;
import com.ixvano.android.dcard.model.http.apiobjects.ContractInformation;

/**
 * 会員サイトの応答からログイン状態と契約の確認結果を読み、呼び出し元へ返す。
 */
public class ContactActionHandler extends BaseUrlHandler {

    /** 確認結果（0 = 続行、-1 = 中止） */
    public interface ButtonCallback {
        void onButton(int button);
    }

    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static final ContactActionHandler instance = new ContactActionHandler();

    public static ContactActionHandler getInstance() {
        return instance;
    }

    /** ログイン確認の応答を読む。ログイン済み（トークンあり）なら true を返す */
    public void verifyLoginState(boolean showError, BaseApiResponse response, LoginCheckCallback callback) {
        // Short-circuiting means getData is read only after isSuccessful passes. A success
        // carrying any other data type is handled as a failure.
        if (!AmountFormatter.isSuccessful(response) || !(response.getData() instanceof ContentBundle)) {
            if (showError && activity != null) {
                ErrorDialogs.showNoServerResponse(activity, 0, false);
            }
            // A null response reports -1; otherwise the response's own status code is passed to
            // onError.
            callback.onError(response == null ? -1 : response.getStatusCode());
            return;
        }
        ContentBundle bundle = (ContentBundle) response.getData();
        // A null or empty description gives false, and any other text gives true.
        callback.onResult(bundle, !TextUtils.isEmpty(bundle.getDescription()));
    }

    public void check(boolean primary, BaseApiResponse response, LoginCheckCallback callback) {
        // The primary flag decides whether the error dialog may appear.
        verifyLoginState(primary, response, callback);
    }

    /** 契約確認の応答を読む。契約情報が得られたら 0、そうでなければ -1 を返す */
    public void processResponse(BaseApiResponse response, String cardNumber, boolean showError, ButtonCallback callback) {
        // ok needs both a successful response and ContractInformation data.
        boolean ok = AmountFormatter.isSuccessful(response) && response.getData() instanceof ContractInformation;
        if (!ok && showError && activity != null) {
            ErrorDialogs.showNoServerResponse(activity, 0, false);
        }
        // For example, a failed response with showError false shows no dialog, and the callback
        // still receives -1.
        callback.onButton(ok ? 0 : -1);
    }
}
