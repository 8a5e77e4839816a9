/*
 * Fetches linkage data for a card and wallet pattern. It turns the request fields into a
 * WalletPatternRequest JSON body, sends it in a SignedRequest through the payment service client,
 * and reads the linkage data field from the JSON reply. requestProfile is the only public entry
 * point and runs buildRequest, exchange and parseResponse in that order. It maps each step's
 * checked exceptions to ConnectionFailure, IoFailure or ProvisioningException. exchange records
 * the outgoing request and then the response through RequestSender around the HTTP call, using the
 * shared STANDARD environment.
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
import com.dorvero.trsdk.core.api.payload.model.LinkageDataResponse;
import com.dorvero.trsdk.core.api.payload.model.WalletPatternRequest;
import strings.StringCipher;
import text.TextCipher;

import java.io.IOException;

/**
 * Requests the linkage data for a wallet pattern.
 */
public final class ProfileRequester {

    /**
     * Shared environment passed to both recording calls in exchange; it is final and never changes
     * per call.
     */
    private static final Environment environment = Environment.STANDARD;

    /**
     * Sends the JSON body to a URL that embeds linkageData and returns the response unparsed. The
     * caller's packedData arrives here as linkageData. ErrorResponseException, PayloadException
     * and EncodingException from the call propagate to requestProfile unchanged.
     */
    private static ApiResponse exchange(String packedRequest, String linkageData)
            throws ErrorResponseException, PayloadException, EncodingException {
        int seed = TextCipher.seed();
        String prefix = TextCipher.decode(seed * 2 % seed != 0 ? TextCipher.decode("", 15) : "", 37);
        seed = TextCipher.seed();
        // The target URL is a decoded prefix, the caller's data and a decoded suffix joined in
        // that order, so that data travels in the URL while the JSON travels in the body.
        String rawRequest = prefix + linkageData
                + TextCipher.decode(seed * 5 % seed == 0 ? "" : TextCipher.decode("", 52), 5);

        SignedRequest request = new SignedRequest();
        request.setUrl(rawRequest);
        request.setBody(packedRequest);

        seed = TextCipher.seed();
        String endpointName = TextCipher.decode(seed * 2 % seed == 0 ? "" : TextCipher.decode("", 10), -50);
        seed = TextCipher.seed();
        Endpoint endpoint = Endpoint.of(endpointName,
                TextCipher.decode(seed * 4 % seed == 0 ? "" : TextCipher.decode("", 46), 70));
        ApiContext.ChannelType channelType = ApiContext.ChannelType.OUTBOUND;
        seed = TextCipher.seed();
        ApiContext context = ApiContext.of(channelType,
                TextCipher.decode(seed * 2 % seed == 0 ? "" : StringCipher.decode(123, ""), 4));
        // The request log gets two parts, first the full URL and then the JSON body, each under
        // its own decoded label.
        RequestPart[] parts = new RequestPart[2];
        seed = TextCipher.seed();
        parts[0] = RequestPart.of(TextCipher.decode(seed * 4 % seed != 0 ? TextCipher.decode("", 102) : "", 53),
                rawRequest);
        seed = TextCipher.seed();
        parts[1] = RequestPart.of(TextCipher.decode(seed * 4 % seed == 0 ? "" : StringCipher.decode(44, ""), 90),
                packedRequest);

        // record the outgoing request
        RequestSender.recordRequest(environment, endpoint, context, parts);

        // This call runs only after the outgoing request has been recorded. If it throws, the
        // request stays in the log with no matching response entry.
        ApiResponse apiResponse = HttpClient.getPaymentService().execute(request);

        seed = TextCipher.seed();
        String responseEndpointName = TextCipher.decode(seed * 2 % seed != 0 ? StringCipher.decode(115, "") : "", 18);
        seed = TextCipher.seed();
        endpoint = Endpoint.of(responseEndpointName,
                TextCipher.decode(seed * 5 % seed == 0 ? "" : StringCipher.decode(13, ""), 71));
        seed = TextCipher.seed();
        ApiContext responseContext = ApiContext.of(channelType,
                TextCipher.decode(seed * 5 % seed != 0 ? TextCipher.decode("", 113) : "", 35));
        // The response entry pairs the request URL with the response body, so one log entry shows
        // both what was asked and what came back.
        RequestPart[] responseParts = new RequestPart[2];
        seed = TextCipher.seed();
        responseParts[0] = RequestPart.of(TextCipher.decode(seed * 5 % seed != 0 ? StringCipher.decode(48, "") : "", 4),
                rawRequest);
        seed = TextCipher.seed();
        responseParts[1] = RequestPart.of(TextCipher.decode(seed * 5 % seed != 0 ? StringCipher.decode(26, "") : "", 68),
                apiResponse.getBody());

        // record the response
        RequestSender.recordResponse(environment, endpoint, responseContext, responseParts);

        // Recording happens before return, so the caller always gets a response that has already
        // been logged.
        return apiResponse;
    }

    /**
     * Deserializes the body into LinkageDataResponse with a fresh ObjectMapper and returns only
     * its linkage data. Malformed JSON raises an IOException, which requestProfile turns into
     * ProvisioningException.
     */
    private static String parseResponse(String content) throws IOException {
        // parse JSON
        final ObjectMapper mapper = new ObjectMapper();
        LinkageDataResponse response = mapper.readValue(content, LinkageDataResponse.class);

        final String linkageData = response.getLinkageData();
        return linkageData;
    }

    /**
     * Copies each argument into one field of WalletPatternRequest and serializes it. issuerCode
     * comes last here but first in requestProfile, so keep the two argument lists in step when
     * editing.
     */
    private static String buildRequest(String cardId, String patternNumber, String tspId, String walletId, String issuerCode) throws JsonProcessingException {
        final ObjectMapper mapper = new ObjectMapper();

        // setup request
        WalletPatternRequest request = new WalletPatternRequest();
        request.setCid(cardId);
        request.setPatternNumber(patternNumber);
        request.setTspId(tspId);
        request.setWalletId(walletId);
        request.setIssuerCode(issuerCode);

        return mapper.writeValueAsString(request);
    }

    /**
     * Requests the linkage data for the given card and wallet pattern.
     *
     * @param issuerCode the issuer code
     * @param cardId the registered card id
     * @param patternNumber the pattern number
     * @param tspId the TSP identifier
     * @param walletId the wallet identifier
     * @param packedData the packed data
     * @return the linkage data string
     * @throws ConnectionFailure if the request could not be completed
     * @throws IoFailure on an API error response
     * @throws ProvisioningException if the request could not be built or the response could not be parsed
     */
    public static String requestProfile(String issuerCode, String cardId, String patternNumber, String tspId, String walletId, String packedData) {
        String packedRequest;
        try {
            packedRequest = buildRequest(cardId, patternNumber, tspId, walletId, issuerCode);
        } catch (JsonProcessingException exception) {
            // A serialization failure stops the call before any request is recorded or sent.
            throw new ProvisioningException();
        }

        ApiResponse response;
        try {
            // packedData goes in as exchange's linkageData, where it becomes part of the URL and
            // not part of the body.
            response = exchange(packedRequest, packedData);
        } catch (CryptoException | ValidationException | EncodingException exception) {
            // Crypto, validation and encoding failures all collapse into one ConnectionFailure
            // without the original exception.
            throw new ConnectionFailure();
        } catch (ErrorResponseException exception) {
            // An error response keeps its body inside IoFailure, so the caller can still read the
            // server's message.
            throw new IoFailure(exception.getBody());
        } catch (PayloadException exception) {
            throw new ProvisioningException();
        }

        // parse response & extract Linkage Data
        try {
            // Only the linkage data string reaches the caller; a body that fails to parse becomes
            // ProvisioningException.
            return parseResponse(response.getBody());
        } catch (IOException exception) {
            throw new ProvisioningException();
        }
    }
}
