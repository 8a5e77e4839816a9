/*
 * Sends a provisioning ID to a backend and returns the parsed ProvisioningResponse. provision
 * serializes the ID into a JSON ProvisioningRequest and passes it with the client ID to
 * createSignedPayload. That method builds the URL, reports the outgoing parts through
 * RequestSender.send, executes the call through HttpClient's payment service, and reports the URL
 * and response body through RequestSender.dispatch. provision then maps the body back with Jackson
 * and turns each caught failure into ProvisioningException, ConnectionFailure or IoFailure. The
 * class has no fields, and every call builds its own ObjectMapper and request objects.
 */
package com.dorvero.trsdk.core.api.provisioning;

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
import com.dorvero.trsdk.core.api.provisioning.model.ProvisioningRequest;
import com.dorvero.trsdk.core.api.provisioning.model.ProvisioningResponse;
import textcodec.StringCodec;
import textmask.StringMask;

import java.io.IOException;

public final class ProvisioningClient {

    /**
     * Requesting a linkageData from the backend
     */
    public static ProvisioningResponse provision(
            final String provisioningId, final String clientId) {
        String request;
        try {
            // A JSON serialization error surfaces as a ProvisioningException built with no
            // arguments.
            request = serializeRequest(provisioningId);
        } catch (JsonProcessingException e) {
            throw new ProvisioningException();
        }

        ApiResponse response;
        try {
            // Failures are sorted by kind. Crypto, validation and encoding problems become
            // ConnectionFailure, and an error reply becomes IoFailure, which keeps the error body
            // for the caller. A payload problem becomes ProvisioningException.
            response = createSignedPayload(request, clientId);
        } catch (CryptoException | ValidationException | EncodingException e) {
            throw new ConnectionFailure();
        } catch (ErrorResponseException e) {
            throw new IoFailure(e.getBody());
        } catch (PayloadException e) {
            throw new ProvisioningException();
        }

        //parse the response body
        try {
            // Reached only when the exchange returned a response. Malformed JSON, or by default a
            // property that ProvisioningResponse does not declare, raises IOException, which
            // becomes ProvisioningException.
            return parseResponse(response.getBody());
        } catch (IOException e) {
            throw new ProvisioningException();
        }
    }

    /**
     * Performs the whole exchange, not only payload creation, in a fixed order: send the outgoing
     * parts, execute the signed request, then dispatch the URL and response body. If execute
     * throws, dispatch is never reached, but send has already run.
     */
    private static ApiResponse createSignedPayload(final String request,
                                                   final String clientID)
            throws PayloadException, ErrorResponseException, EncodingException {
        StringBuilder urlBuilder = new StringBuilder();
        // Each seed-based ternary in this method passes its chosen input to StringCodec.decode
        // together with a fixed integer. If StringCodec.seed() returned 0, the % would throw
        // ArithmeticException.
        int urlPrefixSeed = StringCodec.seed();
        // The client ID goes between the decoded prefix and suffix with no encoding or separator
        // added here. A null clientID is appended as the text null.
        urlBuilder.append(StringCodec.decode(urlPrefixSeed * 3 % urlPrefixSeed != 0
                ? StringMask.decode(107, "")
                : "", 3)).append(clientID);
        int urlSuffixSeed = StringCodec.seed();
        String url = urlBuilder.append(StringCodec.decode(urlSuffixSeed * 3 % urlSuffixSeed != 0
                ? StringMask.decode(87, "") : "", 117)).toString();
        // The same url string feeds the signed request and both RequestSender reports, so all
        // three refer to one address.
        SignedRequest signedRequest = createRequest(url, request);
        // This client reports under Environment.PRODUCTION, whereas TokenizationClient uses
        // SANDBOX.
        Environment environment = Environment.PRODUCTION;
        int requestEndpointFirstSeed = StringCodec.seed();
        String requestEndpointFirst = StringCodec.decode(requestEndpointFirstSeed * 4 % requestEndpointFirstSeed != 0
                ? StringCodec.decode("", 100) : "", 69);
        int requestEndpointSecondSeed = StringCodec.seed();
        Endpoint requestEndpoint = Endpoint.of(requestEndpointFirst,
                StringCodec.decode(requestEndpointSecondSeed * 2 % requestEndpointSecondSeed != 0
                        ? StringCodec.decode("", 47) : "", -76));
        // One channel type is shared by the request context and the response context built below.
        ApiContext.ChannelType channelType = ApiContext.ChannelType.DEFAULT;
        int requestContextSeed = StringCodec.seed();
        ApiContext apiContext = ApiContext.of(channelType,
                StringCodec.decode(requestContextSeed * 2 % requestContextSeed == 0
                        ? "" : StringMask.decode(113, ""), 527));
        // Index 0 holds the URL and index 1 the serialized request body. The response parts below
        // keep the same two-slot layout.
        RequestPart[] requestParts = new RequestPart[2];
        int requestUrlPartSeed = StringCodec.seed();
        requestParts[0] = RequestPart.of(StringCodec.decode(requestUrlPartSeed * 5 % requestUrlPartSeed != 0
                ? StringMask.decode(59, "") : "", 4), url);
        int requestBodyPartSeed = StringCodec.seed();
        requestParts[1] = RequestPart.of(StringCodec.decode(requestBodyPartSeed * 5 % requestBodyPartSeed != 0
                ? StringCodec.decode("", 25) : "", 3), request);
        // Runs before the network call, so this report happens even when execute later fails.
        RequestSender.send(environment, requestEndpoint, apiContext, requestParts);
        // Any declared exception from execute propagates to provision, which maps it to an SDK
        // exception.
        ApiResponse response = HttpClient.getPaymentService().execute(signedRequest);
        int responseEndpointFirstSeed = StringCodec.seed();
        String responseEndpointFirst = StringCodec.decode(responseEndpointFirstSeed * 4 % responseEndpointFirstSeed == 0
                ? "" : StringCodec.decode("", 91), 19);
        int responseEndpointSecondSeed = StringCodec.seed();
        Endpoint responseEndpoint = Endpoint.of(responseEndpointFirst,
                StringCodec.decode(responseEndpointSecondSeed * 2 % responseEndpointSecondSeed != 0
                        ? StringCodec.decode("", 70) : "", 351));
        int responseContextSeed = StringCodec.seed();
        ApiContext responseContext = ApiContext.of(channelType,
                StringCodec.decode(responseContextSeed * 5 % responseContextSeed != 0
                        ? StringCodec.decode("", 61) : "", 87));
        RequestPart[] responseParts = new RequestPart[2];
        int responseUrlPartSeed = StringCodec.seed();
        responseParts[0] = RequestPart.of(StringCodec.decode(responseUrlPartSeed * 5 % responseUrlPartSeed == 0
                ? "" : StringMask.decode(109, ""), 3), url);
        int responseBodyPartSeed = StringCodec.seed();
        // The second slot here carries the response body rather than the request.
        responseParts[1] = RequestPart.of(StringCodec.decode(responseBodyPartSeed * 4 % responseBodyPartSeed == 0
                ? "" : StringCodec.decode("", 62), 705), response.getBody());
        // Runs only after execute returned normally. The response is then returned unchanged.
        RequestSender.dispatch(environment, responseEndpoint, responseContext, responseParts);
        return response;
    }

    /**
     * Creates JSON string
     */
    private static String serializeRequest(final String provisioningId) throws JsonProcessingException {
        ProvisioningRequest provisioningRequest =
                new ProvisioningRequest();
        // Only provisioningId is set, and Jackson writes it under that key.
        provisioningRequest.setProvisioningId(provisioningId);

        // A fresh ObjectMapper per call means this method shares no state across calls.
        ObjectMapper mapper = new ObjectMapper();
        return mapper.writeValueAsString(provisioningRequest);
    }

    /**
     * Parsing the response body into a ProvisioningResponse.
     */
    private static ProvisioningResponse parseResponse(final String body) throws
            IOException {
        // Any IOException from this read, including one for an unknown property under default
        // settings, is converted by provision to ProvisioningException.
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue(body,
                ProvisioningResponse.class);
    }


    /**
     * Creates a SignedRequest object with URL and Body.
     */
    private static SignedRequest createRequest(final String url,
                                               final String body) {
        // Only URL and body are set. No headers or signature are added here before execute
        // receives the object.
        SignedRequest signedRequest = new SignedRequest();
        signedRequest.setUrl(url);
        signedRequest.setBody(body);
        return signedRequest;
    }
}
