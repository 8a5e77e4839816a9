/*
 * Fetches the cashback balance once for all callers waiting at the same time. request queues the
 * listener and sends one HTTP request, with the session cookie and user agent, only when no fetch
 * is running. The response is parsed, and notifyListeners hands the same outcome to every queued
 * listener and ends the loading state. The listener list and the loading flag are the shared
 * state, both guarded by the list's lock.
 */
package app.card.flow;

import android.text.TextUtils;

import app.network.RequestManager;
import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.network.request.UrlProvider;
import app.storage.SessionCookieStore;
import app.util.AmountFormatter;

import com.ixvano.android.dcard.model.http.apiobjects.ApiObject;
import com.ixvano.android.dcard.model.http.apiobjects.ApiObjectN;
import com.ixvano.android.dcard.model.http.apiobjects.BaseResultObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * キャッシュバック残高（クーポン額）を取得し、待っている通知先へ結果を返す。
 * 取得中に届いた依頼は同じ取得の結果を受け取る。
 */
public class NotificationActionHandler extends BaseUrlHandler {

    public interface ResultListener {
        void onResult(boolean success, ApiObject result);
    }

    private static final NotificationActionHandler instance = new NotificationActionHandler();

    /**
     * Listeners waiting for the current fetch; this list is also the lock for loading.
     */
    private final List<ResultListener> listeners = new ArrayList<>();
    private boolean loading;

    public static NotificationActionHandler getInstance() {
        return instance;
    }

    public void request(ResultListener listener) {
        // Adding the listener and checking loading under one lock means a caller who arrives
        // during a fetch only joins the queue. For example, two calls made before the response
        // arrives produce one request and two callbacks.
        synchronized (listeners) {
            listeners.add(listener);
            if (loading) {
                return;
            }
            loading = true;
        }
        HttpRequest request = new HttpRequest(UrlProvider.getInstance().getIdCashbackBalanceUrl());
        SessionCookieStore.SessionCookie cookie = SessionCookieStore.getInstance().getSessionCookie();
        // The Cookie header is added only when the cookie exists and both its name and value are
        // non-empty; otherwise the request is sent without it.
        if (cookie != null && !TextUtils.isEmpty(cookie.getName()) && !TextUtils.isEmpty(cookie.getValue())) {
            request.addHeader("Cookie", cookie.getName() + "=" + cookie.getValue());
        }
        request.setUserAgent(AmountFormatter.getUserAgent());
        RequestManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                ApiObjectN result = null;
                // Only a status of 200 with a non-empty body is parsed. Any other response, or
                // malformed JSON, leaves result null, which is reported as failure.
                if (response != null && response.getStatusCode() == 200 && !TextUtils.isEmpty(response.getBody())) {
                    try {
                        result = ApiObjectN.parse(new JSONObject(response.getBody()));
                    } catch (JSONException e) {
                        result = null;
                    }
                }
                // Success needs a parsed object whose result code is SUCCESS. A parsed object with
                // any other code is still passed to listeners, together with false.
                notifyListeners(result != null && result.getResultCode() == BaseResultObject.ResultCode.SUCCESS, result);
            }
        });
    }

    private void notifyListeners(boolean success, ApiObject result) {
        List<ResultListener> copy;
        synchronized (listeners) {
            // Copies and clears the queue and resets loading under the lock, then calls the
            // listeners outside it, so a listener can start a new request.
            copy = new ArrayList<>(listeners);
            listeners.clear();
            loading = false;
        }
        for (ResultListener listener : copy) {
            listener.onResult(success, result);
        }
    }

    /** 取得を始める（取得中なら結果を待つ）。受け付けたら true */
    public boolean fetch(ResultListener listener) {
        // Always returns true, because request queues every listener it is given.
        request(listener);
        return true;
    }

    /** 結果を遅らせて返すのは呼び出し側が行う */
    public void fetchWithDelay(ResultListener listener) {
        request(listener);
    }

    /** ログアウト時、結果待ちの通知先を捨てる */
    public void clearNotifications() {
        synchronized (listeners) {
            // loading is left unchanged, so a fetch already running still ends in notifyListeners,
            // which then has fewer or no listeners to call.
            listeners.clear();
        }
    }
}
