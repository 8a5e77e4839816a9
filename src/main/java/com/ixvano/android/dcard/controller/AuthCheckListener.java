/*
 * Callback for AuthAnswerChecker.checkAuthResponse, which calls exactly one of these methods.
 */
package com.ixvano.android.dcard.controller;

import com.ixvano.android.dcard.model.http.apiobjects.LoginAuthInfo;

/** Result of checking an authentication response. */
public interface AuthCheckListener {
    /**
     * aIsResponse is true when the answer has a mid.
     */
    void onAuthChecked(LoginAuthInfo aAuthInfoResponseData, boolean aIsResponse);

    void onAuthCheckError(int aErrorResult);
}
