package com.ixvano.android.openidsdk.auth;

import android.util.Log;

/**
 * Debug log of the SDK's ID manager exchange.
 */
final class AuthStateManager {

   private AuthStateManager() {
   }

   static void log(String message) {
      // All messages go to the debug level under "IdSdk".
      Log.d("IdSdk", message);
   }
}
