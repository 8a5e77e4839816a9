package com.ixvano.android.dcard.controller;

import com.ixvano.android.dcard.model.http.apiobjects.LoginAuthInfo;

/** Result of checking an authentication response. */
public interface AuthCheckListener {
    void a(LoginAuthInfo aAuthInfoResponseData, boolean aIsResponse);

    void b(int aErrorResult);
}
