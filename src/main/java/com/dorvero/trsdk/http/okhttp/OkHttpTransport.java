/*
 * Sends a SignedRequest as an HTTP POST through one OkHttp client and turns the reply into an
 * ApiResponse or a PayloadException subtype. execute builds the request first, resolving its URL
 * against the base URL from the Android string resources. executeWithRetry then runs the call,
 * reports the status to RequestSender, and resends on 408 after a one-second sleep, with one
 * RetryCounter shared across attempts. Other statuses go to parseResponse, where 200 and 201 give
 * the body, 404 and 503 give EncodingException, and anything else gives ErrorResponseException
 * carrying the body.
 */
package com.dorvero.trsdk.http.okhttp;

import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.http.ApiResponse;
import com.dorvero.trsdk.http.CancelledException;
import com.dorvero.trsdk.http.CryptoException;
import com.dorvero.trsdk.http.EncodingException;
import com.dorvero.trsdk.http.ErrorResponseException;
import com.dorvero.trsdk.http.HttpTransport;
import com.dorvero.trsdk.http.PayloadException;
import com.dorvero.trsdk.http.ReadException;
import com.dorvero.trsdk.http.SignedRequest;
import com.dorvero.trsdk.http.ValidationException;

import com.dorvero.trsdk.context.ApiInitializer;
import com.ixvano.dcard.R;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stringcodec.StringCodec;
import textcodec.TextCodec;

public class OkHttpTransport implements HttpTransport {

    private final OkHttpClient client;

    /**
     * Only 200 and 201 count as success, so a 204, for example, falls to the last branch and
     * becomes ErrorResponseException with its body, possibly empty.
     */
    private ApiResponse parseResponse(final Response response) throws PayloadException {
        if (response.code() == 200 || response.code() == 201) {
            return new ApiResponse(readBody(response));
        } else {
            if (response.code() == 404 || response.code() == 503) {
                throw new EncodingException();
            } else {
                throw new ErrorResponseException(readBody(response));
            }
        }
    }

    private String readBody(final Response response) throws ReadException {
        try {
            // A missing body yields an empty string rather than null.
            return response.body() != null ? response.body().string() : "";
        } catch (final IOException e) {
            throw new ReadException();
        }
    }

    @Override
    public ApiResponse execute(final SignedRequest request) throws PayloadException {
        return executeWithRetry(buildRequest(request), new RetryCounter());
    }

    private ApiResponse executeWithRetry(final Request request, final RetryCounter retry) throws PayloadException {
        // The recursive retry runs inside this block, so each earlier response stays open until
        // the nested call returns.
        try (final Response response = client.newCall(request).execute()) {
            RequestSender.onStatus(response.code());
            // a 408 answer is retried after a second, up to the counter's limit
            if (isRequestTimeout(response)) {
                // Interrupting this sleep becomes CancelledException below. There is the first
                // call plus up to three retries, and a fourth consecutive 408 makes next() throw
                // ValidationException.
                Thread.sleep(1000);
                return executeWithRetry(request, retry.next());
            } else {
                return parseResponse(response);
            }
        } catch (final InterruptedException e) {
            throw new CancelledException();
        } catch (final IOException e) {
            throw new CryptoException();
        }
    }

    /**
     * The request is always a POST whose body is the SignedRequest body, with a media type string
     * obtained from StringCodec.
     */
    private Request buildRequest(final SignedRequest request) {
        final int discardedSeed = StringCodec.seed();
        StringCodec.decode(discardedSeed * 4 % discardedSeed == 0 ? "" : TextCodec.decode(14, ""), 6);
        final Request.Builder builder = new Request.Builder().url(resolveUrl(request.getUrl()));
        final int mediaTypeSeed = StringCodec.seed();
        return builder.post(RequestBody.create(request.getBody(), MediaType.parse(StringCodec.decode(mediaTypeSeed * 5 % mediaTypeSeed != 0
                ? StringCodec.decode("", 45)
                : "", 190)))).build();
    }

    /**
     * The URL the clients build is resolved against the backend base URL setting.
     */
    private String resolveUrl(final String url) {
        // This needs ApiInitializer's context to be set. A relative path is joined to the base and
        // an absolute URL replaces it; if resolve returns null, the base itself is used.
        final HttpUrl base = HttpUrl.get(ApiInitializer.getContext().getString(R.string.trsdk_base_url));
        final HttpUrl resolved = base.resolve(url);
        return resolved != null ? resolved.toString() : base.toString();
    }

    private boolean isRequestTimeout(final Response response) {
        return response.code() == 408;
    }

    private static class RetryCounter {

        private int attempts = 0;

        RetryCounter next() throws ValidationException {
            if (attempts >= 3) {
                throw new ValidationException();
            }
            attempts++;
            return this;
        }

    }

    public OkHttpTransport() {
        // No idle connections are kept. With retryOnConnectionFailure off, a connection failure
        // reaches executeWithRetry as an IOException and becomes CryptoException.
        final ConnectionPool connectionPool = new ConnectionPool(0, 5, TimeUnit.MINUTES);
        client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .connectionPool(connectionPool)
                .retryOnConnectionFailure(false)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

    }

}
