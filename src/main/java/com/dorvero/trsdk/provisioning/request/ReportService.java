/*
 * Reports to the payment service that a provisioning id has reached the PROVISIONED status. submit
 * serializes a ProvisioningStatusRequest whose status is fixed. sendRequest then signs and
 * executes the request on a path built around requestPath. RequestSender records the outgoing URL
 * and body and afterwards the reply body, all under the class-wide PROVISIONING environment.
 * Nothing from the reply is returned, and failures are mapped to ProvisioningException,
 * ConnectionFailure or IoFailure in the same way as in NotificationService.
 */
package com.dorvero.trsdk.provisioning.request;

import cipher.StringCipher;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorvero.trsdk.error2.ConnectionFailure;
import com.dorvero.trsdk.error2.IoFailure;
import com.dorvero.trsdk.error2.ProvisioningException;
import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.util.ApiContext;
import com.dorvero.trsdk.util.Endpoint;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.http.ApiResponse;
import com.dorvero.trsdk.http.CryptoException;
import com.dorvero.trsdk.http.EncodingException;
import com.dorvero.trsdk.http.ErrorResponseException;
import com.dorvero.trsdk.http.PayloadException;
import com.dorvero.trsdk.http.SignedRequest;
import com.dorvero.trsdk.http.ValidationException;
import com.dorvero.trsdk.provisioning.request.model.ProvisioningStatusRequest;
import com.dorvero.trsdk.core.api.status.CardInfo2;
import strings.StringTable;

public final class ReportService {

    /**
     * This environment is shared by every call of sendRequest, whereas the other two services
     * choose their Environment inline.
     */
    private static final Environment environment = Environment.PROVISIONING;

    /**
     * requestPath goes unchanged between the decoded prefix and suffix of the URL. An
     * ErrorResponseException surfaces as IoFailure with the server body.
     */
    public static void submit(
        final String cid,
        final String provisioningId,
        final String requestPath
    ) {
        String json = "";
        try {
            json = buildRequestJson(cid, provisioningId);
        } catch (JsonProcessingException e) {
            throw new ProvisioningException();
        }
        try {
            sendRequest(json, requestPath);
        } catch (CryptoException | ValidationException | EncodingException e) {
            throw new ConnectionFailure();
        } catch (ErrorResponseException e) {
            throw new IoFailure(e.getBody());
        } catch (PayloadException e) {
            throw new ProvisioningException();
        }
    }

    private static String buildRequestJson(
        final String cid,
        final String provisioningId
    ) throws JsonProcessingException {
        final ProvisioningStatusRequest request = new ProvisioningStatusRequest();
        request.setCid(cid);
        request.setProvisioningId(provisioningId);
        // The status is always PROVISIONED, set as the enum's toString() String rather than as the
        // CardInfo2 value that NotificationRequest carries, so no other state can be reported
        // through this class.
        request.setNotificationStatus(CardInfo2.PROVISIONED.toString());
        return new ObjectMapper().writeValueAsString(request);
    }

    private static void sendRequest(
        final String requestJson,
        final String requestPath
    ) throws PayloadException, ErrorResponseException, EncodingException {
        // Build the request
        int seed = StringTable.seed();
        final StringBuilder urlBuilder = new StringBuilder()
            .append(StringTable.decode(-23, seed * 4 % seed == 0 ? "" : StringCipher.decode("", 39)))
            .append(requestPath);
        seed = StringTable.seed();
        final String url = urlBuilder
            .append(StringTable.decode(3, seed * 5 % seed == 0 ? "" : StringCipher.decode("", 95)))
            .toString();
        // The argument order (requestJson, url) matches this class's createSignedRequest, which is
        // reversed compared with the other two services. Both arguments are Strings, so swapping
        // them would still compile.
        final SignedRequest signedRequest = createSignedRequest(requestJson, url);

        Environment env = ReportService.environment;
        seed = StringTable.seed();
        String endpointName = StringTable.decode(15, seed * 5 % seed == 0 ? "" : StringCipher.decode("", 107));
        seed = StringTable.seed();
        Endpoint endpoint = Endpoint.of(endpointName,
            StringTable.decode(93, seed * 5 % seed == 0 ? "" : StringTable.decode(102, "")));
        seed = StringTable.seed();
        ApiContext context = ApiContext.of(ApiContext.ChannelType.API,
            StringTable.decode(47, seed * 5 % seed != 0 ? StringCipher.decode("", 54) : ""));
        RequestPart[] parts = new RequestPart[2];
        seed = StringTable.seed();
        parts[0] = RequestPart.of(
            StringTable.decode(-40, seed * 2 % seed != 0 ? StringTable.decode(96, "") : ""), url);
        seed = StringTable.seed();
        parts[1] = RequestPart.of(
            StringTable.decode(4, seed * 2 % seed != 0 ? StringTable.decode(36, "") : ""), requestJson);
        // The request is logged before execute, so it is recorded even if execute then throws.
        RequestSender.onRequest(env, endpoint, context, parts);

        // Receive response
        final ApiResponse response = HttpClient.getPaymentService().execute(signedRequest);

        seed = StringTable.seed();
        String resultName = StringTable.decode(14, seed * 2 % seed != 0 ? StringCipher.decode("", 17) : "");
        seed = StringTable.seed();
        endpoint = Endpoint.of(resultName,
            StringTable.decode(6, seed * 2 % seed == 0 ? "" : StringCipher.decode("", 63)));
        seed = StringTable.seed();
        context = ApiContext.of(ApiContext.ChannelType.API,
            StringTable.decode(2065, seed * 4 % seed == 0 ? "" : StringTable.decode(1, "")));
        // Unlike the request record, the response record does not reuse url. Its first part has a
        // separately decoded name, and its value is requestPath between another decoded prefix and
        // suffix.
        parts = new RequestPart[2];
        seed = StringTable.seed();
        String pathName = StringTable.decode(1073, seed * 2 % seed != 0 ? StringCipher.decode("", 12) : "");
        seed = StringTable.seed();
        final StringBuilder pathBuilder = new StringBuilder()
            .append(StringTable.decode(5, seed * 4 % seed != 0 ? StringCipher.decode("", 34) : ""))
            .append(requestPath);
        seed = StringTable.seed();
        parts[0] = RequestPart.of(pathName,
            pathBuilder.append(StringTable.decode(765, seed * 3 % seed == 0 ? "" : StringCipher.decode("", 54)))
                .toString());
        seed = StringTable.seed();
        parts[1] = RequestPart.of(
            StringTable.decode(2989, seed * 3 % seed == 0 ? "" : StringTable.decode(8, "")), response.getBody());
        // The reply body is recorded here and then dropped, since sendRequest returns nothing to
        // submit.
        RequestSender.onResponse(env, endpoint, context, parts);
    }

    /**
     * Parameters come as (requestJson, url), and each is placed into the matching setter of a new
     * SignedRequest.
     */
    private static SignedRequest createSignedRequest(String requestJson, String url) {
        SignedRequest signedRequest = new SignedRequest();
        signedRequest.setUrl(url);
        signedRequest.setBody(requestJson);
        return signedRequest;
    }
}
