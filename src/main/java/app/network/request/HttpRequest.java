package app.network.request;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the app's API server over {@link HttpURLConnection}: URL, method, headers,
 * parameters and body are set first; the connection opens on {@link #getConnection()}.
 */
public class HttpRequest {

    /** Thrown when the request cannot be built (bad URL) or its stream fails. */
    public static class RequestException extends RuntimeException {
        public RequestException(Throwable cause) {
            super(cause);
        }
    }

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    private final URL url;
    private String method;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private JSONObject jsonBody;
    private Object tag;
    private String charset = "UTF-8";
    private int connectTimeout;
    private int readTimeout;
    private boolean doOutput;
    private HttpURLConnection connection;
    private String responseBody;
    private int statusCode = -1;
    private Map<String, List<String>> responseHeaders;

    public HttpRequest(String url) {
        this(url, null);
    }

    public HttpRequest(String url, String method) {
        try {
            // A malformed URL surfaces as the unchecked RequestException.
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new RequestException(e);
        }
        this.method = method;
    }

    /** Form-encodes the map as UTF-8 ("a=1&b=2"); null gives null. */
    public static String encodeForm(Map<String, String> form) {
        if (form == null) {
            return null;
        }
        // A null value still writes its key: {"a":"1","b":null} gives "a=1&b=". Keys and values
        // are URL-encoded, so a space becomes "+".
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : form.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new RequestException(e);
        }
        return sb.toString();
    }

    /** An empty method keeps the current one. */
    public void setMethod(String method) {
        // Null is treated like empty and also keeps the current method.
        if (method != null && method.length() > 0) {
            this.method = method;
        }
    }

    public void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    public void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    public void setDoOutput(boolean doOutput) {
        this.doOutput = doOutput;
    }

    /** Header names must not be empty; an empty name is not sent. */
    public void addHeader(String name, String value) {
        // A null value is dropped too; a repeated name replaces the earlier value, and insertion
        // order is the send order.
        if (name != null && name.length() > 0 && value != null) {
            headers.put(name, value);
        }
    }

    /** Typed headers: an empty value says nothing and is not sent. */
    private void addTypedHeader(String name, String value) {
        if (value != null && value.length() > 0) {
            headers.put(name, value);
        }
    }

    public void setContentType(String contentType) {
        addTypedHeader("Content-Type", contentType);
    }

    public void setUserAgent(String userAgent) {
        addTypedHeader("User-Agent", userAgent);
    }

    public void setAccept(String accept) {
        addTypedHeader("Accept", accept);
    }

    /** Charset of the answer (and of a text body); sent as Accept-Charset. */
    public void setFormat(String format) {
        // This charset also decodes the response, encodes setBodyText and goes into the JSON
        // Content-Type.
        if (format != null && format.length() > 0) {
            charset = format;
            addTypedHeader("Accept-Charset", format);
        }
    }

    /** Extra headers for the request. */
    public void setOptions(Map<String, String> options) {
        if (options != null) {
            for (Map.Entry<String, String> entry : options.entrySet()) {
                addHeader(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Device/app information, sent as the user agent. */
    public void setRequestInfo(String info) {
        setUserAgent(info);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void addParam(String name, String value) {
        if (name != null && name.length() > 0) {
            params.put(name, value);
        }
    }

    public void setBody(JSONObject json) {
        jsonBody = json;
    }

    /** The JSON body to send, if one was set. */
    public JSONObject getJsonResponse() {
        // Despite the name, this is the JSON body to send, not a response.
        return jsonBody;
    }

    /** The text body to send: the form parameters of a POST. */
    public String getBody() {
        // Reads the stored method only, so with no method set this is null even when resolveMethod
        // picks POST.
        return METHOD_POST.equalsIgnoreCase(method) && !params.isEmpty() ? encodeForm(params) : null;
    }

    public String getUrl() {
        return url.toString();
    }

    private URL getTargetUrl() throws MalformedURLException {
        // Non-POST parameters go into the query: a URL already holding "?x=1" gets "&a=1", one
        // without gets "?a=1".
        if (params.isEmpty() || METHOD_POST.equalsIgnoreCase(method)) {
            return url;
        }
        String spec = url.toString();
        return new URL(spec + (spec.indexOf('?') < 0 ? '?' : '&') + encodeForm(params));
    }

    private String resolveMethod() {
        if (method != null && method.length() > 0) {
            // An explicit method wins and is upper-cased; otherwise a pending body or JSON body
            // means POST.
            return method.toUpperCase();
        }
        return doOutput || jsonBody != null ? METHOD_POST : METHOD_GET;
    }

    /** Opens (once) the connection with the method, timeouts and headers set so far. */
    public HttpURLConnection getConnection() throws IOException {
        // Opened once; method, timeouts and headers set after the first call do not reach the
        // connection.
        if (connection == null) {
            HttpURLConnection conn = (HttpURLConnection) getTargetUrl().openConnection();
            conn.setRequestMethod(resolveMethod());
            // A timeout of 0, the default here, means waiting without limit.
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            // Redirects are not followed, so a 3xx status comes back to the caller as is.
            conn.setInstanceFollowRedirects(false);
            conn.setDoOutput(doOutput);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // A Content-Type set by the caller wins. The JSON body is not written here; it must be
            // sent through setBodyText or setBodyBytes.
            if (jsonBody != null && !headers.containsKey("Content-Type")) {
                conn.setRequestProperty("Content-Type", "application/json; charset=" + charset);
            }
            connection = conn;
        }
        return connection;
    }

    public void setBodyText(String text) throws IOException {
        setBodyBytes(text.getBytes(charset));
    }

    /**
     * Must run before getStatusCode; the stream is closed after writing, so send the whole body in
     * one call.
     */
    public void setBodyBytes(byte[] bytes) throws IOException {
        doOutput = true;
        HttpURLConnection conn = getConnection();
        // The connection may have been opened while doOutput was still false.
        if (!conn.getDoOutput()) {
            conn.setDoOutput(true);
        }
        OutputStream out = conn.getOutputStream();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /** Sends the request (if not yet sent) and returns the status code. */
    public int getStatusCode() throws IOException {
        // -1 means not yet sent; if getResponseCode throws, the status stays -1 and the next call
        // tries again.
        if (statusCode < 0) {
            HttpURLConnection conn = getConnection();
            statusCode = conn.getResponseCode();
            responseHeaders = new LinkedHashMap<String, List<String>>();
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                // The null-key entry holds the status line, not a header, and is dropped.
                if (entry.getKey() != null) {
                    responseHeaders.put(entry.getKey(), entry.getValue());
                }
            }
            // Status 400 and above is read from the error stream; a missing stream gives an empty
            // body.
            InputStream in = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            responseBody = in == null ? "" : read(in, charset);
        }
        return statusCode;
    }

    public Map<String, List<String>> getHeaders() throws IOException {
        getStatusCode();
        return responseHeaders;
    }

    /** The response body once the request was sent; before that, the URL it goes to. */
    public CharSequence getResponseBody() {
        // Returns the URL string until the request has been sent.
        return statusCode < 0 ? getUrl() : responseBody;
    }

    private static String read(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        } finally {
            in.close();
        }
    }

    /** Closes the connection; the response read so far stays available. */
    public void release() {
        // The cached status and body stay, so calling getStatusCode again does not resend.
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
