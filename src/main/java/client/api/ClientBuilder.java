/*
 * Creates the sign-in client for API. It passes along the context, looper, settings and listeners,
 * together with a sign-in bundle derived from the settings.
 */
package client.api;

import android.content.Context;
import android.os.Looper;
import app.account.ClientSettings;
import app.api.Api;
import app.api.ClientRegistry;
import signin.SignInClient;

final class ClientBuilder extends Api.Builder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ClientRegistry.ConnectionFailedListener failedListener, ClientRegistry.ConnectionListener connectionListener) {
        // Options of any other type throw ClassCastException here; null passes the cast.
        NullOptions nullOptions = (NullOptions) options;
        return new SignInClient(context, looper, true, clientSettings,
                SignInClient.buildSignInBundle(clientSettings),
                failedListener, connectionListener);
    }
}
