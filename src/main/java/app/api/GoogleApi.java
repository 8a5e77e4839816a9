/*
 * Base for API entry points. The constructor checks its inputs, reads an optional attribution tag
 * from the Context by reflection, and registers the instance with a manager taken from the
 * application context, which also supplies the client id. Requests pass through doRequest, which
 * gives the manager the request, a type code, a new TaskSource and the exception converter, then
 * returns that source's Task. buildClient builds ClientSettings, asks the Api's Builder for a
 * client and applies the attribution tag to ApiClient instances. ApiOptions.Builder supplies a
 * default converter and the main looper when none is set.
 */
package app.api;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.account.ApiClient;
import app.account.ClientSettings;
import app.account.Preconditions;
import app.platform.PlatformVersion;
import app.tasks.Task;
import app.tasks.TaskSource;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.b_2;
import com.google.android.gms.common.api.internal.c_2;
import com.google.android.gms.common.api.internal.f_2;
import com.google.android.gms.common.api.internal.l_2;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;

import lifecycle.support.ApiKey;
import lifecycle.support.ClientConnectionManager;
import lifecycle.support.ClientRequest;
import lifecycle.support.ExceptionConverter;
import lifecycle.support.StatusExceptionConverter;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

public abstract class GoogleApi {
  private final Context context;
  private final String attributionTag;
  private final Api api;
  private final Api.ClientKey options;
  private final Looper looper;
  private final ApiKey apiKeyRegistry;
  private final ClientRegistry clientFactory;
  protected final b_2 apiManager;
  private final int clientId;
  private final ExceptionConverter clientSettings;

  public GoogleApi(Context context, Api api, Api.ClientKey options, ApiOptions settings) {
    this(context, (Activity)null, api, options, settings);
  }

  /**
   * The returned Task belongs to the TaskSource given to the manager, so its result depends
   * entirely on what the manager does with that source; nothing in this method completes it.
   */
  private final Task doRequest(int requestType, c_2 request) {
    TaskSource taskSource = new TaskSource();
    apiManager.D(this, requestType, request, taskSource, clientSettings);
    return taskSource.getTask();
  }

  /**
   * The base settings have no account and an empty scope set, and they identify the caller by the
   * stored application context's class name and package.
   */
  protected ClientSettings.Builder createClientSettingsBuilder() {
    ClientSettings.Builder builder = new ClientSettings.Builder();
    builder.setAccount(null);
    builder.addScopes(Collections.emptySet());
    builder.setClassName(context.getClass().getName());
    builder.setCallingPackage(context.getPackageName());
    return builder;
  }

  public Task enqueue(c_2 request) {
    // Type code 2 is the only value this class passes to doRequest.
    return doRequest(2, request);
  }

  public final ApiKey getRegistry() {
    return apiKeyRegistry;
  }

  protected String getAttributionTag() {
    return attributionTag;
  }

  public final int getClientId() {
    return clientId;
  }

  public final Api.Client buildClient(Looper looper, l_2 signInHandler) {
    ClientSettings settings = createClientSettingsBuilder().build();
    // The builder is null-checked before use, and the single signInHandler fills both the
    // connection and the failure listener slots.
    Api.Client client = ((Api.Builder)Preconditions.checkNotNull(this.api.getClientBuilder()))
      .buildClient(context, looper, settings, options, signInHandler, signInHandler);
    String tag = getAttributionTag();

    // Only ApiClient instances receive the tag; other Client types never see it, and a null tag
    // from an unsupported platform or a failed lookup skips this step.
    if (tag != null && client instanceof ApiClient) {
      ((ApiClient)client).applyAttributionTag(tag);
    }

    return client;
  }

  public final ClientConnectionManager createSignInClient(Context context, Handler handler) {
    return new ClientConnectionManager(context, handler, createClientSettingsBuilder().build());
  }

  private GoogleApi(Context context, Activity activity, Api api, Api.ClientKey options, ApiOptions settings) {
    int contextSeed = StringDecoder.seed();
    String contextKey = (contextSeed * 4 % contextSeed == 0 ? "" : StringDecoder.decode("", 35));
    Preconditions.checkNotNullWithMessage(
      context, StringDecoder.decode(contextKey, 4));
    int apiSeed = StringDecoder.seed();
    String apiMessageKey = (apiSeed * 2 % apiSeed == 0 ? "" : StringDecoder.decode("", 16));
    Preconditions.checkNotNullWithMessage(
      api, StringDecoder.decode(apiMessageKey, 6));
    int settingsSeed = StringDecoder.seed();
    String settingsKey = (settingsSeed * 4 % settingsSeed == 0 ? "" : StringTable.decode(30, ""));
    Preconditions.checkNotNullWithMessage(
      settings, StringDecoder.decode(settingsKey, -74));
    // Only the application context is kept, so this object does not hold on to an Activity or
    // other short-lived context passed in.
    this.context = context.getApplicationContext();
    String tag = null;

    // The reflective lookup runs only where PlatformVersion reports support; any reflection
    // failure is ignored and leaves the tag null instead of stopping construction.
    if (PlatformVersion.supportsAttributionTag()) {
      try {
        int methodSeed = StringDecoder.seed();
        String methodKey = (methodSeed * 5 % methodSeed == 0 ? "" : StringDecoder.decode("", 12));
        tag = (String)Context.class
          .getMethod(StringDecoder.decode(methodKey, 8))
          .invoke(context);
      } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {}
    }

    attributionTag = tag;
    this.api = api;
    this.options = options;
    looper = settings.looper;
    // The registry key uses the tag resolved above, so that tag has to be settled before this line
    // runs.
    apiKeyRegistry = ApiKey.create(api, options, attributionTag);
    clientFactory = new ClientRequest(this);
    apiManager = b_2.x(this.context);
    clientId = apiManager.m();
    clientSettings = settings.clientKey;

    // The activity hookup needs an Activity that is not a GoogleApiActivity and a call on the main
    // thread; the public constructor passes null, so calls through it never reach this branch.
    if (activity != null && !(activity instanceof GoogleApiActivity) && Looper.myLooper() == Looper.getMainLooper()) {
      f_2.u(activity, apiManager, apiKeyRegistry);
    }

    apiManager.b(this);
  }

  public static class ApiOptions {
    public static final ApiOptions defaultOptions = new Builder().build();
    public final ExceptionConverter clientKey;
    public final Looper looper;

    private ApiOptions(ExceptionConverter clientKey, Account account, Looper looper) {
      this.clientKey = clientKey;
      this.looper = looper;
    }

    /**
     * The account and marker arguments are dropped; only the converter and the looper are kept.
     */
    ApiOptions(ExceptionConverter clientKey, Account account, Looper looper, AuthorizationServiceConfiguration marker) {
      this(clientKey, null, looper);
    }

    public static class Builder {
      private ExceptionConverter clientKey;
      private Looper looper;

      /**
       * Fields left null get defaults, a StatusExceptionConverter and the main looper, and these
       * are written back into the builder, so later builds reuse them.
       */
      public ApiOptions build() {
        if (clientKey == null) {
          clientKey = new StatusExceptionConverter();
        }
        if (looper == null) {
          looper = Looper.getMainLooper();
        }
        return new ApiOptions(clientKey, null, looper, null);
      }
    }
  }
}
