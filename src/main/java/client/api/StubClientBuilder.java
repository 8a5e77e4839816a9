/*
 * Builder behind COMPAT_API. It runs the options check and then always throws.
 */
package client.api;

import android.content.Context;
import android.os.Looper;
import android.support.v4.media.session.ObjectGuard;
import app.account.ClientSettings;
import app.api.Api;
import app.api.ClientRegistry;
import signin.SignInClient;

final class StubClientBuilder extends Api.Builder {
    // This builder never produces a client.
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ClientRegistry.ConnectionFailedListener failedListener, ClientRegistry.ConnectionListener connectionListener) {
        // Any exception that ObjectGuard.check throws surfaces before the throw below.
        ObjectGuard.check(options);
        int flags = SignInClient.DEFAULT_FLAGS;
        // throw null raises NullPointerException, so a successful check still ends in that
        // exception.
        throw null;
    }
}
