/*
 * Holds back every page load or post on a WebView until a certificate-status check on the URL has
 * run. Each public load call creates a main-looper Handler, wraps the request in a VerifyTask and
 * starts it. The task runs the check, reports failures to ErrorReporter, and returns a result
 * code. In onPostExecute that code either triggers a failure broadcast or replays the request on
 * the base WebView. The handler field is shared by all tasks and replaced on each call.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.activity.i_2;

import com.ixvano.android.dcard.common.config.OcspConfig;
import app.card.flow.BaseTask;
import app.util.BroadcastHelper;
import support.ErrorReporter;
import com.ixvano.android.ocsplib.OcspUtil;
import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;
import com.ixvano.android.ocsplib.exception.OcspResponseException;

import java.util.Map;

public class OcspWebView extends WebView {
    /**
     * Assigned only by the public load methods; the replay helpers do nothing while it is still
     * null.
     */
    private Handler handler;

    /**
     * Holds one deferred request; mode records which base call to replay: 0 for loadUrl(url), 1
     * for loadUrl with headers, 2 for postUrl with a body.
     */
    private class VerifyTask extends BaseTask<Void, Float, Integer> {
        private final int mode;
        private final String url;
        private Map<String, String> headers;
        private byte[] body;

        private VerifyTask(String url) {
            super();
            this.url = url;
            this.mode = 0;
        }
        private VerifyTask(String url, Map<String, String> headers) {
            super();
            this.url = url;
            this.headers = headers;
            this.mode = 1;
        }
        private VerifyTask(String url, byte[] body) {
            super();
            this.url = url;
            this.body = body;
            this.mode = 2;
        }

        /**
         * Returns OcspUtil's status code for the URL, where 0 lets the page load; when
         * OcspConfig's filter mode is on, the overload with the extra argument 2 is used.
         */
        private int verify() throws Exception {
            final boolean isUseFc = OcspConfig.getInstance().isFilterModeEnabled();

            if (isUseFc) {
                return OcspUtil.verifyUrl(url, true, 2);
            }
            return OcspUtil.verifyUrl(url, true);
        }

        @Override
        protected void onPreExecute() {
            // Do nothing.
        }

        @Override
        protected void onCancelled() {
            // Do nothing.
        }

        @Override
        protected Integer doInBackground() {
            // 中断判断
            if (isCancelled()) {
                // onPostExecute also returns early for a cancelled task, so this 0 does not lead
                // to a load.
                return 0;
            }

            String loginfo = "";
            String category = "";
            int ocspResult = -99;

            try {
                final int verifyResult = verify();
                ocspResult = verifyResult;
                // Any nonzero code collapses to -1, and the switch only changes what is logged;
                // for example, an unknown code 7 becomes -1 and is appended to the log text.
                if (verifyResult != 0) {
                    ocspResult = -1;
                    switch (verifyResult) {
                        case 1:
                            loginfo = i_2.a("", 5);
                            category = i_2.a("", 35);
                            break;
                        case 2:
                            loginfo = i_2.a("", 4);
                            category = i_2.a("", 42);
                            break;
                        case 3:
                            loginfo = i_2.a("", 1377);
                            category = i_2.a("", 189);
                            break;
                        default:
                            loginfo = i_2.a("", 2173) + verifyResult;
                            category = i_2.a("", 70);
                            break;
                    }
                }
            } catch (OcspParameterException opex) {
                ocspResult = -2;
                loginfo = opex.toString();
                category = i_2.a("", 369);
            } catch (OcspRequestException orex) {
                ocspResult = -3;
                loginfo = orex.toString();
                category = i_2.a("", -28);
            } catch (OcspResponseException orex) {
                ocspResult = -4;
                loginfo = orex.toString();
                category = i_2.a("", 1071);
            } catch (Exception e) {
                // A verification that could not be completed counts as failed.
                ocspResult = -1;
                loginfo = e.toString();
                category = i_2.a("", 90);
            } finally {
                // loginfo stays empty only when verification returned 0, so a passing check sends
                // no error log.
                if (!TextUtils.isEmpty(loginfo)) {
                    ErrorReporter.getInstance().sendErrorLog(category, loginfo, url);
                }
            }

            return ocspResult;
        }

        @Override
        protected void onPostExecute(Integer ocspResult) {
            if (isCancelled()) {
                return;
            }

            final int errorValue;
            // Each failure code stops here with a broadcast and the page is never loaded; for
            // example, an OcspRequestException gives -3, which is broadcast with code 4.
            switch (ocspResult) {
                case -1:
                    BroadcastHelper.broadcastNoExtra();
                    return;
                case -2:
                    errorValue = 5;
                    BroadcastHelper.broadcastWithCode(errorValue);
                    return;
                case -3:
                    errorValue = 4;
                    BroadcastHelper.broadcastWithCode(errorValue);
                    return;
                case -4:
                    errorValue = 3;
                    BroadcastHelper.broadcastWithCode(errorValue);
                    return;
                default:
                    break;
            }

            // Only result 0 reaches this point, and it replays the original request in the form
            // that mode records.
            switch (mode) {
                case 0:
                    loadUrlOnUiThread(url);
                    break;
                case 1:
                    loadUrlOnUiThread(url, headers);
                    break;
                case 2:
                    postUrlOnUiThread(url, body);
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onProgressUpdate(Float... progress) {
            // Do nothing.
        }
    }

    /**
     * Calls the superclass method directly, because calling this class's overridden loadUrl would
     * start another verification instead of loading.
     */
    private void loadUrlOnUiThread(final String url) {
        if (null == handler) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                OcspWebView.super.loadUrl(url);
            }
        });
    }

    /**
     * Same main-looper replay as above, with the caller's extra HTTP headers passed to the base
     * loadUrl.
     */
    private void loadUrlOnUiThread(final String url, final Map<String, String> headers) {
        if (null == handler) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                OcspWebView.super.loadUrl(url, headers);
            }
        });
    }

    /**
     * Same main-looper replay, with the body passed to the base postUrl.
     */
    private void postUrlOnUiThread(final String url, final byte[] postData) {
        if (null == handler) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                OcspWebView.super.postUrl(url, postData);
            }
        });
    }

    public OcspWebView(Context context) {
        super(context);
    }

    public OcspWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OcspWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loadUrl(String url) {
        // A new handler is created on every call, and an earlier pending task posts through
        // whichever one is current; every such handler targets the main looper.
        handler = new Handler(Looper.getMainLooper());

        VerifyTask verifyTask = new VerifyTask(url);
        verifyTask.execute();
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        handler = new Handler(Looper.getMainLooper());

        VerifyTask verifyTask = new VerifyTask(url, additionalHttpHeaders);
        verifyTask.execute();
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        handler = new Handler(Looper.getMainLooper());

        VerifyTask verifyTask = new VerifyTask(url, postData);
        verifyTask.execute();
    }
}
