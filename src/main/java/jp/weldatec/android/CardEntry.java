/*
 * Holds the values for one card or session setup. The constructor takes nineteen arguments and
 * stores all of them. It copies each string into a new String, but keeps the mode, settings,
 * options and header map as the references passed in. Only the app id, mode, settings, options and
 * headers have getters here. Settings2 carries a log level that falls back to LogLevel.DEFAULT
 * when given null.
 */
package jp.weldatec.android;

import java.util.List;
import java.util.Map;

class CardEntry {
    public CardEntry(String appId, String apiKey, String userId, String deviceId, String nonce, String orderId,
                     String locale, String token, String sessionId, String hostUrl, String walletId, String accountId,
                     ConnectionMode mode, Settings2 settings, RequestOptions options, String email, String referrer,
                     String secret, Map<String, List<byte[]>> headers) {
        // new String(...) throws NullPointerException on a null argument, so every string
        // parameter must be non-null, and the null field defaults below are always replaced.
        this.appId = new String(appId);
        this.apiKey = new String(apiKey);
        this.userId = new String(userId);
        this.deviceId = new String(deviceId);
        this.nonce = new String(nonce);
        this.orderId = new String(orderId);
        this.locale = new String(locale);
        this.token = new String(token);
        this.sessionId = new String(sessionId);
        this.hostUrl = new String(hostUrl);
        this.walletId = new String(walletId);
        this.accountId = new String(accountId);
        // Field initializers run before this body, so the DEFAULT value of mode is always
        // overwritten, with null if null is passed.
        this.mode = mode;
        this.settings = settings;
        this.options = options;
        this.email = new String(email);
        this.referrer = new String(referrer);
        this.secret = new String(secret);
        // The map and its byte-array lists are shared with the caller, so later changes made on
        // either side are seen by both.
        this.headers = headers;
    }

    public String getAppId() {
        return appId;
    }

    private String appId = null;

    public ConnectionMode getMode() {
        return mode;
    }

    public Settings2 getSettings() {
        return settings;
    }

    public RequestOptions getOptions() {
        return options;
    }

    public Map<String, List<byte[]>> getHeaders() {
        return headers;
    }

    private String apiKey = null;
    private String userId = null;
    private String deviceId = null;
    private String nonce = null;
    private String orderId = null;
    private String locale = null;
    private String token = null;
    private String sessionId = null;
    private String hostUrl = null;
    private String walletId = null;
    private String accountId = null;
    private ConnectionMode mode = ConnectionMode.DEFAULT;
    private Settings2 settings = null;
    private RequestOptions options = null;
    private String email = null;
    private String referrer = null;
    private String secret = null;
    private Map<String, List<byte[]>> headers = null;

    static public class Settings2 {
        public Settings2(LogLevel level) {
            // A null level keeps the LogLevel.DEFAULT set by the field initializer, so getLevel
            // never returns null.
            if (level != null) {
                this.level = level;
            }
        }

        private LogLevel level = LogLevel.DEFAULT;
        public LogLevel getLevel() {
            return level;
        }
    }
}
