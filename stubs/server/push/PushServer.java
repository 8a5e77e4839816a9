// Stand-in for the push-settings server the app's NotificationSettings client posts device tokens, push on/off settings and open events to, on localhost.
package push;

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
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Answers POST /push/{register|setting|open} with a JSON body {type, app, token, action, ...}:
 * register records the device token; setting stores {enabled} for a registered or new token;
 * open records an open event {senderId, informId, important, referenceId, time, openTime}.
 * 200 with {message, ...} on success; 400/403/404 with {message} otherwise.
 */
public final class PushServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static HttpServer sServer;
    private static Properties sData;

    /** Devices by push token: app, last action, enabled (once a setting was sent), updates. */
    public static final Map<String, Map<String, Object>> DEVICES = new ConcurrentHashMap<>();
    /** Open events in the order received. */
    public static final List<Map<String, Object>> OPEN_EVENTS = new CopyOnWriteArrayList<>();

    private PushServer() {
    }

    public static synchronized void start(int port) throws IOException {
        if (sServer != null) {
            return;
        }
        sData = loadData();
        sServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        sServer.createContext("/", PushServer::handle);
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
        DEVICES.clear();
        OPEN_EVENTS.clear();
    }

    private static Properties loadData() throws IOException {
        Properties properties = new Properties();
        InputStream in = PushServer.class.getResourceAsStream("data.properties");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/push/data.properties"));
        }
        try (InputStream stream = in) {
            properties.load(stream);
        }
        return properties;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer = new Answer(405, "method not allowed");
            } else {
                String path = exchange.getRequestURI().getPath();
                byte[] body = exchange.getRequestBody().readAllBytes();
                @SuppressWarnings("unchecked")
                Map<String, Object> request = body.length == 0 ? new LinkedHashMap<>() : JSON.readValue(body, Map.class);
                answer = answer(path.substring(path.lastIndexOf('/') + 1), request);
            }
        } catch (IOException | RuntimeException e) {
            answer = new Answer(400, "malformed request");
        }
        byte[] bytes = JSON.writeValueAsString(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Answer {
        final int status;
        final Map<String, Object> body = new LinkedHashMap<>();

        Answer(int status, String message) {
            this.status = status;
            body.put("message", message);
        }
    }

    private static List<String> list(String key) {
        return Arrays.asList(sData.getProperty(key, "").split(","));
    }

    private static String text(Map<String, Object> request, String key) {
        Object value = request.get(key);
        return value == null ? null : value.toString();
    }

    static Answer answer(String operation, Map<String, Object> request) {
        String app = text(request, "app");
        String token = text(request, "token");
        String action = text(request, "action");
        if (app == null || !list("apps").contains(app)) {
            return new Answer(403, "unknown application " + app);
        }
        if (token == null || token.trim().isEmpty()
                || token.length() > Integer.parseInt(sData.getProperty("token.maxLength", "4096"))) {
            return new Answer(400, "a push token is required");
        }
        if (action == null || !list("actions").contains(action)) {
            return new Answer(400, "unknown action " + action);
        }
        switch (operation) {
            case "register":
                return register(app, token, action);
            case "setting":
                return setting(app, token, action, request.get("enabled"));
            case "open":
                return open(token, request);
            default:
                return new Answer(404, "unknown operation " + operation);
        }
    }

    private static Map<String, Object> device(String app, String token, String action) {
        Map<String, Object> device = DEVICES.computeIfAbsent(token, t -> new ConcurrentHashMap<>());
        device.put("app", app);
        device.put("action", action);
        device.merge("updates", 1, (a, b) -> (Integer) a + (Integer) b);
        return device;
    }

    private static Answer register(String app, String token, String action) {
        boolean known = DEVICES.containsKey(token);
        Map<String, Object> device = device(app, token, action);
        Answer answer = new Answer(200, known ? "token updated" : "token registered");
        answer.body.put("enabled", device.getOrDefault("enabled", Boolean.TRUE));
        return answer;
    }

    private static Answer setting(String app, String token, String action, Object enabled) {
        if (!(enabled instanceof Boolean)) {
            return new Answer(400, "enabled must be true or false");
        }
        if (list("tokens.blocked").contains(token)) {
            return new Answer(403, "push is blocked for this device");
        }
        device(app, token, action).put("enabled", enabled);
        Answer answer = new Answer(200, (Boolean) enabled ? "push enabled" : "push disabled");
        answer.body.put("enabled", enabled);
        return answer;
    }

    private static Answer open(String token, Map<String, Object> request) {
        if (!DEVICES.containsKey(token)) {
            return new Answer(404, "token not registered");
        }
        long time = request.get("time") instanceof Number ? ((Number) request.get("time")).longValue() : -1L;
        long openTime = request.get("openTime") instanceof Number ? ((Number) request.get("openTime")).longValue() : -1L;
        long maxDelay = TimeUnit.DAYS.toMillis(Long.parseLong(sData.getProperty("open.maxDays", "30")));
        if (time < 0 || openTime < time || openTime - time > maxDelay) {
            return new Answer(400, "open time must follow the push time within the allowed days");
        }
        Map<String, Object> event = new LinkedHashMap<>(request);
        event.remove("type");
        OPEN_EVENTS.add(event);
        Answer answer = new Answer(200, "open event recorded");
        answer.body.put("count", OPEN_EVENTS.size());
        return answer;
    }
}
