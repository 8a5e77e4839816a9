/*
 * Registers an idm value together with an FCM registration id against the IDM environment. send
 * serializes the body with IdmRegistrationRequest, then calls post. post wraps the body in a
 * SignedRequest whose URL is built around the serial number, reports the request to
 * RequestSender.onRequest, executes it through HttpClient's payment service and reports the
 * response body to RequestSender.onResponse. send declares no checked exceptions, so every failure
 * reaches callers as one of the unchecked error2 types.
 */
package com.dorvero.trsdk.provisioning.sender;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorvero.trsdk.http.ApiResponse;
import com.dorvero.trsdk.http.CryptoException;
import com.dorvero.trsdk.http.EncodingException;
import com.dorvero.trsdk.http.ErrorResponseException;
import com.dorvero.trsdk.http.PayloadException;
import com.dorvero.trsdk.http.SignedRequest;
import com.dorvero.trsdk.http.ValidationException;
import com.dorvero.trsdk.provisioning.sender.model.IdmRegistrationRequest;
import com.dorvero.trsdk.error2.ConnectionFailure;
import com.dorvero.trsdk.error2.IoFailure;
import com.dorvero.trsdk.error2.ProvisioningException;
import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.util.ApiContext;
import com.dorvero.trsdk.util.Endpoint;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;

public final class ProvisioningSender {
	
	/**
	 * Set once in the static initializer and shared by the request report and the response report
	 * in post.
	 */
	private static final Environment ENVIRONMENT;

    static {
        ENVIRONMENT = Environment.IDM;
    }
	
	/**
	 * Serialization failures and PayloadException both surface as ProvisioningException. Crypto,
	 * validation and encoding failures become ConnectionFailure. An ErrorResponseException is
	 * rethrown as IoFailure carrying the server's body.
	 */
	public static void send(String idm, String fcmRegistrationId, String serialNumber) {
		String requestJson;
        try {
            requestJson = buildJson(idm, fcmRegistrationId);
        } catch (JsonProcessingException e) {
            throw new ProvisioningException();
        }

        try {
            // Reached only after the body has serialized, so nothing is sent when buildJson fails.
            post(requestJson, serialNumber);
        } catch (CryptoException | ValidationException | EncodingException e) {
            throw new ConnectionFailure();
        } catch (ErrorResponseException e) {
            throw new IoFailure(e.getBody());
        } catch (PayloadException e) {
            throw new ProvisioningException();
        }
	}

    /**
     * Uses a new ObjectMapper on every call and produces JSON with the keys idm and
     * fcmRegistrationId.
     */
    private static String buildJson(String idm, String fcmRegistrationId) throws JsonProcessingException {
		IdmRegistrationRequest request = new IdmRegistrationRequest();
		request.setIdm(idm);
		request.setFcmRegistrationId(fcmRegistrationId);
		return new ObjectMapper().writeValueAsString(request);
	}

    /**
     * Places the serial number between two decoded fragments to form sb. sb serves both as the
     * SignedRequest URL and as the first part of each report, so the request and response reports
     * name the same address.
     */
    private static void post(String requestJson, String serialNumber) throws PayloadException, ErrorResponseException,
            EncodingException {
        // Each encoded string is decoded behind a generated seed check
        int seed = TextFiller.StringDecoder.seed();
        StringBuilder append = new StringBuilder().append(TextFiller.StringDecoder.decode(
                seed * 3 % seed != 0 ? TextFiller.StringDecoder.decode("", 6) : "", 153)).append(serialNumber);
        seed = TextFiller.StringDecoder.seed();
        String sb = append.append(TextFiller.StringDecoder.decode(
                seed * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 28), 141)).toString();
        // The request object is built before onRequest, but execute runs only after onRequest, so
        // the request is reported before anything goes over the wire.
        SignedRequest buildRequest = buildRequest(requestJson, sb);
        Environment environment = ENVIRONMENT;
        seed = TextFiller.StringDecoder.seed();
        String endpointName = TextFiller.StringDecoder.decode(
                seed * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 97), 2379);
        seed = TextFiller.StringDecoder.seed();
        Endpoint endpoint = Endpoint.of(endpointName, TextFiller.StringDecoder.decode(
                seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 114), 1479));
        ApiContext.ChannelType channelType = ApiContext.ChannelType.HTTP;
        seed = TextFiller.StringDecoder.seed();
        ApiContext context = ApiContext.of(channelType, TextFiller.StringDecoder.decode(
                seed * 5 % seed != 0 ? TextFiller.StringDecoder.decode("", 54) : "", -35));
        // Index 0 holds the address and index 1 the JSON body. The response parts below keep this
        // layout but put the server's reply in place of the request body.
        RequestPart[] parts = new RequestPart[2];
        seed = TextFiller.StringDecoder.seed();
        parts[0] = RequestPart.of(TextFiller.StringDecoder.decode(
                seed * 2 % seed != 0 ? SeedSource.StringTable.decode(43, "") : "", 6), sb);
        seed = TextFiller.StringDecoder.seed();
        parts[1] = RequestPart.of(TextFiller.StringDecoder.decode(
                seed * 2 % seed == 0 ? "" : SeedSource.StringTable.decode(124, ""), 192), requestJson);
        RequestSender.onRequest(environment, endpoint, context, parts);
        // If execute throws, onResponse is never reached and the exception propagates through
        // send's mapping.
        ApiResponse response = HttpClient.getPaymentService().execute(buildRequest);
        seed = TextFiller.StringDecoder.seed();
        String responseEndpointName = TextFiller.StringDecoder.decode(
                seed * 3 % seed != 0 ? SeedSource.StringTable.decode(112, "") : "", 5);
        seed = TextFiller.StringDecoder.seed();
        Endpoint responseEndpoint = Endpoint.of(responseEndpointName, TextFiller.StringDecoder.decode(
                seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 55), -38));
        seed = TextFiller.StringDecoder.seed();
        ApiContext responseContext = ApiContext.of(channelType, TextFiller.StringDecoder.decode(
                seed * 4 % seed != 0 ? TextFiller.StringDecoder.decode("", 79) : "", 123));
        RequestPart[] responseParts = new RequestPart[2];
        seed = TextFiller.StringDecoder.seed();
        responseParts[0] = RequestPart.of(TextFiller.StringDecoder.decode(
                seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 7), -83), sb);
        seed = TextFiller.StringDecoder.seed();
        responseParts[1] = RequestPart.of(TextFiller.StringDecoder.decode(
                seed * 2 % seed == 0 ? "" : SeedSource.StringTable.decode(21, ""), 7), response.getBody());
        // post returns nothing, so apart from this report the response body is discarded.
        RequestSender.onResponse(environment, responseEndpoint, responseContext, responseParts);
    }
	
	/**
	 * Sets only the URL and the body on a new SignedRequest. The parameter named sdkServerUrl
	 * receives the serial-number address built in post.
	 */
	private static SignedRequest buildRequest(String requestJsonPayload, String sdkServerUrl) {
        SignedRequest signedRequest = new SignedRequest();
        signedRequest.setUrl(sdkServerUrl);
        signedRequest.setBody(requestJsonPayload);
        return signedRequest;
    }

}
