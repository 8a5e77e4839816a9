package lifecycle.support;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.account.ClientSettings;
import app.account.Preconditions;
import app.account.ResolveAccountResponse;
import app.api.Api;
import app.api.ClientRegistry;
import app.codec.Status2;
import client.api.ApiConstants;
import client.api.ServiceClient;
import signin.AuthorizationResult;
import signin.SignInResult;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

import java.util.Set;

/**
 * Drives one sign-in connection to a service client and reports the outcome to a
 * ConnectionHandler. connect builds a fresh ServiceClient through the builder, with this object as
 * both connection and failure listener. It then connects, or posts a failure when there are no
 * scopes. Once connected, the client gets this object as its listener. onSignInComplete moves the
 * result onto the main handler, where handleSignInResult unpacks it, notifies the handler and
 * disconnects the client. connect must come before the callbacks, since they use the client and
 * connectionHandler set there.
 */
public final class ClientConnectionManager extends AuthorizationResult implements ClientRegistry.ConnectionListener, ClientRegistry.FailureListener {
   /**
    * Shared builder used for every client; assigned from ApiConstants in the static block.
    */
   private static final Api.Builder DEFAULT_CLIENT_BUILDER;

   private final Context context;
   private final Handler mainHandler;
   private final ClientSettings clientSettings;
   private final Set scopes;
   private ServiceClient client;
   private ConnectionHandler connectionHandler;
   private final Api.Builder clientBuilder;

   public ClientConnectionManager(Context context, Handler handler, ClientSettings settings) {
      this.context = context;
      this.mainHandler = handler;
      int a = StringTable.seed();
      // A null settings object is rejected here. The scopes are then read from it once and kept
      // for the manager's lifetime.
      this.clientSettings = (ClientSettings) Preconditions.checkNotNullWithMessage(settings, StringTable.decode(-22, a * 4 % a == 0 ? "" : StringTable.decode(119, "")));
      this.scopes = settings.getScopes();
      this.clientBuilder = DEFAULT_CLIENT_BUILDER;
   }

   /**
    * Static accessor that ConnectionFailedRunnable uses to reach the current handler from a posted
    * task.
    */
   static ConnectionHandler getConnectionHandler(ClientConnectionManager connectionManager) {
      return connectionManager.connectionHandler;
   }

   /**
    * Runs on the handler's thread via ResultDeliveryRunnable. Success needs both the outer status
    * and the resolved account's status. Either failure goes to onConnectionFailed. The client is
    * disconnected in all three outcomes.
    */
   static void handleSignInResult(ClientConnectionManager clientConnectionManager, SignInResult result) {
      Status2 status = result.getConnectionResult();
      if (status.isSuccess()) {
         // A successful outer status must carry a resolution; checkNotNull rejects a missing one
         // before it is used.
         ResolveAccountResponse response = (ResolveAccountResponse) Preconditions.checkNotNull(result.getResolution());
         status = response.getConnectionResult();
         if (status.isSuccess()) {
            clientConnectionManager.connectionHandler.onSignInSucceeded(response.getAccountAccessor(), clientConnectionManager.scopes);
         } else {
            String statusText = String.valueOf(status);
            Exception exception = new Exception();
            int a = StringTable.seed();
            String tag = StringTable.decode(10, a * 4 % a == 0 ? "" : StringDecoder.decode("", 58));
            int a2 = StringTable.seed();
            // The inner failure is logged together with a fresh Exception so the log carries a
            // stack trace, and then it is reported.
            Log.wtf(tag, StringTable.decode(4, a2 * 5 % a2 == 0 ? "" : StringDecoder.decode("", 50)).concat(statusText), exception);
            clientConnectionManager.connectionHandler.onConnectionFailed(status);
         }
      } else {
         clientConnectionManager.connectionHandler.onConnectionFailed(status);
      }

      clientConnectionManager.client.disconnect();
   }

   @Override
   public final void onConnectionSuspended(int cause) {
      this.client.disconnect();
   }

   @Override
   public final void onSignInComplete(SignInResult result) {
      // Posting defers result handling to the handler's thread instead of the caller's.
      this.mainHandler.post(new ResultDeliveryRunnable(this, result));
   }

   @Override
   public final void onConnected(Bundle connectionHint) {
      this.client.setListener(this);
   }

   @Override
   public final void onConnectionFailed(Status2 result) {
      this.connectionHandler.onConnectionFailed(result);
   }

   public final void connect(ConnectionHandler connectionHandler) {
      // Any previous client is disconnected first, so each manager drives at most one live client.
      if (this.client != null) {
         this.client.disconnect();
      }

      // The session id is this manager's identity hash, set before the client is built from these
      // settings.
      this.clientSettings.setSessionId(System.identityHashCode(this));
      Api.Builder builder = this.clientBuilder;
      Context context = this.context;
      Looper looper = this.mainHandler.getLooper();
      ClientSettings settings = this.clientSettings;
      this.client = (ServiceClient) builder.buildClient(context, looper, settings, settings.getOptions(), this, this);
      this.connectionHandler = connectionHandler;
      // With null or empty scopes no connection is attempted. Instead, failure code 4 reaches the
      // handler later through the posted runnable, after connect has returned.
      if (this.scopes != null && !this.scopes.isEmpty()) {
         this.client.connect();
      } else {
         this.mainHandler.post(new ConnectionFailedRunnable(this));
      }

   }

   public final void disconnect() {
      if (this.client != null) {
         this.client.disconnect();
      }

   }

   static {
      DEFAULT_CLIENT_BUILDER = ApiConstants.CLIENT_BUILDER;
   }
}
