package com.ixvano.android.dcard.controller;

import com.ixvano.android.dcard.model.http.apiobjects.f0;

/** Result of checking an authentication response. */
public interface n_2 {
    void a(f0 aAuthInfoResponseData, boolean aIsResponse);

    void b(int aErrorResult);
}
