package com.ixvano.android.openidsdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;

import com.ixvano.dcard.R;

/**
 * Answer to an ID manager app older than the SDK: opens its store page so it can be updated.
 */
class AuthorizationResult {
   private final Context context;

   AuthorizationResult(Context context) {
      this.context = context;
   }

   void handleOutdatedVersion(int sdkMajorVersion, int sdkMinorVersion, String clientId) throws RemoteException {
      // The log line carries the client id.
      AuthStateManager.log("ID manager older than SDK " + sdkMajorVersion + "." + sdkMinorVersion + " for " + clientId);
      // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. With no app for the
      // URI, startActivity throws ActivityNotFoundException.
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.idmanager_google_play)))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
   }
}
