/*
 * Runs a provisioning query for a card and returns the parsed reply. query first builds a
 * request.model ProvisioningRequest from its arguments. executeQuery then sends it to a path built
 * around cardId through HttpClient.getPaymentService(), with RequestSender recording the request
 * and the reply under the PROVISIONING environment. Finally, parseResponse binds the reply body
 * into QueryResponse. The three stages run in strict order, and each stage's listed failures are
 * turned into an SDK exception before the next stage starts.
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
import com.dorvero.trsdk.provisioning.request.model.ProvisioningRequest;
import com.dorvero.trsdk.provisioning.request.model.QueryResponse;
import com.dorvero.trsdk.transport.model.SeInfo2;
import strings.StringTable;

import java.io.IOException;

public final class QueryService {

    /**
     * Several arguments are stored under fields with other names: cid goes to tspId,
     * verificationMethod to walletId, dpaLink to issuerCode and fcmId to fcmRegistrationId. cardId
     * is not put in the body at all but becomes the request path. All arguments but seInfo are
     * Strings, so passing them in the wrong order compiles without complaint.
     */
    public static QueryResponse query(
        final String dpaLink,
        final String provisioningToken,
        final String fcmId,
        final SeInfo2 seInfo,
        final String patternNumber,
        final String cid,
        final String verificationMethod,
        final String cardId
    ) {
        String json = "";
        try {
            json = buildRequestJson(provisioningToken, fcmId, seInfo, patternNumber, cid, verificationMethod, dpaLink);
        } catch (JsonProcessingException e) {
            throw new ProvisioningException();
        }
        // Reaching the parse step means executeQuery returned normally, because every catch below
        // rethrows. executeQuery also reads the body while logging, so response is not null there.
        ApiResponse response = null;
        try {
            response = executeQuery(json, cardId);
        } catch (CryptoException | ValidationException | EncodingException e) {
            throw new ConnectionFailure();
        } catch (ErrorResponseException e) {
            throw new IoFailure(e.getBody());
        } catch (PayloadException e) {
            throw new ProvisioningException();
        }
        QueryResponse queryResponse = null;
        // IOException covers Jackson's parse and mapping errors, since JsonProcessingException is
        // a subclass. A malformed or mismatched body therefore ends as ProvisioningException
        // rather than as a partial QueryResponse.
        try {
            queryResponse = parseResponse(response.getBody());
        } catch (IOException e) {
            throw new ProvisioningException();
        }
        return queryResponse;
    }

    /**
     * Each argument is copied into the ProvisioningRequest setter shown beside it, and the object
     * is serialized with a fresh ObjectMapper.
     */
    private static String buildRequestJson(
        final String provisioningToken,
        final String fcmId,
        final SeInfo2 seInfo,
        final String patternNumber,
        final String cid,
        final String verificationMethod,
        final String dpaLink
    ) throws JsonProcessingException {
        final ProvisioningRequest request = new ProvisioningRequest();
        request.setProvisioningToken(provisioningToken);
        request.setFcmRegistrationId(fcmId);
        request.setSeInfo(seInfo);
        request.setPatternNumber(patternNumber);
        request.setTspId(cid);
        request.setWalletId(verificationMethod);
        request.setIssuerCode(dpaLink);
        return new ObjectMapper().writeValueAsString(request);
    }

    /**
     * This method builds its own ObjectMapper, so it shares no mapper configuration with
     * buildRequestJson.
     */
    private static QueryResponse parseResponse(final String responseJson) throws IOException {
        return new ObjectMapper().readValue(responseJson, QueryResponse.class);
    }

    /**
     * requestPath (the cardId from query) is wrapped in a decoded prefix and suffix to form the
     * url that is signed and logged. The ApiResponse is returned exactly as execute produced it.
     */
    private static ApiResponse executeQuery(
        final String requestJson,
        final String requestPath
    ) throws PayloadException, ErrorResponseException, EncodingException {

        // Build the request
        int seed = StringTable.seed();
        final StringBuilder urlBuilder = new StringBuilder()
            .append(StringTable.decode(5, seed * 3 % seed != 0 ? StringTable.decode(63, "") : ""))
            .append(requestPath);
        seed = StringTable.seed();
        final String url = urlBuilder
            .append(StringTable.decode(105, seed * 3 % seed != 0 ? StringTable.decode(69, "") : ""))
            .toString();
        final SignedRequest signedRequest = createSignedRequest(url, requestJson);

        Environment env = Environment.PROVISIONING;
        seed = StringTable.seed();
        String endpointName = StringTable.decode(10, seed * 3 % seed == 0 ? "" : StringTable.decode(23, ""));
        seed = StringTable.seed();
        Endpoint endpoint = Endpoint.of(endpointName,
            StringTable.decode(111, seed * 3 % seed == 0 ? "" : StringTable.decode(55, "")));
        seed = StringTable.seed();
        ApiContext context = ApiContext.of(ApiContext.ChannelType.API,
            StringTable.decode(52, seed * 3 % seed != 0 ? StringTable.decode(48, "") : ""));
        RequestPart[] parts = new RequestPart[2];
        seed = StringTable.seed();
        parts[0] = RequestPart.of(
            StringTable.decode(323, seed * 2 % seed != 0 ? StringCipher.decode("", 70) : ""), url);
        seed = StringTable.seed();
        parts[1] = RequestPart.of(
            StringTable.decode(47, seed * 5 % seed != 0 ? StringTable.decode(108, "") : ""), requestJson);
        // The request is logged before execute, so it is recorded even when execute throws.
        RequestSender.onRequest(env, endpoint, context, parts);

        // Receive response
        final ApiResponse response = HttpClient.getPaymentService().execute(signedRequest);

        seed = StringTable.seed();
        String resultName = StringTable.decode(255, seed * 5 % seed == 0 ? "" : StringCipher.decode("", 31));
        seed = StringTable.seed();
        endpoint = Endpoint.of(resultName,
            StringTable.decode(1035, seed * 5 % seed != 0 ? StringCipher.decode("", 123) : ""));
        seed = StringTable.seed();
        context = ApiContext.of(ApiContext.ChannelType.API,
            StringTable.decode(4, seed * 3 % seed != 0 ? StringCipher.decode("", 49) : ""));
        parts = new RequestPart[2];
        seed = StringTable.seed();
        parts[0] = RequestPart.of(
            StringTable.decode(5, seed * 5 % seed == 0 ? "" : StringTable.decode(9, "")), url);
        seed = StringTable.seed();
        parts[1] = RequestPart.of(
            StringTable.decode(2, seed * 5 % seed == 0 ? "" : StringCipher.decode("", 68)), response.getBody());
        // onResponse runs before the return, so the reply is already recorded when query parses
        // it; a parse failure afterwards still leaves the reply in the log.
        RequestSender.onResponse(env, endpoint, context, parts);

        return response;
    }

    /**
     * Only url and body are set on the new SignedRequest.
     */
    private static SignedRequest createSignedRequest(String url, String requestJson) {
        SignedRequest signedRequest = new SignedRequest();
        signedRequest.setUrl(url);
        signedRequest.setBody(requestJson);
        return signedRequest;
    }
}
