package app.network;

/**
 * User agent built for the app's web views, with the outcome of building it.
 */
public class UserAgentInfo {

    public enum Type {
        SUCCESS, FAILURE
    }

    /**
     * The type and the string are set independently; check the type before using the user agent.
     */
    private final Type type;
    private final String userAgent;

    public UserAgentInfo(Type type, String userAgent) {
        this.type = type;
        this.userAgent = userAgent;
    }

    public Type getType() {
        return type;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
