/*
 * Builds an HttpTransport that opens a new connection to the target URL on each send. It POSTs the
 * message's JSON text as UTF-8 and wraps the connection in an HttpResponse.
 */
package jp.weldatec.android;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Creates the transport that POSTs a JSON request to the issuer server.
 */
final class HttpTransportFactory {

    private HttpTransportFactory() {
    }

    static HttpTransport create(String url) {
        return new HttpTransport() {
            @Override
            public HttpResponse send(String target, JSONObject message) throws IOException {
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setRequestMethod(SdkConstants.HttpConstants.POST_METHOD);
                // The read-timeout constant is used for both the connect and the read timeout.
                connection.setConnectTimeout(SdkConstants.HttpConstants.READ_TIMEOUT_MS);
                connection.setReadTimeout(SdkConstants.HttpConstants.READ_TIMEOUT_MS);
                connection.setDoOutput(true);
                connection.setRequestProperty(SdkConstants.HttpConstants.CONTENT_TYPE, SdkConstants.HttpConstants.JSON_CONTENT_TYPE);
                // try-with-resources closes the output stream once the body is written. The
                // connection itself is passed to HttpResponse without being disconnected.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(message.toString().getBytes("UTF-8"));
                }
                return new HttpResponse(connection);
            }
        };
    }
}
