/*
 * Authentication entry point that hands the callback straight to the inherited initialize2.
 */
package util;

import app.util.AccountInitializer;

/**
 * ID管理アプリでの認証（アカウントの初期化）。
 */
public abstract class DAccountLoginHelper extends AccountInitializer {

    public static void authenticate(InitCallback callback) {
        initialize2(callback);
    }
}
