package com.ixvano.android.dcard.model.http.apismanager;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.http.apiobjects.f0;

import app.api2.ApiRequestExecutor;
import app.api2.ApiResponse2;
import app.network.RequestManager;

/** API tasks of the main screen, run by the present API client {@link ApiRequestExecutor}. */
public final class j_2 {

    private static final j_2 INSTANCE = new j_2();

    public static j_2 i() {
        return INSTANCE;
    }

    /** Login state of the session (authentication information with the member id). */
    public com.ixvano.android.dcard.c.i.e.a.b e(String aToken, boolean aRetry, final r0<s0<f0>> aCallback) {
        return new Task(ApiRequestExecutor.getInstance().request(aToken, aRetry,
                response -> aCallback.a(new s0<>(toAuthInfo((ApiResponse2) response)))));
    }

    /** Login state for a new card: the same request of the present client. */
    public com.ixvano.android.dcard.c.i.e.a.b f(String aToken, boolean aRetry, r0<s0<f0>> aCallback) {
        return e(aToken, aRetry, aCallback);
    }

    /** Card information of the logged-in member. */
    public com.ixvano.android.dcard.c.i.e.a.b h(final r0<s0<DCCardInformation>> aCallback) {
        return new Task(ApiRequestExecutor.getInstance().requestCardInformation(response -> {
            Object data = response == null ? null : ((ApiResponse2) response).getData();
            aCallback.a(new s0<>(data instanceof DCCardInformation ? (DCCardInformation) data : null));
        }));
    }

    private static f0 toAuthInfo(ApiResponse2 aResponse) {
        if (aResponse == null || TextUtils.isEmpty(aResponse.getBody())) {
            return null;
        }
        try {
            f0 info = new f0();
            info.toObject(new JSONObject(aResponse.getBody()));
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Cancels the request of the present client with the task. */
    private static final class Task extends com.ixvano.android.dcard.c.i.e.a.b {
        private final RequestManager.RequestTask mRequest;

        Task(RequestManager.RequestTask aRequest) {
            mRequest = aRequest;
        }

        @Override
        public void b(boolean mayInterrupt) {
            super.b(mayInterrupt);
            if (mRequest != null) {
                mRequest.cancel(mayInterrupt);
            }
        }
    }
}
