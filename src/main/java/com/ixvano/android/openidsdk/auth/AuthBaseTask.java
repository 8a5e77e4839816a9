package com.ixvano.android.openidsdk.auth;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Background task of the SDK that talks to the ID manager app; keeps the first error it meets.
 */
abstract class AuthBaseTask extends AsyncTask {
   protected Context context;
   protected String appId;
   protected String clientId;
   protected int sdkMajorVersion;
   protected int sdkMinorVersion;
   private int errorCode;
   private Exception exception;

   /** The SDK's own version: the ID manager app must have the same major version, at least 1.2. */
   AuthBaseTask(Context context, String appId, int requestCode, int authType) {
      this.context = context;
      this.appId = appId;
      // clientId starts equal to appId.
      this.clientId = appId;
      // The version is fixed at 1.2 whatever arguments are passed.
      this.sdkMajorVersion = 1;
      this.sdkMinorVersion = 2;
   }

   void setErrorCode(int errorCode) {
      // Only the first non-zero code is kept. Since 0 means none, setErrorCode(0) changes nothing.
      if (this.errorCode == 0) {
         this.errorCode = errorCode;
      }
   }

   void setException(Exception exception) {
      // Only the first exception is kept, and later ones are ignored.
      if (this.exception == null) {
         this.exception = exception;
      }
   }
}
