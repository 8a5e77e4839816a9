/*
 * Sends a provisioning call for an ID value and returns the parsed reply. provision serializes the
 * ID into a JSON request and hands it, with the caller's token, to executeRequest. It then parses
 * the reply body into an IdvResponse. Each stage's checked failures become the unchecked
 * exceptions it throws. executeRequest builds a path around the token and wraps path and body in a
 * SignedRequest. It brackets the HTTP call with RequestSender.beforeRequest and afterResponse,
 * which receive an endpoint, a context and the two parts.
 */
package com.dorvero.trsdk.provisioning.service;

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
import com.dorvero.trsdk.provisioning.ProvisioningRequest;
import com.dorvero.trsdk.provisioning.IdvResponse;
import com.dorvero.trsdk.http.ApiResponse;
import com.dorvero.trsdk.http.CryptoException;
import com.dorvero.trsdk.http.EncodingException;
import com.dorvero.trsdk.http.ErrorResponseException;
import com.dorvero.trsdk.http.PayloadException;
import com.dorvero.trsdk.http.SignedRequest;
import com.dorvero.trsdk.http.ValidationException;
import fallbackdecoder.FallbackDecoder;
import stringdecoder.StringDecoder;

import java.io.IOException;

public final class ProvisioningService {

    /**
     * Declares no checked exceptions, so every failure reaches the caller as one of the unchecked
     * exceptions thrown below.
     */
    public static IdvResponse provision(String idv, String token) {

        String request;
        try {
            request = serializeRequest(idv);
        } catch (JsonProcessingException jpe) {
            throw new ProvisioningException();
        }

        ApiResponse response;
        try {
            // Crypto, validation and encoding errors become ConnectionFailure, and a server error
            // reply becomes IoFailure. A payload problem becomes ProvisioningException.
            response = executeRequest(request, token);
        } catch (CryptoException | ValidationException | EncodingException e) {
            throw new ConnectionFailure();
        }
        catch (ErrorResponseException erex) {
            // Keeps the server's error body so the caller can inspect the reply that was rejected.
            throw new IoFailure(erex.getBody());
        } catch (PayloadException pe) {
            throw new ProvisioningException();
        }

        IdvResponse result;
        try {
            // Only reached after a successful execute. A body that does not match IdvResponse
            // raises an IOException, which becomes ProvisioningException.
            result = parseResponse(response.getBody());
        } catch (IOException ioe) {
            throw new ProvisioningException();
        }
        return result;
    }

    private static ApiResponse executeRequest(String request, String token)
            throws PayloadException, ErrorResponseException, EncodingException {
        // The path wraps the token between two decoded fragments
        StringBuilder builder = new StringBuilder();
        // Each fragment calls seed separately, and its own remainder test picks which string is
        // passed to decode. A seed of zero would make the % operator throw ArithmeticException.
        int pathPrefixSeed = StringDecoder.seed();
        StringBuilder pathBuilder = builder.append(StringDecoder.decode(pathPrefixSeed * 5 % pathPrefixSeed != 0
                ? FallbackDecoder.decode(92, "")
                : "", -93)).append(token);
        int pathSuffixSeed = StringDecoder.seed();
        // This string serves twice: as the envelope's URL, and as the first part in both the
        // before and after hooks.
        String signature = pathBuilder.append(StringDecoder.decode(pathSuffixSeed * 3 % pathSuffixSeed != 0
                ? StringDecoder.decode("", 89)
                : "", 123)).toString();

        // The envelope is built before the hooks run, so the hooks see the parts, not the
        // envelope.
        SignedRequest signedRequest = buildEnvelope(signature, request);

        Environment environment = Environment.DEFAULT;
        int requestKeySeed = StringDecoder.seed();
        String requestEndpointKey = StringDecoder.decode(requestKeySeed * 5 % requestKeySeed != 0
                ? StringDecoder.decode("", 121)
                : "", 161);
        int requestNameSeed = StringDecoder.seed();
        Endpoint requestEndpoint = Endpoint.of(requestEndpointKey,
                StringDecoder.decode(requestNameSeed * 3 % requestNameSeed == 0 ? "" : FallbackDecoder.decode(103, ""), 1189));
        // One channel type is shared by the request-side and response-side contexts.
        ApiContext.ChannelType channelType = ApiContext.ChannelType.REMOTE;
        int requestContextSeed = StringDecoder.seed();
        ApiContext requestContext = ApiContext.of(channelType,
                StringDecoder.decode(requestContextSeed * 2 % requestContextSeed == 0 ? ""
                        : StringDecoder.decode("", 31), 4));
        // Slot 0 holds the path string and slot 1 the JSON body. The response side mirrors this
        // layout, with the reply body in slot 1.
        RequestPart[] requestParts = new RequestPart[2];
        int requestPathLabelSeed = StringDecoder.seed();
        requestParts[0] = RequestPart.of(StringDecoder.decode(requestPathLabelSeed * 3 % requestPathLabelSeed != 0
                ? FallbackDecoder.decode(41, "") : "", 6), signature);
        int requestBodyLabelSeed = StringDecoder.seed();
        requestParts[1] = RequestPart.of(StringDecoder.decode(requestBodyLabelSeed * 4 % requestBodyLabelSeed == 0
                ? "" : StringDecoder.decode("", 15), 663), request);
        RequestSender.beforeRequest(environment, requestEndpoint, requestContext, requestParts);

        // If execute throws, afterResponse below never runs, and the exception leaves this method
        // unchanged.
        ApiResponse response = HttpClient.getPaymentService().execute(signedRequest);

        int responseKeySeed = StringDecoder.seed();
        String responseEndpointKey = StringDecoder.decode(responseKeySeed * 4 % responseKeySeed != 0
                ? StringDecoder.decode("", 17)
                : "", 5);
        int responseNameSeed = StringDecoder.seed();
        Endpoint responseEndpoint = Endpoint.of(responseEndpointKey,
                StringDecoder.decode(responseNameSeed * 2 % responseNameSeed == 0 ? ""
                        : FallbackDecoder.decode(58, ""), 2709));
        int responseContextSeed = StringDecoder.seed();
        ApiContext responseContext = ApiContext.of(channelType,
                StringDecoder.decode(responseContextSeed * 5 % responseContextSeed == 0 ? ""
                        : FallbackDecoder.decode(99, ""), -59));
        RequestPart[] responseParts = new RequestPart[2];
        int responsePathLabelSeed = StringDecoder.seed();
        responseParts[0] = RequestPart.of(StringDecoder.decode(responsePathLabelSeed * 3 % responsePathLabelSeed == 0 ? ""
                : StringDecoder.decode("", 88), 405), signature);
        int responseBodyLabelSeed = StringDecoder.seed();
        responseParts[1] = RequestPart.of(StringDecoder.decode(responseBodyLabelSeed * 4 % responseBodyLabelSeed == 0 ? ""
                : StringDecoder.decode("", 37), 477), response.getBody());
        // Runs only after a reply has arrived. It gets the same path string as the request side,
        // paired with the reply body.
        RequestSender.afterResponse(environment, responseEndpoint, responseContext, responseParts);

        return response;
    }

    /**
     * Sets only the provisioning ID, leaving every other request field at its default. A new
     * ObjectMapper is created on each call.
     */
    private static String serializeRequest(String idv) throws JsonProcessingException {
        ProvisioningRequest request = new ProvisioningRequest();
        request.setProvisioningId(idv);
        return new ObjectMapper().writeValueAsString(request);
    }

    /**
     * A default ObjectMapper fails on JSON properties that IdvResponse does not declare, which
     * raises an IOException here.
     */
    private static IdvResponse parseResponse(String response) throws IOException {
        return new ObjectMapper().readValue(response, IdvResponse.class);
    }

    /**
     * Puts the path string into the URL slot and the JSON text into the body slot, with nothing
     * else set.
     */
    private static SignedRequest buildEnvelope(String signature, String request) {
        SignedRequest envelope = new SignedRequest();
        envelope.setUrl(signature);
        envelope.setBody(request);
        return envelope;
    }

}
