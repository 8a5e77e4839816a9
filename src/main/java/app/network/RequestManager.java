/*
 * Runs HTTP requests on a background task and hands the outcome to a callback as an HttpResponse.
 * RequestManager is a process-wide singleton: init() must run before getInstance(), which
 * otherwise throws. execute() wraps each request in a RequestTask, a BaseTask whose doInBackground
 * sets timeouts and method, checks internet capability, optionally runs a ConnectionHandler check,
 * attaches the body and reads status, headers, URL and body. Failures are caught, logged and
 * carried inside the returned HttpResponse rather than thrown, and onPostExecute forwards that
 * response to the callback.
 */
package app.network;

import android.text.TextUtils;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.ocsplib.ConnectionHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import app.network.request.HttpCallback;
import app.network.request.HttpRequest;
import app.network.request.HttpResponse;
import app.util.AnalyticsTracker;
import app.util.Logger;
import app.util.NetworkUtils;
import app.card.flow.BaseTask;

import org.json.JSONObject;

import cipher.StringCipher;
import codec.StringCodec;

public class RequestManager {

    /**
     * Volatile so a thread that sees a non-null value in init's unlocked check also sees a fully
     * constructed object.
     */
    private static volatile RequestManager instance;

    /**
     * Never creates the instance; it fails with IllegalStateException until init() has run, so
     * startup code must call init() first.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            int seed;
            throw new IllegalStateException(StringCipher.decode(115,
                    (seed = StringCipher.seed()) * 3 % seed != 0 ? StringCipher.decode(115, "") : ""));
        }
        return instance;
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one. Calling init() again
     * does nothing.
     */
    public static void init() {
        if (instance == null) synchronized (RequestManager.class) {
            if (instance == null) instance = new RequestManager();
        }
    }

    /**
     * Holds only the most recent task; each execute() call overwrites it, so earlier tasks stay
     * reachable only through the values returned to their callers.
     */
    private RequestTask task;

    /**
     * The task starts at once and is also returned, so the caller can keep a handle on it; a null
     * callback means the result is simply dropped in deliverResult.
     */
    public RequestTask execute(HttpRequest httpRequest, HttpCallback callback) {
        task = new RequestTask(httpRequest, callback);
        task.execute();
        return task;
    }

    public class RequestTask extends BaseTask {
        private HttpRequest request;
        private HttpCallback callback;
        /**
         * Stays null on success; each catch in doInBackground stores its exception here, and it is
         * passed into the HttpResponse.
         */
        private Exception error;

        private RequestTask(HttpRequest request, HttpCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPreExecute() {
            request.release();
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // Assumes progress is published as Float values; any other element type would fail
            // this cast.
            onProgress((Float[]) values);
        }

        @Override
        protected void onPostExecute(Object response) {
            // The cast holds because doInBackground returns an HttpResponse on every path.
            deliverResult((HttpResponse) response);
        }

        @Override
        protected HttpResponse doInBackground() {
            // These defaults survive when the device lacks internet capability or an exception
            // occurs before the final reads: empty body, status 0, null headers and URL.
            String responseString = "";
            String logUrl = null;
            Map headers = null;
            int statusCode = 0;
            int seed;

            try {
                // Both timeouts are 30000 ms, so a stalled connect or read gives up after 30
                // seconds.
                request.setConnectTimeout(30000);
                request.setReadTimeout(30000);

                request.setMethod(StringCodec.decode((seed = StringCodec.seed()) * 4 % seed == 0 ? ""
                        : StringCipher.decode(27, ""), 44));
                JSONObject response = request.getJsonResponse();
                // Without capability the whole exchange is skipped, and the response carries the
                // defaults with error still null.
                if (NetworkUtils.hasInternetCapability(DCardApplication.getAppContext())) {
                    responseString = request.getResponseBody().toString();

                    // Output is enabled only when there is something to send, either a JSON object
                    // or a non-empty string body.
                    if (response != null || !TextUtils.isEmpty(request.getBody()))
                        request.setDoOutput(true);

                    // The body is lowercased first, so the prefix match is case-insensitive and
                    // only matching responses go through the connection check.
                    if (responseString.toLowerCase().startsWith(StringCodec.decode((seed = StringCodec.seed()) * 3 % seed != 0
                            ? StringCodec.decode("", 85) : "", 45))) {
                        ConnectionHandler handler = new ConnectionHandler(request.getConnection());
                        String errorType = "";
                        String errorMessage = "";
                        // A failed connection check is reported before the exception is passed on
                        try {
                            handler.check();
                        } catch (SSLHandshakeException sshe) {
                            errorMessage = sshe.toString();
                            errorType = StringCodec.decode((seed = StringCodec.seed()) * 2 % seed == 0 ? ""
                                    : StringCipher.decode(54, ""), 151);
                            throw sshe;
                        } catch (SSLPeerUnverifiedException spue) {
                            errorMessage = spue.toString();
                            errorType = StringCodec.decode((seed = StringCodec.seed()) * 4 % seed == 0 ? ""
                                    : StringCodec.decode("", 51), 141);
                            throw spue;
                        } catch (IOException ioe) {
                            errorMessage = ioe.toString();
                            errorType = StringCodec.decode((seed = StringCodec.seed()) * 3 % seed != 0
                                    ? StringCipher.decode(47, "") : "", 130);
                            throw ioe;
                        } catch (RuntimeException re) {
                            errorMessage = re.toString();
                            errorType = StringCodec.decode((seed = StringCodec.seed()) * 2 % seed != 0
                                    ? StringCodec.decode("", 68) : "", 62);
                            throw re;
                        } finally {
                            // errorMessage is non-empty only if one of the catches above ran, so
                            // only failures are logged; the rethrown exception then lands in the
                            // outer catch of the same type.
                            if (!TextUtils.isEmpty(errorMessage)) {
                                Logger.logTrace(StringCodec.decode((seed = StringCodec.seed()) * 3 % seed != 0
                                                ? StringCodec.decode("", 114) : "", 155),
                                        StringCodec.decode((seed = StringCodec.seed()) * 4 % seed != 0
                                                ? StringCipher.decode(36, "") : "", 48) + errorMessage);
                                // Sends the error type, message and the response text read so far
                                // to analytics.
                                AnalyticsTracker.getInstance().logRequestDetail(errorType, errorMessage, responseString);
                            }
                        }
                    }

                    // A JSON body wins over the string body; the string is encoded with a named
                    // charset, and an unknown name raises UnsupportedEncodingException, caught
                    // below.
                    if (response != null)
                        request.setBodyText(response.toString());
                    else if (!TextUtils.isEmpty(request.getBody()))
                        request.setBodyBytes(request.getBody().getBytes(StringCodec.decode((seed = StringCodec.seed()) * 5 % seed != 0
                                ? StringCodec.decode("", 21) : "", 3)));

                    // Read after the body is set; responseString is read again here and replaces
                    // the earlier value.
                    statusCode = request.getStatusCode();
                    headers = request.getHeaders();
                    logUrl = request.getUrl();
                    responseString = request.getResponseBody().toString();
                }
            } catch (UnsupportedEncodingException uee) {
                // Catch order matters: UnsupportedEncodingException and both SSL exceptions are
                // IOException subclasses, so they come before the IOException catch to get their
                // own log entries.
                Logger.logError(StringCodec.decode((seed = StringCodec.seed()) * 5 % seed != 0
                                ? StringCodec.decode("", 102) : "", 6),
                        StringCodec.decode((seed = StringCodec.seed()) * 3 % seed != 0
                                ? StringCipher.decode(37, "") : "", 13), uee);
                this.error = uee;
            } catch (HttpRequest.RequestException re) {
                Logger.logError(StringCodec.decode((seed = StringCodec.seed()) * 5 % seed != 0
                                ? StringCipher.decode(76, "") : "", -115),
                        StringCodec.decode((seed = StringCodec.seed()) * 3 % seed == 0 ? ""
                                : StringCipher.decode(71, ""), 112), re);
                this.error = re;
            } catch (SSLHandshakeException sshe) {
                Logger.logError(StringCodec.decode((seed = StringCodec.seed()) * 4 % seed != 0
                                ? StringCodec.decode("", 13) : "", 6),
                        StringCodec.decode((seed = StringCodec.seed()) * 2 % seed != 0
                                ? StringCodec.decode("", 73) : "", 4), sshe);
                this.error = sshe;
            } catch (SSLPeerUnverifiedException spue) {
                Logger.logError(StringCodec.decode((seed = StringCodec.seed()) * 2 % seed == 0 ? ""
                                : StringCodec.decode("", 27), 76),
                        StringCodec.decode((seed = StringCodec.seed()) * 5 % seed == 0 ? ""
                                : StringCodec.decode("", 76), 1653), spue);
                this.error = spue;
            } catch (IOException ioe) {
                Logger.logError(StringCodec.decode((seed = StringCodec.seed()) * 5 % seed == 0 ? ""
                                : StringCodec.decode("", 83), 4),
                        StringCodec.decode((seed = StringCodec.seed()) * 4 % seed != 0
                                ? StringCipher.decode(40, "") : "", 405), ioe);
                this.error = ioe;
            } catch (RuntimeException re) {
                Logger.logError(StringCodec.decode((seed = StringCodec.seed()) * 2 % seed != 0
                                ? StringCipher.decode(21, "") : "", 20),
                        StringCodec.decode((seed = StringCodec.seed()) * 4 % seed != 0
                                ? StringCodec.decode("", 37) : "", 13), re);
                this.error = re;
            } finally {
                // Releases the request on every path, whether the exchange succeeded, failed or
                // was skipped.
                if (request != null) {
                    request.release();
                }
            }

            // Errors are returned, not thrown. For example, a handshake failure during the check
            // leaves status 0 and null headers, keeps the body read before the check, and sets
            // error to the SSLHandshakeException.
            return new HttpResponse(responseString, statusCode, headers, logUrl, error);
        }

        /**
         * Empty, so published progress values are accepted and ignored.
         */
        protected void onProgress(Float... progress) {

        }

        /**
         * With a null callback the response is discarded without any notice.
         */
        protected void deliverResult(HttpResponse response) {
            if (callback != null)
                callback.onResponse(response);
        }

    }

}
