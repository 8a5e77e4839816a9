/*
 * Starts account initialization on the account manager singleton and reports the result through a
 * three-argument callback. If the start call throws an IllegalStateException right away, the error
 * is logged and the manager's initialize-failure code is reported with success set to false.
 */
package app.util;

import com.ixvano.android.dcard.model.statemanager.AuthStateCallback;
import com.ixvano.android.dcard.model.statemanager.DCDAccountManager;

public abstract class AccountInitializer {

    /**
     * Callback interface for receiving the account initialization result.
     */
    public interface InitCallback {
        /**
         * success is true only when errorCode is 0. message is null when the exception path
         * reports the result.
         */
        void onResult(int errorCode, boolean success, String message);
    }

    /**
     * アカウントの初期化を実行します。
     */
    public static void initialize2(final InitCallback initCallback) {
        try {
            DCDAccountManager.getInstance().initialize(new AuthStateCallback() {
                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // 引数で渡されたコールバックを実行します。
                    boolean isSuccess = (errorCode == 0);
                    // エラーコードに関わらず、呼び出し元にコールバック経由で結果を通知します。
                    initCallback.onResult(errorCode, isSuccess, errorMessage);
                }
            });
        } catch (IllegalStateException e) {
            int seed1;
            int seed2;
            Logger.logError(TextFiller.StringDecoder.decode((seed1 = TextFiller.StringDecoder.seed()) * 2 % seed1 == 0 ? "" : SeedSource.StringTable.decode(58, ""), 74), TextFiller.StringDecoder.decode((seed2 = TextFiller.StringDecoder.seed()) * 4 % seed2 == 0 ? "" : TextFiller.StringDecoder.decode("", 40), 145), e);
            // No message is passed here, unlike the callback path, which forwards the manager's
            // error message.
            initCallback.onResult(DCDAccountManager.DCAM_INITIALIZE_FAIL, false, null);
        }
    }
}
