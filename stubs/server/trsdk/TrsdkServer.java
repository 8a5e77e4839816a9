// Stand-in for the token-requestor backend the token SDK (com.dorvero.trsdk) posts its JSON requests to, on localhost.
package trsdk;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers POST /trsdk/{wallet or address} with a JSON body. The SDK's URLs differ only in their
 * last path segment, so the operation is told from the body's keys:
 * {idm, fcmRegistrationId} registration; {provisioningToken, ..., deviceInfo} tokenization;
 * {provisioningToken, ...} without deviceInfo query; {provisioningId} IDV option list (or, once
 * the OTP is verified, linkage data and card art); {provisioningId, optionId} IDV choice;
 * {provisioningId, otp} OTP check; {cid, provisioningId, notificationStatus} notification or
 * status report; {cid, notificationStatus} transaction result; {cid, patternNumber, ...} wallet
 * pattern. Success is 201 with the answer; failures carry {tr_error_type, cause_code,
 * error_cause_message[]}. State is kept per wallet (registrations) and per provisioning id.
 */
public final class TrsdkServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static HttpServer sServer;
    private static Properties sData;

    /** Registration (IDm, push token) per wallet path. */
    public static final Map<String, Map<String, Object>> WALLETS = new ConcurrentHashMap<>();
    /** Provisioning state per provisioning id: state, wallet, token, secure element, option, notifications. */
    public static final Map<String, Map<String, Object>> CARDS = new ConcurrentHashMap<>();

    private TrsdkServer() {
    }

    public static synchronized void start(int port) throws IOException {
        if (sServer != null) {
            return;
        }
        sData = loadData();
        sServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        sServer.createContext("/", TrsdkServer::handle);
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
        WALLETS.clear();
        CARDS.clear();
    }

    private static Properties loadData() throws IOException {
        Properties properties = new Properties();
        InputStream in = TrsdkServer.class.getResourceAsStream("data.properties");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/trsdk/data.properties"));
        }
        try (InputStream stream = in) {
            properties.load(stream);
        }
        return properties;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, JSON.writeValueAsString(error("REQUEST", "E0405", "method not allowed")));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String wallet = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = exchange.getRequestBody().readAllBytes();
            @SuppressWarnings("unchecked")
            Map<String, Object> request = body.length == 0 ? new LinkedHashMap<>() : JSON.readValue(body, Map.class);
            Answer answer = answer(wallet, request);
            reply(exchange, answer.status, JSON.writeValueAsString(answer.body));
        } catch (IOException | RuntimeException e) {
            reply(exchange, 400, JSON.writeValueAsString(error("REQUEST", "E0400", "malformed request")));
        }
    }

    private static final class Answer {
        final int status;
        final Object body;

        Answer(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Answer ok(Object body) {
        return new Answer(201, body);
    }

    private static Answer fail(int status, String type, String code, String message) {
        return new Answer(status, error(type, code, message));
    }

    private static Map<String, Object> error(String type, String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("tr_error_type", type);
        error.put("cause_code", code);
        error.put("error_cause_message", new String[]{message});
        return error;
    }

    static Answer answer(String wallet, Map<String, Object> request) {
        if (Arrays.asList(sData.getProperty("wallet.suspended", "").split(",")).contains(wallet)) {
            return fail(403, "BUSINESS", "E1403", "wallet " + wallet + " is suspended");
        }
        if (request.containsKey("idm")) {
            return register(wallet, request);
        }
        if (request.containsKey("provisioningToken")) {
            return request.containsKey("deviceInfo") ? tokenize(wallet, request) : query(wallet, request);
        }
        if (request.containsKey("otp")) {
            return verifyOtp(request);
        }
        if (request.containsKey("optionId")) {
            return chooseOption(wallet, request);
        }
        if (request.containsKey("patternNumber")) {
            return walletPattern(request);
        }
        if (request.containsKey("notificationStatus")) {
            return notifyStatus(wallet, request);
        }
        if (request.containsKey("provisioningId")) {
            return optionsOrLinkage(request);
        }
        return fail(400, "REQUEST", "E0400", "unknown request");
    }

    private static String text(Map<String, Object> request, String key) {
        Object value = request.get(key);
        return value == null ? null : value.toString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, Object> card(String provisioningId, String wallet) {
        return CARDS.computeIfAbsent(provisioningId, id -> {
            Map<String, Object> card = new ConcurrentHashMap<>();
            card.put("state", "IDV");
            if (wallet != null) {
                card.put("wallet", wallet);
            }
            return card;
        });
    }

    private static Answer register(String wallet, Map<String, Object> request) {
        String idm = text(request, "idm");
        String fcm = text(request, "fcmRegistrationId");
        if (blank(idm) || !idm.matches("[0-9A-Fa-f]{16}") || blank(fcm)) {
            return fail(400, "REQUEST", "E0410", "idm must be 16 hex digits and the push token non-blank");
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("idm", idm);
        entry.put("fcmRegistrationId", fcm);
        WALLETS.put(wallet, entry);
        return ok(new LinkedHashMap<>());
    }

    private static Answer tokenize(String wallet, Map<String, Object> request) {
        if (blank(text(request, "provisioningToken")) || !(request.get("seInfo") instanceof Map)) {
            return fail(400, "REQUEST", "E0420", "provisioning token and secure element are required");
        }
        String provisioningId = "P" + wallet + "-" + (CARDS.size() + 1);
        Map<String, Object> card = card(provisioningId, wallet);
        card.put("token", text(request, "provisioningToken"));
        card.put("seInfo", request.get("seInfo"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("provisioningId", provisioningId);
        answer.put("additionalAuthenticationCode", Integer.toHexString(provisioningId.hashCode()));
        return ok(answer);
    }

    private static Answer query(String wallet, Map<String, Object> request) {
        String token = text(request, "provisioningToken");
        if (blank(token)) {
            return fail(400, "REQUEST", "E0430", "provisioning token is required");
        }
        String found = null;
        for (Map.Entry<String, Map<String, Object>> entry : CARDS.entrySet()) {
            if (token.equals(entry.getValue().get("token"))) {
                found = entry.getKey();
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", found == null ? "1" : "0");
        answer.put("message", found == null ? "not provisioned" : "provisioned");
        answer.put("details", found);
        answer.put("token", found == null ? null : "T" + found);
        return ok(answer);
    }

    private static Answer optionsOrLinkage(Map<String, Object> request) {
        String provisioningId = text(request, "provisioningId");
        if (blank(provisioningId)) {
            return fail(400, "REQUEST", "E0440", "provisioning id is required");
        }
        Map<String, Object> card = card(provisioningId, null);
        Map<String, Object> answer = new LinkedHashMap<>();
        if ("VERIFIED".equals(card.get("state"))) {
            answer.put("linkageData", "L" + provisioningId);
            answer.put("cardArt", sData.getProperty("card.art"));
            return ok(answer);
        }
        List<Map<String, String>> options = new ArrayList<>();
        for (String option : sData.getProperty("idv.options", "").split(",")) {
            String[] parts = option.split(":");
            Map<String, String> item = new LinkedHashMap<>();
            item.put("optionId", parts[0]);
            item.put("type", parts[1]);
            item.put("hint", parts[2]);
            options.add(item);
        }
        answer.put("idvList", options);
        return ok(answer);
    }

    private static Answer chooseOption(String wallet, Map<String, Object> request) {
        String provisioningId = text(request, "provisioningId");
        String optionId = text(request, "optionId");
        if (blank(provisioningId) || blank(optionId)) {
            return fail(400, "REQUEST", "E0450", "provisioning id and option id are required");
        }
        Map<String, Object> card = card(provisioningId, wallet);
        if ("VERIFIED".equals(card.get("state"))) {
            return fail(409, "BUSINESS", "E1450", "identity already verified");
        }
        card.put("option", optionId);
        card.put("state", "OTP_SENT");
        return ok(new LinkedHashMap<>());
    }

    private static Answer verifyOtp(Map<String, Object> request) {
        String provisioningId = text(request, "provisioningId");
        Map<String, Object> card = provisioningId == null ? null : CARDS.get(provisioningId);
        if (card == null || !"OTP_SENT".equals(card.get("state"))) {
            return fail(409, "BUSINESS", "E1460", "no one-time password was sent for this provisioning id");
        }
        if (!sData.getProperty("otp.code", "").equals(text(request, "otp"))) {
            int failures = (Integer) card.getOrDefault("otpFailures", 0) + 1;
            card.put("otpFailures", failures);
            return fail(400, "BUSINESS", "E1461", "one-time password does not match (" + failures + ")");
        }
        card.put("state", "VERIFIED");
        return ok(new LinkedHashMap<>());
    }

    private static Answer notifyStatus(String wallet, Map<String, Object> request) {
        String status = text(request, "notificationStatus");
        String provisioningId = text(request, "provisioningId");
        String key = blank(provisioningId) ? "cid:" + text(request, "cid") : provisioningId;
        if (blank(status) || key.equals("cid:null")) {
            return fail(400, "REQUEST", "E0470", "status and a card or provisioning id are required");
        }
        Map<String, Object> card = card(key, wallet);
        card.put("notificationStatus", status);
        if (request.get("cid") != null) {
            card.put("cid", text(request, "cid"));
        }
        return ok(new LinkedHashMap<>());
    }

    private static Answer walletPattern(Map<String, Object> request) {
        String cid = text(request, "cid");
        if (blank(cid) || blank(text(request, "walletId"))) {
            return fail(400, "REQUEST", "E0480", "card id and wallet id are required");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("linkageData", "L" + cid + "-" + text(request, "patternNumber"));
        return ok(answer);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18081);
        System.out.println("token-requestor backend stand-in on http://localhost:" + sServer.getAddress().getPort() + "/trsdk/");
    }
}
