/*
 * Describes an API by a name, a client builder and an options object, and declares the client
 * contract a connection layer drives: connect state, remote service binding, features, sign-in and
 * disconnect. The constructor rejects a null builder or null options before storing anything.
 * Builder.buildClient forwards to createClient, which throws unless a subclass overrides it, so
 * each concrete API must supply its own client construction.
 */
package app.api;

import android.content.Context;
import android.os.Looper;

import app.account.AccountService;
import app.account.ApiClient;
import app.account.ClientSettings;
import app.account.Preconditions;
import app.codec.NamedVersion;

import java.util.Set;

import lifecycle.support.OnConnectionFailedListener;

import SeedSource.StringTable;

public final class Api {
  private final String name;
  private final Builder clientBuilder;
  private final NoOptions options;

  public Api(String name, Builder clientBuilder, NoOptions options) {
    // Each seed test only chooses the key argument for the decoded failure message; whether the
    // null check fails does not depend on it.
    int builderSeed = StringTable.seed();
    Preconditions.checkNotNullWithMessage(
      clientBuilder, StringTable.decode(-8, (builderSeed * 4 % builderSeed == 0 ? "" : StringTable.decode(67, ""))));
    int optionsSeed = StringTable.seed();
    Preconditions.checkNotNullWithMessage(
      options, StringTable.decode(88, (optionsSeed * 2 % optionsSeed == 0 ? "" : StringTable.decode(56, ""))));
    // The name is stored without a null check, unlike the builder and the options.
    this.name = name;
    this.clientBuilder = clientBuilder;
    this.options = options;
  }

  public final Builder getClientBuilder() {
    return clientBuilder;
  }

  public final String getName() {
    return name;
  }

  public interface Client extends ConnectionCallbacks {
    void setConnectionCallbacks(ApiClient.ConnectionCallback connectionCallbacks);

    boolean isConnected();

    void getRemoteService(AccountService accountService, Set scopes);

    Set getRequiredFeatures();

    void setAttributionTag(String attributionTag);

    boolean requiresSignIn();

    void setConnectionProgressCallbacks(ApiClient.ConnectionProgressCallback connectionProgressCallbacks);

    int getMinApkVersion();

    boolean isConnecting();

    NamedVersion[] getAvailableFeatures();

    String getEndpointPackageName();

    String getStartServiceAction();

    void disconnect();

    boolean isSignedIn();
  }

  public interface ConnectionCallbacks {
  }

  public static final class NoOptions extends Options {
  }

  public static abstract class Options {
  }

  public interface ClientKey {
  }

  public static abstract class Builder extends ClientOptions {
    /**
     * The registry listeners can fill createClient's lifecycle callback and failure listener
     * parameters because ConnectionListener and ConnectionFailedListener extend those interfaces.
     */
    public Client buildClient(
      Context context, Looper looper, ClientSettings settings, Object options, ClientRegistry.ConnectionListener connectionListener, ClientRegistry.ConnectionFailedListener failedListener) {
      return createClient(context, looper, settings, options, connectionListener, failedListener);
    }

    /**
     * This base version throws UnsupportedOperationException on every call, so a Builder subclass
     * that does not override it makes buildClient fail each time.
     */
    public Client createClient(
      Context context, Looper looper, ClientSettings settings, Object options, lifecycle.support.ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failedListener) {
      int seed = StringTable.seed();
      throw new UnsupportedOperationException(StringTable.decode(4, (seed * 2 % seed == 0) ? "" : StringTable.decode(26, "")));
    }
  }

  public static abstract class ClientOptions {
  }
}
