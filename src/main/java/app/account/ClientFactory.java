/*
 * Static entry points that return a DefaultClientBuilder for a Context, using either
 * ClientOptions.DEFAULT or options the caller supplies.
 */
package app.account;

import android.content.Context;
import app.client.DefaultClientBuilder;

public abstract class ClientFactory {
    public static ClientBuilder createDefault(Context context) {
        return create(context, ClientOptions.DEFAULT);
    }

    public static ClientBuilder create(Context context, ClientOptions options) {
        return new DefaultClientBuilder(context, options);
    }
}
