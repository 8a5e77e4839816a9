/*
 * Client that can take sign-in callbacks and then start connecting.
 */
package client.api;

import app.api.Api;
import signin.SignInCallbacks;

public interface ServiceClient extends Api.Client {
    void setListener(SignInCallbacks listener);
    void connect();
}
