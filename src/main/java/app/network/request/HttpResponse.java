/*
 * Holds the outcome of one request as plain fields. The five-argument constructor fills every
 * field, while the empty one leaves them null and zero. Status code and headers can still be set
 * afterwards. getCookies reads the Set-Cookie values out of whatever header map is stored at the
 * time of the call.
 */
package app.network.request;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Result of one request: body, status code, headers, URL and the error that stopped it, if any.
 */
public class HttpResponse {

    private static final String SET_COOKIE = "Set-Cookie";

    private String body;
    private int statusCode;
    private Map<String, List<String>> headers;
    private String url;
    private Exception error;

    public HttpResponse() {
    }

    public HttpResponse(String body, int statusCode, Map<String, List<String>> headers, String url, Exception error) {
        this.body = body;
        this.statusCode = statusCode;
        this.headers = headers;
        this.url = url;
        this.error = error;
    }

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public Exception getError() {
        return error;
    }

    /** Cookies the server set with this response. */
    public List<HttpCookie> getCookies() {
        // A fresh list on each call, returned empty when no header map is stored.
        List<HttpCookie> cookies = new ArrayList<HttpCookie>();
        if (headers == null) {
            return cookies;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // The header name is compared ignoring case, so "set-cookie" matches too; a null name
            // never matches, and a null value list is skipped.
            if (!SET_COOKIE.equalsIgnoreCase(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                try {
                    // One header value can yield several cookies; a malformed value throws and
                    // only that value is dropped, so the other values are still returned.
                    cookies.addAll(HttpCookie.parse(value));
                } catch (IllegalArgumentException e) {
                    // malformed cookies are skipped
                }
            }
        }
        return cookies;
    }
}
