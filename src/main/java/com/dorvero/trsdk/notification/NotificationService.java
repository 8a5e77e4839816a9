/*
 * Sends one notification call that reports a card's CardInfo2 status for a provisioning id to the
 * payment service. notify serializes cid, provisioningId and the status into NotificationRequest
 * JSON with Jackson. sendRequest then wraps that JSON and a path into a SignedRequest and executes
 * it through HttpClient.getPaymentService(). Around that call, RequestSender.onRequest and
 * onResponse each receive the NOTIFICATION environment, an endpoint, a context and two parts, so
 * the outgoing URL and body are recorded first and the reply body afterwards. Nothing from the
 * reply is returned to the caller.
 */
package com.dorvero.trsdk.notification;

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
import com.dorvero.trsdk.notification.request.NotificationRequest;
import com.dorvero.trsdk.core.api.status.CardInfo2;
import strings.StringTable;

public final class NotificationService {

    /**
     * A caller learns of failure only through exceptions. Serialization errors and
     * PayloadException both become ProvisioningException. CryptoException, ValidationException and
     * EncodingException become ConnectionFailure. ErrorResponseException becomes IoFailure
     * carrying the error body, so the server's message is kept.
     */
    public static void notify(
        final String cid,
        final String provisioningId,
        final CardInfo2 notificationStatus,
        final String url
    ) {
        String json = "";
        try {
            json = buildRequestJson(cid, provisioningId, notificationStatus);
        } catch (JsonProcessingException e) {
            throw new ProvisioningException();
        }
        // Sending starts only after the JSON is built, so a serialization failure stops before
        // anything is logged or sent.
        try {
            sendRequest(json, url);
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
        final String provisioningId,
        final CardInfo2 notificationStatus
    ) throws JsonProcessingException {
        final NotificationRequest request = new NotificationRequest();
        request.setCid(cid);
        request.setProvisioningId(provisioningId);
        request.setNotificationStatus(notificationStatus);
        return new ObjectMapper().writeValueAsString(request);
    }

    /**
     * testCaseUrl is not a full URL. It is placed between a decoded prefix and a decoded suffix to
     * form the url that is both signed and logged.
     */
    private static void sendRequest(
        final String requestJson,
        final String testCaseUrl
    ) throws PayloadException {

        // Build the request
        int seed = StringTable.seed();
        final StringBuilder urlBuilder = new StringBuilder()
            .append(StringTable.decode(531, seed * 3 % seed == 0 ? "" : StringTable.decode(69, "")))
            .append(testCaseUrl);
        seed = StringTable.seed();
        final String url = urlBuilder
            .append(StringTable.decode(40, seed * 3 % seed == 0 ? "" : StringTable.decode(2, "")))
            .toString();
        // The same url string goes into the SignedRequest and into the first logged part, so the
        // log matches what is executed.
        final SignedRequest signedRequest = createSignedRequest(url, requestJson);

        Environment env = Environment.NOTIFICATION;
        seed = StringTable.seed();
        String endpointName = StringTable.decode(405, seed * 4 % seed != 0 ? StringCipher.decode("", 71) : "");
        seed = StringTable.seed();
        Endpoint endpoint = Endpoint.of(endpointName,
            StringTable.decode(5, seed * 3 % seed == 0 ? "" : StringTable.decode(85, "")));
        seed = StringTable.seed();
        ApiContext context = ApiContext.of(ApiContext.ChannelType.API,
            StringTable.decode(173, seed * 5 % seed != 0 ? StringTable.decode(12, "") : ""));
        RequestPart[] parts = new RequestPart[2];
        seed = StringTable.seed();
        parts[0] = RequestPart.of(
            StringTable.decode(25, seed * 2 % seed != 0 ? StringCipher.decode("", 67) : ""), url);
        seed = StringTable.seed();
        parts[1] = RequestPart.of(
            StringTable.decode(1591, seed * 3 % seed == 0 ? "" : StringTable.decode(37, "")), requestJson);
        // The request is logged before execute, so it is recorded even when the call then throws;
        // the response record below is reached only when execute returns.
        RequestSender.onRequest(env, endpoint, context, parts);

        // Receive response
        final ApiResponse response = HttpClient.getPaymentService().execute(signedRequest);

        seed = StringTable.seed();
        String resultName = StringTable.decode(-4, seed * 5 % seed != 0 ? StringCipher.decode("", 6) : "");
        seed = StringTable.seed();
        endpoint = Endpoint.of(resultName,
            StringTable.decode(13, seed * 3 % seed == 0 ? "" : StringTable.decode(100, "")));
        seed = StringTable.seed();
        context = ApiContext.of(ApiContext.ChannelType.API,
            StringTable.decode(88, seed * 2 % seed == 0 ? "" : StringTable.decode(54, "")));
        // A new array holds the response record: the same url again, now paired with the response
        // body instead of the request JSON.
        parts = new RequestPart[2];
        seed = StringTable.seed();
        parts[0] = RequestPart.of(
            StringTable.decode(75, seed * 5 % seed != 0 ? StringTable.decode(94, "") : ""), url);
        seed = StringTable.seed();
        parts[1] = RequestPart.of(
            StringTable.decode(118, seed * 5 % seed == 0 ? "" : StringCipher.decode("", 110)), response.getBody());
        RequestSender.onResponse(env, endpoint, context, parts);
    }

    /**
     * Only url and body are set on the new SignedRequest; nothing else is filled here.
     */
    private static SignedRequest createSignedRequest(String url, String json) {
        SignedRequest signedRequest = new SignedRequest();
        signedRequest.setUrl(url);
        signedRequest.setBody(json);
        return signedRequest;
    }
}
