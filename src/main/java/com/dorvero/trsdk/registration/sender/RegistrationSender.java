/*
 * Sends a registration id and an FCM token to the REGISTRATION environment, reusing the
 * IdmRegistrationRequest body. send serializes the body, then post builds a SignedRequest whose
 * URL wraps the serial number in decoded fragments. post reports the request through
 * RequestSender.onRequest, executes it through HttpClient's payment service and reports the
 * response body through onResponse. Failures map to the same unchecked error2 exceptions as in
 * ProvisioningSender.
 */
package com.dorvero.trsdk.registration.sender;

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

public final class RegistrationSender {

	/**
	 * JsonProcessingException and PayloadException become ProvisioningException. Crypto,
	 * validation and encoding errors become ConnectionFailure. ErrorResponseException is rethrown
	 * as IoFailure with its body.
	 */
	public static void send(String registrationId, String fcmToken, String serialNumber) {
		String requestJson;
		try {
			requestJson = buildJson(registrationId, fcmToken);
		} catch (JsonProcessingException e) {
			throw new ProvisioningException();
		}

		try {
			post(requestJson, serialNumber);
		} catch (CryptoException | ValidationException | EncodingException e) {
			throw new ConnectionFailure();
		} catch (ErrorResponseException e) {
			throw new IoFailure(e.getBody());
		} catch (PayloadException e) {
			throw new ProvisioningException();
		}

	}

	private static String buildJson(String registrationId, String fcmToken) throws JsonProcessingException {
		IdmRegistrationRequest body = new IdmRegistrationRequest();
		// The registration id goes into the idm field, so on the wire it appears under the key
		// idm.
		body.setIdm(registrationId);
		body.setFcmRegistrationId(fcmToken);
		return new ObjectMapper().writeValueAsString(body);
	}

	/**
	 * Names the environment inline and draws its seeds from SeedSource.StringTable. Otherwise it
	 * builds the same two-part request and response reports around the executed call.
	 */
	private static void post(String requestJson, String serialNumber)
			throws PayloadException, ErrorResponseException, EncodingException {
		// Each encoded string is decoded behind a generated seed check
		int seed = SeedSource.StringTable.seed();
		StringBuilder builder = new StringBuilder().append(SeedSource.StringTable.decode(119,
				seed * 2 % seed != 0 ? TextFiller.StringDecoder.decode("", 84) : "")).append(serialNumber);
		seed = SeedSource.StringTable.seed();
		String resourcePath = builder.append(SeedSource.StringTable.decode(6,
				seed * 3 % seed != 0 ? SeedSource.StringTable.decode(21, "") : "")).toString();
		// Arguments are passed path first, then body, to match this class's buildRequest; swapping
		// them would send the JSON as the URL.
		SignedRequest signedRequest = buildRequest(resourcePath, requestJson);
		Environment environment = Environment.REGISTRATION;
		seed = SeedSource.StringTable.seed();
		String endpointName = SeedSource.StringTable.decode(6,
				seed * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(95, ""));
		seed = SeedSource.StringTable.seed();
		Endpoint endpoint = Endpoint.of(endpointName, SeedSource.StringTable.decode(1323,
				seed * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(37, "")));
		ApiContext.ChannelType channelType = ApiContext.ChannelType.HTTP;
		seed = SeedSource.StringTable.seed();
		ApiContext context = ApiContext.of(channelType, SeedSource.StringTable.decode(525,
				seed * 3 % seed != 0 ? SeedSource.StringTable.decode(32, "") : ""));
		// Index 0 holds the resource path and index 1 the JSON body. The response parts reuse the
		// path and replace the body with the server's reply.
		RequestPart[] parts = new RequestPart[2];
		seed = SeedSource.StringTable.seed();
		parts[0] = RequestPart.of(SeedSource.StringTable.decode(481,
				seed * 3 % seed == 0 ? "" : SeedSource.StringTable.decode(59, "")), resourcePath);
		seed = SeedSource.StringTable.seed();
		parts[1] = RequestPart.of(SeedSource.StringTable.decode(-7,
				seed * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 66)), requestJson);
		RequestSender.onRequest(environment, endpoint, context, parts);

		// If execute throws, the response report is skipped and the exception reaches send's
		// mapping.
		ApiResponse response = HttpClient.getPaymentService().execute(signedRequest);

		seed = SeedSource.StringTable.seed();
		String responseEndpointName = SeedSource.StringTable.decode(6,
				seed * 2 % seed != 0 ? SeedSource.StringTable.decode(53, "") : "");
		seed = SeedSource.StringTable.seed();
		Endpoint responseEndpoint = Endpoint.of(responseEndpointName, SeedSource.StringTable.decode(33,
				seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 4)));
		seed = SeedSource.StringTable.seed();
		ApiContext responseContext = ApiContext.of(channelType, SeedSource.StringTable.decode(261,
				seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 49)));
		RequestPart[] responseParts = new RequestPart[2];
		seed = SeedSource.StringTable.seed();
		responseParts[0] = RequestPart.of(SeedSource.StringTable.decode(25,
				seed * 2 % seed != 0 ? TextFiller.StringDecoder.decode("", 102) : ""), resourcePath);
		seed = SeedSource.StringTable.seed();
		responseParts[1] = RequestPart.of(SeedSource.StringTable.decode(385,
				seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 108)), response.getBody());
		// post returns nothing to send, so the response body is used only in this report.
		RequestSender.onResponse(environment, responseEndpoint, responseContext, responseParts);
	}

	/**
	 * The parameter order is the reverse of ProvisioningSender.buildRequest: the path comes first,
	 * then the body.
	 */
	private static SignedRequest buildRequest(String resourcePath, String requestJson) {
		SignedRequest request = new SignedRequest();
		request.setUrl(resourcePath);
		request.setBody(requestJson);
		return request;
	}

}
