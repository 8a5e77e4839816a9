/*
 * Sends a provisioning id and OTP as a JSON body to the given address through the payment service,
 * reporting the request body to RequestSender before the call and the response body after it.
 * Failures are mapped to ProvisioningException, ConnectionFailure or IoFailure, and nothing is
 * returned.
 */
package com.dorvero.trsdk.impl.bridge.status;

import com.dorvero.trsdk.error2.ConnectionFailure;
import com.dorvero.trsdk.error2.IoFailure;
import com.dorvero.trsdk.error2.ProvisioningException;
import com.dorvero.trsdk.http.CryptoException;
import com.dorvero.trsdk.http.EncodingException;
import com.dorvero.trsdk.http.ErrorResponseException;
import com.dorvero.trsdk.http.PayloadException;
import com.dorvero.trsdk.http.SignedRequest;
import com.dorvero.trsdk.http.ValidationException;
import com.dorvero.trsdk.model.provision.ProvisionRequest;
import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.util.ApiContext;
import com.dorvero.trsdk.util.Endpoint;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * OTP client: posts {provisioningId, otp} to the address; the answer body is not used.
 */
public final class StatusUpdater {
    public static void update(final String provisioningId, final String otp, final String address) {
        final ProvisionRequest request = new ProvisionRequest();
        request.setProvisioningId(provisioningId);
        request.setOtp(otp);
        final SignedRequest signedRequest = new SignedRequest();
        signedRequest.setUrl(address);
        try {
            // A serialization failure becomes ProvisioningException before anything is reported or
            // sent.
            signedRequest.setBody(new ObjectMapper().writeValueAsString(request));
        } catch (final JsonProcessingException e) {
            throw new ProvisioningException();
        }
        // One endpoint and context pair is shared by onRequest and onResponse, so both reports
        // carry the same values.
        final Endpoint endpoint = Endpoint.of("otp", address);
        final ApiContext context = ApiContext.of(ApiContext.ChannelType.HTTP, "verify");
        // Reported before execute runs, so the request body is reported even when the call then
        // fails.
        RequestSender.onRequest(Environment.PROVISIONING, endpoint, context, RequestPart.of("body", signedRequest.getBody()));
        try {
            RequestSender.onResponse(Environment.PROVISIONING, endpoint, context,
                    RequestPart.of("body", HttpClient.getPaymentService().execute(signedRequest).getBody()));
        } catch (final CryptoException | ValidationException | EncodingException e) {
            // Crypto, validation and encoding errors all map to a ConnectionFailure built without
            // their details.
            throw new ConnectionFailure();
        } catch (final ErrorResponseException e) {
            // Only an error response keeps data: its body goes into IoFailure.
            throw new IoFailure(e.getBody());
        } catch (final PayloadException e) {
            throw new ProvisioningException();
        }
    }
}
