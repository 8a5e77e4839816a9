/*
 * Holds one request's settings. The constructor copies a key, three mode values and fields from an
 * SdkOptions and a StatusRecord, and passes the merchant id and API key to the CountedNamedValue
 * base. Getters expose part of these values. No code here changes a field after construction.
 */
package jp.weldatec.android;

class HttpRequest extends CountedNamedValue
{
    private String key = null;
    private ConnectionMode mode = ConnectionMode.DEFAULT;

    private LogLevel kind = LogLevel.DEFAULT;
    private RequestOptions options = RequestOptions.DEFAULT;
    private String hostName = null;
    private String path = null;

    private String token = null;
    /**
     * 0x80000000 is Integer.MIN_VALUE; the constructor always overwrites these three defaults.
     */
    private int statusCode = 0x80000000;
    private int retryCount = 0x80000000;
    private int timeout = 0x80000000;
    private boolean enabled = false;
    private String body = null;
    private String header = null;
    private boolean secure = false;
    private byte flags = 0x00;
    private boolean valid = false;
    private int port;
    private String url;

    /**
     * Strings are copied through new String, so key, sdkOptions.token and locale, and
     * statusRecord's title, name, label and suffix must be non-null. Otherwise the constructor
     * throws NullPointerException.
     */
    public HttpRequest(String key, ConnectionMode mode, LogLevel kind, RequestOptions options, SdkOptions sdkOptions, StatusRecord statusRecord)
    {
        super(sdkOptions.merchantId, sdkOptions.apiKey);
        this.key = new String(key);
        this.mode = mode;
        this.kind = kind;
        this.options = options;
        this.hostName = new String(sdkOptions.token);
        this.path = new String(sdkOptions.locale);
        this.flags = sdkOptions.environment;
        this.token = new String(statusRecord.title);
        this.statusCode = statusRecord.size;
        this.retryCount = statusRecord.flags;
        this.timeout = statusRecord.total;
        // Stored inverted: enabled is true when statusRecord.enabled is false.
        this.enabled = !statusRecord.enabled;
        this.body = new String(statusRecord.name);
        this.header = new String(statusRecord.label);
        this.secure = statusRecord.active;
        this.port = statusRecord.count;
        this.url = new String(statusRecord.suffix);
        // valid comes from SdkOptions.logEnabled, and flags comes from environment, so isValid and
        // getFlags report those two options.
        this.valid = sdkOptions.logEnabled;
    }

    public String getToken() {
        return token;
    }

    public boolean isValid() {
        return valid;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getPort() {
        return port;
    }

    public ConnectionMode getMode() {
        return mode;
    }

    public String getKey() {
        return key;
    }

    public LogLevel getKind() {
        return kind;
    }

    public String getUrl() {
        return url;
    }

    public byte getFlags() {
        return flags;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPath() {
        return path;
    }

    public String getHostName() {
        return hostName;
    }
}
