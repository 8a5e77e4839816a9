/*
 * Wraps two calls of the shared request executor so that the main screen gets typed results. The
 * login-state answer body is parsed into LoginAuthInfo, and the card-information answer is passed
 * on only when it already holds DCCardInformation. Each method returns a Task that lets the caller
 * cancel both that handle and the executor's underlying request. A missing or unusable answer
 * reaches the callback as a result whose data is null, not as an exception.
 */
package com.ixvano.android.dcard.model.http.apismanager;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.http.apiobjects.LoginAuthInfo;

import app.api2.ApiRequestExecutor;
import app.api2.BaseApiResponse;
import app.network.RequestManager;

/** API tasks of the main screen, run by the present API client {@link ApiRequestExecutor}. */
public final class MainScreenApiTasks {

    /**
     * Created eagerly; the class has no fields, so all callers share this one instance.
     */
    private static final MainScreenApiTasks INSTANCE = new MainScreenApiTasks();

    public static MainScreenApiTasks getInstance() {
        return INSTANCE;
    }

    /** Login state of the session (authentication information with the member id). */
    public com.ixvano.android.dcard.c.i.e.a.CancellableApiRequest requestLoginState(String aToken, boolean aRetry, final ApiTaskCallback<ApiTaskResult<LoginAuthInfo>> aCallback) {
        return new Task(ApiRequestExecutor.getInstance().request(aToken, aRetry,
                response -> aCallback.onComplete(new ApiTaskResult<>(toAuthInfo((BaseApiResponse) response)))));
    }

    /** Login state for a new card: the same request of the present client. */
    public com.ixvano.android.dcard.c.i.e.a.CancellableApiRequest requestNewCardLoginState(String aToken, boolean aRetry, ApiTaskCallback<ApiTaskResult<LoginAuthInfo>> aCallback) {
        // Takes the same request and callback path as requestLoginState, with the same token and
        // retry flag.
        return requestLoginState(aToken, aRetry, aCallback);
    }

    /** Card information of the logged-in member. */
    public com.ixvano.android.dcard.c.i.e.a.CancellableApiRequest requestCardInformation(final ApiTaskCallback<ApiTaskResult<DCCardInformation>> aCallback) {
        return new Task(ApiRequestExecutor.getInstance().requestCardInformation(response -> {
            Object data = response == null ? null : ((BaseApiResponse) response).getData();
            aCallback.onComplete(new ApiTaskResult<>(data instanceof DCCardInformation ? (DCCardInformation) data : null));
        }));
    }

    private static LoginAuthInfo toAuthInfo(BaseApiResponse aResponse) {
        // A null answer or an empty body gives null data without any attempt to parse.
        if (aResponse == null || TextUtils.isEmpty(aResponse.getBody())) {
            return null;
        }
        try {
            LoginAuthInfo info = new LoginAuthInfo();
            info.toObject(new JSONObject(aResponse.getBody()));
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Cancels the request of the present client with the task. */
    private static final class Task extends com.ixvano.android.dcard.c.i.e.a.CancellableApiRequest {
        private final RequestManager.RequestTask mRequest;

        Task(RequestManager.RequestTask aRequest) {
            mRequest = aRequest;
        }

        @Override
        public void cancel(boolean mayInterrupt) {
            // Cancels this handle first, then the executor's request if one was returned; a null
            // request is simply skipped.
            super.cancel(mayInterrupt);
            if (mRequest != null) {
                mRequest.cancel(mayInterrupt);
            }
        }
    }
}
