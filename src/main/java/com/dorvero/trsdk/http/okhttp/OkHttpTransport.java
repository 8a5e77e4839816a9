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

import d9.a0_2;
import d9.b0_2;
import d9.c0_2;
import d9.d0_2;
import d9.e0_2;
import d9.k_2;
import d9.y_2;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stringcodec.StringCodec;
import textcodec.TextCodec;

public class OkHttpTransport implements HttpTransport {

    private final a0_2 client;

    private ApiResponse parseResponse(final e0_2 response) throws PayloadException {
        if (response.k() == 201) {
            return new ApiResponse(readBody(response));
        } else {
            if (response.k() == 404 || response.k() == 503) {
                throw new EncodingException();
            } else {
                throw new ErrorResponseException(readBody(response));
            }
        }
    }

    private String readBody(final e0_2 response) throws ReadException {
        try {
            return response.b() != null ? response.b().q() : "";
        } catch (final IOException e) {
            throw new ReadException();
        }
    }

    @Override
    public ApiResponse execute(final SignedRequest request) throws PayloadException {
        return executeWithRetry(buildRequest(request), new RetryCounter());
    }

    private ApiResponse executeWithRetry(final c0_2 request, final RetryCounter retry) throws PayloadException {
        try (final e0_2 response = client.a(request).b()) {
            RequestSender.onStatus(response.k());
            // a 408 answer is retried after a second, up to the counter's limit
            if (isRequestTimeout(response)) {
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

    private c0_2 buildRequest(final SignedRequest request) {
        final int discardedSeed = StringCodec.seed();
        StringCodec.decode(discardedSeed * 4 % discardedSeed == 0 ? "" : TextCodec.decode(14, ""), 6);
        final c0_2.a_2 builder = new c0_2.a_2().i(request.getUrl());
        final int mediaTypeSeed = StringCodec.seed();
        return builder.e(d0_2.c(y_2.g(StringCodec.decode(mediaTypeSeed * 5 % mediaTypeSeed != 0
                ? StringCodec.decode("", 45)
                : "", 190)), request.getBody())).a();
    }

    private boolean isRequestTimeout(final e0_2 response) {
        return response.k() == 408;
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
        final k_2 connectionPool = new k_2(0, 5, TimeUnit.MINUTES);
        client = new a0_2.a_2()
                .G(Collections.singletonList(b0_2.d))
                .b(connectionPool)
                .I(false)
                .H(15, TimeUnit.SECONDS)
                .a();

    }

}
