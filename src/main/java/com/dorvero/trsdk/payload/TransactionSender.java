/*
 * Tells the payment service that a card succeeded. send turns a NotificationRequest holding the
 * card id and status CardInfo2.SUCCESS into JSON, then sendRequest sends it in a SignedRequest
 * whose URL embeds packedData. Around the HTTP call, sendRequest records the outgoing request and
 * then the response through RequestSender, using the shared STANDARD environment. Failures map to
 * unchecked exceptions: JSON and payload errors become ProvisioningException, crypto, validation
 * and encoding errors become ConnectionFailure, and error responses become IoFailure carrying the
 * body.
 */
package com.dorvero.trsdk.payload;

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
import com.dorvero.trsdk.core.api.payload.model.NotificationRequest;
import com.dorvero.trsdk.core.api.status.CardInfo2;
import strings.StringCipher;
import text.TextCipher;

/**
 * Sends a status notification for a card.
 */
public final class TransactionSender {

    /**
     * Environment shared by both recording calls in sendRequest; it never changes.
     */
    private static final Environment environment = Environment.STANDARD;

    /**
     * The status is fixed to SUCCESS, so only the card id varies between notifications. Each call
     * serializes with a new ObjectMapper.
     */
    private static String buildEnvelope(String cardId) throws JsonProcessingException {
        NotificationRequest notification = new NotificationRequest();
        notification.setCid(cardId);
        notification.setNotificationStatus(CardInfo2.SUCCESS.toString());
        return new ObjectMapper().writeValueAsString(notification);
    }

    /**
     * Sends the notification.
     *
     * @param cardId the registered card id
     * @param packedData the packed data
     * @throws ConnectionFailure if the request could not be completed
     * @throws IoFailure on an API error response
     * @throws ProvisioningException if the request could not be built or processed
     */
    public static void send(String cardId, String packedData) {
        String envelope;
        try {
            envelope = buildEnvelope(cardId);
        } catch (JsonProcessingException exception) {
            // A serialization failure stops the call before anything is recorded or sent.
            throw new ProvisioningException();
        }

        try {
            // send returns normally only when the HTTP call completes without an error response.
            // It gives back nothing from the response.
            sendRequest(envelope, packedData);
        } catch (CryptoException | ValidationException | EncodingException exception) {
            // Crypto, validation and encoding failures collapse into one ConnectionFailure, and
            // the original exception is not attached.
            throw new ConnectionFailure();
        } catch (ErrorResponseException exception) {
            // The error response body is kept in IoFailure so the caller can read the server's
            // message.
            throw new IoFailure(exception.getBody());
        } catch (PayloadException exception) {
            throw new ProvisioningException();
        }
    }

    /**
     * Follows the same order as ProfileRequester.exchange: build the URL, record the request,
     * execute, then record the response. Its labels and URL parts come from StringCipher instead
     * of TextCipher.
     */
    private static void sendRequest(String envelope, String packedData)
            throws PayloadException, ErrorResponseException, EncodingException {
        int seed = StringCipher.seed();
        String prefix = StringCipher.decode(76, seed * 2 % seed == 0 ? "" : TextCipher.decode("", 66));
        seed = StringCipher.seed();
        // The URL is a decoded prefix, packedData and a decoded suffix in that order, so
        // packedData travels only in the URL.
        String rawRequest = prefix + packedData
                + StringCipher.decode(975, seed * 3 % seed != 0 ? StringCipher.decode(28, "") : "");

        // The JSON envelope is the body; the URL built above is the target.
        SignedRequest request = new SignedRequest();
        request.setUrl(rawRequest);
        request.setBody(envelope);

        seed = StringCipher.seed();
        String endpointName = StringCipher.decode(127, seed * 5 % seed != 0 ? StringCipher.decode(10, "") : "");
        seed = StringCipher.seed();
        Endpoint endpoint = Endpoint.of(endpointName,
                StringCipher.decode(6, seed * 3 % seed != 0 ? TextCipher.decode("", 67) : ""));
        ApiContext.ChannelType channelType = ApiContext.ChannelType.OUTBOUND;
        seed = StringCipher.seed();
        ApiContext context = ApiContext.of(channelType,
                StringCipher.decode(427, seed * 3 % seed != 0 ? TextCipher.decode("", 44) : ""));
        // Two logged parts, first the full URL and then the envelope, each under a decoded label.
        RequestPart[] parts = new RequestPart[2];
        seed = StringCipher.seed();
        parts[0] = RequestPart.of(StringCipher.decode(121, seed * 3 % seed != 0 ? TextCipher.decode("", 65) : ""),
                rawRequest);
        seed = StringCipher.seed();
        parts[1] = RequestPart.of(StringCipher.decode(6, seed * 2 % seed == 0 ? "" : TextCipher.decode("", 107)),
                envelope);

        // record the outgoing request
        RequestSender.recordRequest(environment, endpoint, context, parts);

        // If execute throws, the outgoing request has already been recorded but no response entry
        // is written.
        ApiResponse apiResponse = HttpClient.getPaymentService().execute(request);

        seed = StringCipher.seed();
        String responseEndpointName = StringCipher.decode(129, seed * 2 % seed == 0 ? "" : TextCipher.decode("", 97));
        seed = StringCipher.seed();
        endpoint = Endpoint.of(responseEndpointName,
                StringCipher.decode(32, seed * 4 % seed != 0 ? TextCipher.decode("", 3) : ""));
        seed = StringCipher.seed();
        ApiContext responseContext = ApiContext.of(channelType,
                StringCipher.decode(6, seed * 2 % seed == 0 ? "" : StringCipher.decode(8, "")));
        // The response entry pairs the request URL with the response body.
        RequestPart[] responseParts = new RequestPart[2];
        seed = StringCipher.seed();
        responseParts[0] = RequestPart.of(StringCipher.decode(18, seed * 5 % seed == 0 ? "" : TextCipher.decode("", 108)),
                rawRequest);
        seed = StringCipher.seed();
        responseParts[1] = RequestPart.of(StringCipher.decode(183, seed * 4 % seed == 0 ? "" : StringCipher.decode(28, "")),
                apiResponse.getBody());

        // record the response; its content is not used further
        RequestSender.recordResponse(environment, endpoint, responseContext, responseParts);
    }
}
