/*
 * Sends a provisioning selection to the backend and maps transport failures onto the SDK's own
 * unchecked errors. sendProvisioning serializes the two ids to JSON. postJson then builds the URL
 * around the given address, reports the outgoing request to RequestSender, executes it through the
 * transport returned by HttpClient.getPaymentService, and reports the response body the same way.
 * Every PayloadException is translated in sendProvisioning, so callers see only the error2 types,
 * and the response body is not returned to them.
 */
package com.dorvero.trsdk.provisioning2;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorvero.trsdk.error2.ConnectionFailure;
import com.dorvero.trsdk.util.ApiContext;
import com.dorvero.trsdk.util.Endpoint;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.http.ApiResponse;
import com.dorvero.trsdk.http.CryptoException;
import com.dorvero.trsdk.http.EncodingException;
import com.dorvero.trsdk.http.ErrorResponseException;
import com.dorvero.trsdk.http.PayloadException;
import com.dorvero.trsdk.http.SignedRequest;
import com.dorvero.trsdk.http.ValidationException;

import stringcodec.StringCodec;
import textcodec.TextCodec;

@SuppressWarnings("unused")
public final class ProvisioningClient {

    /**
     * A fresh ObjectMapper is made on each call, and with default Jackson settings a null id is
     * written as JSON null.
     */
    private static String serializeRequest(final String provisioningId, final String optionId) throws JsonProcessingException {
        final com.dorvero.trsdk.provisioning.model2.ProvisioningRequest request = new com.dorvero.trsdk.provisioning.model2.ProvisioningRequest();
        request.setProvisioningId(provisioningId);
        request.setOptionId(optionId);
        return new ObjectMapper().writeValueAsString(request);
    }

    public static void sendProvisioning(final String provisioningId, final String optionId, final String address) {
        final String requestBody;
        try {
            requestBody = serializeRequest(provisioningId, optionId);
        } catch (final JsonProcessingException e) {
            // Serialization failure is reported as the generic ProvisioningException, the same
            // type used for otherwise unmapped transport errors.
            throw new com.dorvero.trsdk.error2.ProvisioningException();
        }
        try {
            postJson(requestBody, address);
        } catch (final CryptoException | ValidationException | EncodingException e) {
            throw new ConnectionFailure();
        } catch (final ErrorResponseException e) {
            // The server's error body is passed on so callers can inspect it.
            throw new com.dorvero.trsdk.error2.IoFailure(e.getBody());
        } catch (final PayloadException e) {
            throw new com.dorvero.trsdk.error2.ProvisioningException();
        }
    }

    private static void postJson(final String requestBody, final String address) throws PayloadException, ErrorResponseException, EncodingException {
        // the URL is the address wrapped in two encoded parts
        final StringBuilder urlBuilder = new StringBuilder();
        final int prefixSeed = TextCodec.seed();
        // The address is placed between two fragments produced by TextCodec and is appended as
        // given, with no encoding here.
        urlBuilder.append(TextCodec.decode(107, prefixSeed * 3 % prefixSeed != 0 ? StringCodec.decode("", 115) : "")).append(address);
        final int suffixSeed = TextCodec.seed();
        final String url = urlBuilder.append(TextCodec.decode(6, suffixSeed * 2 % suffixSeed != 0 ? StringCodec.decode("", 2) : "")).toString();
        // The same url and body serve both the request and the parts reported below.
        final SignedRequest httpRequest = createHttpRequest(url, requestBody);
        final Environment environment = Environment.PROVISIONING;
        final int endpointSeed = TextCodec.seed();
        final String endpointPart = TextCodec.decode(117, endpointSeed * 3 % endpointSeed == 0 ? "" : TextCodec.decode(25, ""));
        final int endpointValueSeed = TextCodec.seed();
        final Endpoint endpoint = Endpoint.of(endpointPart, TextCodec.decode(23, endpointValueSeed * 2 % endpointValueSeed != 0 ? TextCodec.decode(21, "") : ""));
        final ApiContext.ChannelType channelType = ApiContext.ChannelType.HTTP;
        final int contextSeed = TextCodec.seed();
        final ApiContext context = ApiContext.of(channelType, TextCodec.decode(4, contextSeed * 3 % contextSeed == 0 ? "" : StringCodec.decode("", 23)));
        final RequestPart[] requestParts = new RequestPart[2];
        final int firstPartSeed = TextCodec.seed();
        requestParts[0] = RequestPart.of(TextCodec.decode(61, firstPartSeed * 3 % firstPartSeed != 0 ? StringCodec.decode("", 106) : ""), url);
        final int secondPartSeed = TextCodec.seed();
        requestParts[1] = RequestPart.of(TextCodec.decode(6, secondPartSeed * 3 % secondPartSeed != 0 ? StringCodec.decode("", 76) : ""), requestBody);
        // The request is reported before it is sent, so it is recorded even if execute throws,
        // while the response report below runs only on success.
        RequestSender.onRequest(environment, endpoint, context, requestParts);
        // Any PayloadException from the transport propagates out of postJson to sendProvisioning.
        final ApiResponse response = HttpClient.getPaymentService().execute(httpRequest);
        final int responseEndpointSeed = TextCodec.seed();
        final String responseEndpointPart = TextCodec.decode(-82, responseEndpointSeed * 2 % responseEndpointSeed != 0 ? StringCodec.decode("", 10) : "");
        final int responseEndpointValueSeed = TextCodec.seed();
        final Endpoint responseEndpoint = Endpoint.of(responseEndpointPart, TextCodec.decode(901, responseEndpointValueSeed * 2 % responseEndpointValueSeed == 0 ? "" : StringCodec.decode("", 115)));
        final int responseContextSeed = TextCodec.seed();
        final ApiContext responseContext = ApiContext.of(channelType, TextCodec.decode(-70, responseContextSeed * 5 % responseContextSeed != 0 ? TextCodec.decode(70, "") : ""));
        // This mirrors the request report, but the second part carries the response body instead
        // of the request body.
        final RequestPart[] responseParts = new RequestPart[2];
        final int responseFirstPartSeed = TextCodec.seed();
        responseParts[0] = RequestPart.of(TextCodec.decode(-31, responseFirstPartSeed * 4 % responseFirstPartSeed != 0 ? StringCodec.decode("", 54) : ""), url);
        final int responseSecondPartSeed = TextCodec.seed();
        responseParts[1] = RequestPart.of(TextCodec.decode(199, responseSecondPartSeed * 3 % responseSecondPartSeed == 0 ? "" : StringCodec.decode("", 80)), response.getBody());
        RequestSender.onResponse(environment, responseEndpoint, responseContext, responseParts);
    }

    /**
     * Only the url and body are set on the SignedRequest here.
     */
    private static SignedRequest createHttpRequest(final String url, final String body) {
        final SignedRequest request = new SignedRequest();
        request.setUrl(url);
        request.setBody(body);
        return request;
    }

}
