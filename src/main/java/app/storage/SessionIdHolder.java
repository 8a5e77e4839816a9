/*
 * Keeps one session id in memory through an eagerly created singleton; it is null until
 * setSessionId is called and is not written to storage here.
 */
package app.storage;

public class SessionIdHolder {
    private static final SessionIdHolder instance = new SessionIdHolder();
    private String sessionId;

    private SessionIdHolder() {
        this.sessionId = null;
    }

    public static SessionIdHolder getInstance() {
        return instance;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String str) {
        this.sessionId = str;
    }
}
