/*
 * Client for a remote sign-in service reached over a binder. The constructor keeps the client
 * settings, an extras bundle and the session id read once from the settings. connect starts the
 * connection, asInterface wraps the service binder in a SignInServiceProxy, and setListener sends
 * a SignInRequest through that proxy with the caller's callbacks. If that send throws
 * RemoteException, a failure SignInResult is delivered to the same callbacks instead.
 * buildSignInBundle is a static helper that turns settings into a Bundle without touching any
 * client state.
 */
package signin;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import api.ApiConnection;
import app.account.AccountRequest;
import app.account.ApiClient;
import app.account.Preconditions;
import client.api.ServiceClient;
import common.ConnectionResult;
import storage.SignInStore;
import strings.StringTable;
import text.StringDecoder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInClient extends app.account.AuthClient implements ServiceClient {
   /**
    * Supplied by the caller and handed back by buildExtras, which may add the calling-package
    * entry to this same bundle before returning it.
    */
   private final Bundle extras;
   private final app.account.ClientSettings clientSettings;
   /**
    * Read once at construction; setListener fails its null check if the settings had no session
    * id.
    */
   private final Integer sessionId;
   /**
    * Set to true by the constructor and returned as-is by isSignedIn.
    */
   private final boolean requiresSignIn;
   public static final int DEFAULT_FLAGS = 0;

   @Override
   public final int getMinApkVersion() {
      return 12451000;
   }

   public SignInClient(Context context, Looper looper, boolean signInRequired, app.account.ClientSettings clientSettings, Bundle extras, ApiConnection.ConnectionFailedListener connectionFailedListener, ApiConnection.ConnectionListener connectionListener) {
      // The settings go to the base class and are also kept here for setListener and buildExtras.
      super(context, looper, 44, clientSettings, connectionFailedListener, connectionListener);
      this.requiresSignIn = true;
      this.clientSettings = clientSettings;
      this.extras = extras;
      this.sessionId = clientSettings.getSessionId();
   }

   @Override
   public final void setListener(SignInCallbacks callbacks) {
      int checkSeed = StringDecoder.seed();
      Preconditions.checkNotNull(callbacks, StringDecoder.decode(checkSeed * 3 % checkSeed == 0?"":StringDecoder.decode("", 93), 194));

      try {
         GoogleSignInAccount signInAccount = null;
         Account account = this.clientSettings.getDefaultAccount();
         int accountSeed = StringDecoder.seed();
         // The saved sign-in account from SignInStore is attached only when the default account's
         // name equals this decoded string; otherwise null goes into the request.
         if(StringDecoder.decode(accountSeed * 4 % accountSeed == 0?"":StringDecoder.decode("", 124), -24).equals(account.name)) {
            signInAccount = SignInStore.getInstance(this.getContext()).getSavedAccount();
         }

         AccountRequest request = new AccountRequest(account, (Integer)Preconditions.checkNotNull(this.sessionId), signInAccount);
         ((SignInServiceProxy)this.getService()).sendSignInRequest(new SignInRequest(1, request), callbacks);
      } catch (RemoteException e) {
         int tagSeed = StringDecoder.seed();
         String tag = StringDecoder.decode(tagSeed * 5 % tagSeed != 0?StringTable.decode(10, ""):"", 6);
         int messageSeed = StringDecoder.seed();
         Log.w(tag, StringDecoder.decode(messageSeed * 3 % messageSeed == 0?"":StringTable.decode(74, ""), 273));

         // Report the failed service call to the callbacks as a connection error.
         try {
            // Version 1, with no resolution; the only failure detail the callbacks get is the
            // ConnectionResult with code 8.
            callbacks.onResult(new SignInResult(1, new ConnectionResult(8, null), (app.account.ResolveAccountResponse)null));
         } catch (RemoteException callbackException) {
            int wtfTagSeed = StringDecoder.seed();
            String wtfTag = StringDecoder.decode(wtfTagSeed * 5 % wtfTagSeed == 0?"":StringTable.decode(104, ""), 198);
            int wtfMessageSeed = StringDecoder.seed();
            // If reporting to the callbacks also fails, the original exception e is logged, not
            // callbackException.
            Log.wtf(wtfTag, StringDecoder.decode(wtfMessageSeed * 3 % wtfMessageSeed != 0?StringDecoder.decode("", 84):"", -14), e);
         }
      }

   }

   /**
    * Builds a fresh Bundle from settings: the account is stored as a parcelable, the session id
    * only when present, and the remaining entries are fixed values under decoded keys.
    */
   public static Bundle buildSignInBundle(app.account.ClientSettings settings) {
      settings.getOptions();
      Integer sessionId = settings.getSessionId();
      Bundle bundle = new Bundle();
      int accountSeed = StringDecoder.seed();
      bundle.putParcelable(StringDecoder.decode(accountSeed * 5 % accountSeed == 0?"":StringDecoder.decode("", 123), 112), settings.getAccount());
      // When the session id is null its key is left out entirely rather than stored with a
      // default.
      if(sessionId != null) {
         int sessionSeed = StringDecoder.seed();
         bundle.putInt(StringDecoder.decode(sessionSeed * 4 % sessionSeed == 0?"":StringTable.decode(86, ""), 3135), sessionId);
      }

      int seed3 = StringDecoder.seed();
      // From here on the values do not depend on settings: one boolean is true, the other four
      // booleans are false and the three strings are null.
      bundle.putBoolean(StringDecoder.decode(seed3 * 4 % seed3 == 0?"":StringDecoder.decode("", 59), 91), false);
      int seed4 = StringDecoder.seed();
      bundle.putBoolean(StringDecoder.decode(seed4 * 5 % seed4 == 0?"":StringDecoder.decode("", 11), 3), false);
      int seed5 = StringDecoder.seed();
      bundle.putString(StringDecoder.decode(seed5 * 5 % seed5 == 0?"":StringDecoder.decode("", 101), 5), (String)null);
      int seed6 = StringDecoder.seed();
      bundle.putBoolean(StringDecoder.decode(seed6 * 2 % seed6 == 0?"":StringDecoder.decode("", 111), 225), true);
      int seed7 = StringDecoder.seed();
      bundle.putBoolean(StringDecoder.decode(seed7 * 2 % seed7 == 0?"":StringDecoder.decode("", 54), 3), false);
      int seed8 = StringDecoder.seed();
      bundle.putString(StringDecoder.decode(seed8 * 5 % seed8 == 0?"":StringDecoder.decode("", 51), 213), (String)null);
      int seed9 = StringDecoder.seed();
      bundle.putString(StringDecoder.decode(seed9 * 2 % seed9 == 0?"":StringDecoder.decode("", 54), 4), (String)null);
      int seed10 = StringDecoder.seed();
      String lastKey = StringDecoder.decode(seed10 * 3 % seed10 == 0?"":StringDecoder.decode("", 118), 4);
      bundle.putBoolean(lastKey, false);
      return bundle;
   }

   @Override
   protected final Bundle buildExtras() {
      String callingPackage = this.clientSettings.getCallingPackage();
      if(!this.getContext().getPackageName().equals(callingPackage)) {
         Bundle bundle = this.extras;
         int seed = StringTable.seed();
         bundle.putString(StringTable.decode(8, seed * 2 % seed == 0?"":StringTable.decode(13, "")), this.clientSettings.getCallingPackage());
      }

      return this.extras;
   }

   @Override
   protected final String getServiceDescriptor() {
      int seed = StringDecoder.seed();
      return StringDecoder.decode(seed * 3 % seed == 0?"":StringTable.decode(15, ""), 3339);
   }

   @Override
   protected final String getStartServiceAction() {
      int seed = StringTable.seed();
      return StringTable.decode(5, seed * 5 % seed != 0?StringTable.decode(64, ""):"");
   }

   @Override
   public final boolean isSignedIn() {
      // Reports the constructor's fixed value, not a result from the service.
      return this.requiresSignIn;
   }

   @Override
   protected final IInterface asInterface(IBinder binder) {
      SignInServiceProxy proxy;
      if(binder == null) {
         proxy = null;
      } else {
         int seed = StringDecoder.seed();
         IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode(seed * 2 % seed == 0?"":StringDecoder.decode("", 53), 170));
         if(localInterface instanceof SignInServiceProxy) {
            proxy = (SignInServiceProxy)localInterface;
         } else {
            proxy = new SignInServiceProxy(binder);
         }
      }

      return proxy;
   }

   @Override
   public final void connect() {
      // Hands the base class a fresh ApiClient.ConnectCallbacks for this connection attempt.
      startConnection(new ApiClient.ConnectCallbacks());
   }
}
