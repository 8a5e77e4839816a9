/*
 * Sends card and device details to a backend to request card provisioning and returns the parsed
 * ProvisioningIdResult. requestCardProvisioning packs its arguments into a JSON
 * ProvisioningRequest from the trsdk provisioning model package, which is a different class from
 * the one in core.api.provisioning.model. It then hands the JSON and client ID to sendRequest and
 * maps the reply body back with Jackson. sendRequest reports the outgoing URL and body through
 * RequestSender.send, executes the signed request through HttpClient's payment service, then
 * reports the URL and response body through RequestSender.dispatch. The class has no fields, and
 * each call builds its own objects.
 */
package com.dorvero.trsdk.core.api.tokenization;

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
import com.dorvero.trsdk.provisioning.model.DeviceInfo;
import com.dorvero.trsdk.provisioning.model.ProvisioningIdResult;
import com.dorvero.trsdk.provisioning.model.ProvisioningRequest;
import com.dorvero.trsdk.transport.model.SeInfo2;
import textcodec.StringCodec;
import textmask.StringMask;

import java.io.IOException;

public final class TokenizationClient {

    /**
     * Requesting card provisioning from the backend
     */
    public static ProvisioningIdResult requestCardProvisioning(final String cardData,
                                                               final String provisioningToken,
                                                               final String fcmRegistrationId,
                                                               final SeInfo2 seInfo,
                                                               final String patternName,
                                                               final String tspId,
                                                               final String walletId,
                                                               final String clientId,
                                                               final DeviceInfo deviceInfo,
                                                               final String issuerCode) {

        String request;
        try {
            // Argument order differs between the two methods: cardData is passed seventh here
            // although it is the first parameter of requestCardProvisioning. clientId is not part
            // of the JSON and is used only to build the URL.
            request = serializeRequest(provisioningToken, fcmRegistrationId, seInfo,
                    patternName, tspId, walletId, cardData, deviceInfo, issuerCode);
        } catch (JsonProcessingException e) {
            // A JSON serialization error surfaces as a ProvisioningException built with no
            // arguments.
            throw new ProvisioningException();
        }

        ApiResponse response;
        try {
            // Crypto, validation and encoding failures become ConnectionFailure, and an error
            // reply becomes IoFailure carrying its body. A payload failure becomes
            // ProvisioningException, the same type used for serialization and parse errors.
            response = sendRequest(request, clientId);
        } catch (CryptoException | ValidationException | EncodingException e) {
            throw new ConnectionFailure();
        } catch (ErrorResponseException e) {
            throw new IoFailure(e.getBody());
        } catch (PayloadException e) {
            throw new ProvisioningException();
        }

        //parse the response body
        try {
            // Reached only after sendRequest returned. Malformed JSON, or by default an unknown
            // property, raises IOException, which becomes ProvisioningException.
            return parseResponse(response.getBody());
        } catch (IOException e) {
            throw new ProvisioningException();
        }
    }

    /**
     * Runs the exchange in a fixed order: send the outgoing parts, execute the signed request,
     * then dispatch the URL and response body. If execute throws, the exception propagates before
     * dispatch, while send has already run.
     */
    private static ApiResponse sendRequest(final String request,
                                           final String clientID)
            throws PayloadException, ErrorResponseException, EncodingException {

        StringBuilder urlBuilder = new StringBuilder();
        // Every seed-based ternary in this method feeds StringCodec.decode a chosen input and a
        // fixed integer. A seed of 0 would make the % throw ArithmeticException.
        int urlPrefixSeed = StringCodec.seed();
        // The URL is the decoded prefix, then clientID as given with no encoding, then the decoded
        // suffix. A null clientID is appended as the text null.
        urlBuilder.append(StringCodec.decode(urlPrefixSeed * 5 % urlPrefixSeed != 0
                ? StringMask.decode(105, "")
                : "", 5)).append(clientID);
        int urlSuffixSeed = StringCodec.seed();
        String url = urlBuilder.append(StringCodec.decode(urlSuffixSeed * 2 % urlSuffixSeed == 0
                ? "" : StringMask.decode(68, ""), 34)).toString();

        // The same url string is used for the signed request and for both RequestSender reports.
        SignedRequest signedRequest = createRequest(url, request);
        // This client reports under Environment.SANDBOX, whereas ProvisioningClient uses
        // PRODUCTION.
        Environment environment = Environment.SANDBOX;
        int requestEndpointFirstSeed = StringCodec.seed();
        String requestEndpointFirst = StringCodec.decode(requestEndpointFirstSeed * 2 % requestEndpointFirstSeed != 0
                ? StringMask.decode(79, "") : "", 6);
        int requestEndpointSecondSeed = StringCodec.seed();
        Endpoint requestEndpoint = Endpoint.of(requestEndpointFirst,
                StringCodec.decode(requestEndpointSecondSeed * 5 % requestEndpointSecondSeed == 0
                        ? "" : StringMask.decode(49, ""), 2303));
        // One channel type is shared by the request context and the response context.
        ApiContext.ChannelType channelType = ApiContext.ChannelType.DEFAULT;
        int requestContextSeed = StringCodec.seed();
        ApiContext apiContext = ApiContext.of(channelType,
                StringCodec.decode(requestContextSeed * 2 % requestContextSeed == 0
                        ? "" : StringMask.decode(69, ""), -99));

        // Index 0 holds the URL and index 1 the serialized request JSON. The response parts below
        // use the same two-slot layout.
        RequestPart[] requestParts = new RequestPart[2];
        int requestUrlPartSeed = StringCodec.seed();
        requestParts[0] = RequestPart.of(StringCodec.decode(requestUrlPartSeed * 2 % requestUrlPartSeed == 0
                ? "mkv" : StringMask.decode(112, ""), 24), url);
        int requestBodyPartSeed = StringCodec.seed();
        requestParts[1] = RequestPart.of(StringCodec.decode(requestBodyPartSeed * 2 % requestBodyPartSeed == 0
                ? "" : StringMask.decode(52, ""), 133), request);
        // Called before the network request, so it runs even if execute then fails.
        RequestSender.send(environment, requestEndpoint, apiContext, requestParts);
        // Any declared exception from execute propagates to requestCardProvisioning, which maps
        // it.
        ApiResponse response =
                HttpClient.getPaymentService().execute(signedRequest);

        int responseEndpointFirstSeed = StringCodec.seed();
        String responseEndpointFirst = StringCodec.decode(responseEndpointFirstSeed * 2 % responseEndpointFirstSeed == 0
                ? "" : StringMask.decode(9, ""), 3);
        int responseEndpointSecondSeed = StringCodec.seed();
        Endpoint responseEndpoint = Endpoint.of(responseEndpointFirst,
                StringCodec.decode(responseEndpointSecondSeed * 5 % responseEndpointSecondSeed == 0
                        ? "" : StringMask.decode(67, ""), -36));
        int responseContextSeed = StringCodec.seed();
        ApiContext responseContext = ApiContext.of(channelType,
                StringCodec.decode(responseContextSeed * 5 % responseContextSeed == 0
                        ? "" : StringCodec.decode("", 113), 83));
        RequestPart[] responseParts = new RequestPart[2];
        int responseUrlPartSeed = StringCodec.seed();
        responseParts[0] = RequestPart.of(StringCodec.decode(responseUrlPartSeed * 3 % responseUrlPartSeed == 0
                ? "" : StringCodec.decode("", 52), 4), url);
        int responseBodyPartSeed = StringCodec.seed();
        // The second slot here carries the response body instead of the request JSON.
        responseParts[1] = RequestPart.of(StringCodec.decode(responseBodyPartSeed * 5 % responseBodyPartSeed != 0
                ? StringMask.decode(45, "") : "", 345), response.getBody());
        // Runs only after execute returned normally. The response is then returned unchanged.
        RequestSender.dispatch(environment, responseEndpoint, responseContext, responseParts);
        return response;
    }

    /**
     * Parsing the response body into a ProvisioningIdResult.
     */
    private static ProvisioningIdResult parseResponse(final String body) throws
            IOException {
        // A new ObjectMapper per call keeps this method free of shared state. Unknown properties
        // in the body fail the read under default settings.
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue(body,
                ProvisioningIdResult.class);
    }

    /**
     * Creates JSON string
     */
    private static String serializeRequest(final String provisioningToken,
                                           final String fcmRegistrationId,
                                           SeInfo2 seInfo,
                                           final String patternName,
                                           final String tspId,
                                           final String walletId,
                                           final String cardData,
                                           final DeviceInfo deviceInfo,
                                           final String issuerCode) throws JsonProcessingException {
        // Fills a request object from the trsdk provisioning model package, which shares its name
        // with the core.api.provisioning.model class but has a different set of fields.
        ProvisioningRequest tokenizationRequest =
                new ProvisioningRequest();
        tokenizationRequest.setProvisioningToken(provisioningToken);
        tokenizationRequest.setFcmRegistrationId(fcmRegistrationId);
        tokenizationRequest.setSeInfo(seInfo);
        // patternName is stored through setPatternNumber, so the value goes under the
        // pattern-number property, not a name property.
        tokenizationRequest.setPatternNumber(patternName);
        tokenizationRequest.setTspId(tspId);
        tokenizationRequest.setWalletId(walletId);
        // cardData is not stored in a card field; it goes into setTenantAdditionalInfo.
        tokenizationRequest.setTenantAdditionalInfo(cardData);
        // deviceInfo and seInfo are nested objects, so Jackson serializes them through their own
        // property mappings inside this JSON.
        tokenizationRequest.setDeviceInfo(deviceInfo);
        tokenizationRequest.setIssuerCode(issuerCode);

        ObjectMapper mapper = new ObjectMapper();
        // Any null argument is passed through the setter unchanged, and under default settings it
        // appears as null in the JSON.
        return mapper.writeValueAsString(tokenizationRequest);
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
