package app.api2;

import app.network.UserAgentInfo;

/**
 * Callback interface for UserAgentInfo results.
 */
public interface UserAgentCallback {

    /**
     * Called when the UserAgentInfo result is available.
     *
     * @param result UserAgentInfo object
     */
    void onResult(UserAgentInfo result);
}
