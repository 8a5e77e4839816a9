/*
 * Base for API clients that carry an account and a checked scope set, both taken from
 * ClientSettings. Each constructor funnels into the last one, which passes the context, looper,
 * connection manager, push registry, flags and wrapped callbacks to ApiClient. After that it
 * stores the settings, the account and the scopes. During construction the result of expandScopes
 * is checked against the required scopes.
 */
package app.account;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import app.api.Api;
import app.api.ApiConnection;
import app.codec.PushRegistry;
import lifecycle.support.ConnectionCallbacks;
import lifecycle.support.ConnectionFailedListener;
import strings.StringDecoder;

public abstract class AuthClient extends ApiClient implements Api.Client {
    private final Account account;
    private final Set allowedScopes;
    private final ClientSettings clientSettings;

    protected AuthClient(
            Context context,
            Looper looper,
            int clientFlags,
            ClientSettings defaultSettings,
            ApiConnection.Callbacks connectionCallbacks,
            ApiConnection.FailureListener onConnectionFailedListener
    ) {
        // The casts select the overload taking ConnectionCallbacks and ConnectionFailedListener.
        // They succeed only when the passed objects implement those types.
        this(context, looper, clientFlags, defaultSettings, (ConnectionCallbacks) connectionCallbacks, (ConnectionFailedListener) onConnectionFailedListener);
    }

    // The expanded scopes may only be a subset of the requested ones.
    private final Set validateScopes(Set required) {
        Set allowed = expandScopes(required);
        for (Scope scope : (Set<Scope>) allowed) {
            // Any scope that expandScopes added and that was not required fails construction with
            // IllegalStateException. For example, required {A} expanded to {A, B} throws on B.
            if (!required.contains(scope)) {
                int seed;
                throw new IllegalStateException(StringDecoder.decode((seed = StringDecoder.seed()) * 2 % seed == 0
                        ? ""
                        : StringDecoder.decode("", 17), 64));
            }
        }
        return allowed;
    }

    /**
     * The default returns the required set unchanged, which always passes validateScopes.
     * Overrides run from the constructor, before subclass fields are assigned.
     */
    protected Set expandScopes(Set scopes) {
        return scopes;
    }

    @Override
    protected final Set getScopes() {
        return allowedScopes;
    }

    @Override
    public Set getSignInScopes() {
        // Gives the checked scope set only when requiresSignIn is true, and an empty immutable set
        // otherwise.
        return requiresSignIn() ? allowedScopes : Collections.emptySet();
    }

    @Override
    protected final Executor getBindServiceExecutor() {
        // Always null, and subclasses cannot change that because the method is final.
        return null;
    }

    @Override
    public final Account getAccount() {
        return account;
    }

    protected AuthClient(
            Context context,
            Looper looper,
            int clientFlags,
            ClientSettings defaultSettings,
            ConnectionCallbacks connectionCallbacks,
            ConnectionFailedListener onConnectionFailedListener
    ) {
        // Takes the ConnectionManager instance for the context and the PushRegistry instance. Both
        // callbacks go through Checks.checkNotNull before delegating.
        this(context, looper, ConnectionManager.getInstance(context), PushRegistry.getInstance(), clientFlags, defaultSettings, (lifecycle.support.ConnectionCallbacks) Checks.checkNotNull(connectionCallbacks), (lifecycle.support.ConnectionFailedListener) Checks.checkNotNull(onConnectionFailedListener));
    }

    protected AuthClient(
            Context context,
            Looper looper,
            ConnectionManager connectionManager,
            PushRegistry pushRegistry,
            int clientFlags,
            ClientSettings defaultSettings,
            ConnectionCallbacks connectionCallbacks,
            ConnectionFailedListener onConnectionFailedListener
    ) {
        // A null callback becomes a null adapter, while a non-null one is wrapped in
        // ConnectionCallbacksAdapter or ConnectionFailedAdapter. The class name from the settings
        // is passed to ApiClient as well.
        super(context, looper, connectionManager, pushRegistry, clientFlags,
                !(connectionCallbacks == null) ? new ConnectionCallbacksAdapter(connectionCallbacks) : ((ConnectionCallbacksAdapter)null),
                onConnectionFailedListener == null ? null : new ConnectionFailedAdapter(onConnectionFailedListener),
                defaultSettings.getClassName()
        );
        // These fields are assigned only after super returns, so code run inside the ApiClient
        // constructor sees them as null.
        this.clientSettings = defaultSettings;
        this.account = defaultSettings.getAccount();
        // Construction fails here if expandScopes added a scope outside the required set, so no
        // such set is ever stored.
        this.allowedScopes = validateScopes(defaultSettings.getAllRequiredScopes());
    }
}
