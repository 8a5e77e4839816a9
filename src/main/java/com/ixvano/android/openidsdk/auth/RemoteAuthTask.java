/*
 * Runs a sign-in sequence against two bound remote services off the calling thread and returns the
 * token delivered to a callback. runTask calls runAuthFlow, which binds the first service, issues
 * fetchRecord, waits for the outcome and checks the reported version. An outcome of -10 switches
 * to runLegacyAuth on the second service; on success fetchToken issues fetchRange and the token
 * captured by the callback is returned. Each step binds, makes one call, unbinds, then blocks on
 * resultQueue until authCallback puts a code there, while connectedQueue carries the
 * bind-completed signal from the connection objects to the waiting thread.
 */
package com.ixvano.android.openidsdk.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.auth.ipc.AuthServiceV2;
import app.auth.ipc.RemoteLookup;
import app.auth.ipc.StatusCallback;
import strings.StringDecoder;
import text.StringTable;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Fields context, appId, clientId, sdkMajorVersion and sdkMinorVersion, along with error codes,
 * progress and cancellation, come from AuthBaseTask.
 */
class RemoteAuthTask extends AuthBaseTask {

   /**
    * Set to true only after both runAuthFlow and fetchToken succeed in runTask.
    */
   private boolean completed = false;
   /**
    * Filled from the state argument of onResult or onFailure; runTask returns whatever it holds
    * once fetchToken succeeds.
    */
   private String token;
   /**
    * Capacity one: a callback's put blocks until the waiting step has taken the previous code, and
    * each take blocks until a callback delivers one.
    */
   private BlockingQueue resultQueue = new ArrayBlockingQueue(1);
   /**
    * Signals that onServiceConnected has stored a proxy; shared by both connections, since only
    * one bind is awaited at a time.
    */
   private BlockingQueue connectedQueue = new ArrayBlockingQueue(1);
   /**
    * Set by onPayload; runAuthFlow passes it to validateResponse, which fails with 9032 if no
    * payload callback ran and it is still null.
    */
   private String userId;
   protected RemoteLookup serviceV1;
   protected AuthServiceV2 serviceV2;
   /**
    * Passed to every remote call; each of the four non-empty callbacks puts one integer into
    * resultQueue, which is how the outcome reaches the blocked step.
    */
   StatusCallback authCallback = new StatusCallback.StatusCallbackStub() {
      @Override
      public void onStateChanged(int id, int state, String accountName, boolean webPinRequested, boolean multiAccountMode, boolean blockDynamicInput) {
         
      }

      // Stores state for the version check and reports subrequestId as the outcome.
      @Override
      public void onPayload(int reqId, int subrequestId, String payload, String state) {
         // debug
    	  int _buildMark = StringDecoder.seed();
         AuthStateManager.log(StringDecoder.decode(_buildMark * 4 % _buildMark == 0? "": StringDecoder.decode("", 5), 3) + subrequestId);
          
         RemoteAuthTask.this.userId = state;

         try {
            RemoteAuthTask.this.resultQueue.put(subrequestId);
         } catch (InterruptedException ex) {
            // 9081 is the code this class sets for every interrupted wait or put.
            RemoteAuthTask.this.setErrorCode(9081);
            RemoteAuthTask.this.setException(ex);
         }

      }

      // Reports the close code itself rather than a subrequest id, so the waiting step treats it
      // as its outcome code.
      @Override
      public void onClose(int reqId, int code) {
          
         int _buildMark = StringTable.seed();
         AuthStateManager.log(StringTable.decode(1887, _buildMark * 5 % _buildMark == 0? "" : StringDecoder.decode("", 66)));

         try {
            RemoteAuthTask.this.resultQueue.put(code);
         } catch (InterruptedException ex) {
            RemoteAuthTask.this.setErrorCode(9081);
            RemoteAuthTask.this.setException(ex);
         }

      }

      // Keeps state as the token and reports subrequestId as the outcome code.
      @Override
      public void onResult(int reqId, int subrequestId, String payload, String state, String extra) {
          
         int _buildMark = StringDecoder.seed();
         AuthStateManager.log(StringDecoder.decode(_buildMark * 5 % _buildMark == 0? "" : StringTable.decode(10, "") , 93));
          
         
         // debug
    	 int _buildMark1 = StringDecoder.seed();
         AuthStateManager.log(StringDecoder.decode(_buildMark1 * 4 % _buildMark1 == 0? "": StringDecoder.decode("", 2), 19) + subrequestId);
         
    	  
         RemoteAuthTask.this.token = state;

         try {
            RemoteAuthTask.this.resultQueue.put(subrequestId);
         } catch (InterruptedException ex) {
            RemoteAuthTask.this.setErrorCode(9081);
            RemoteAuthTask.this.setException(ex);
         }

      }

      // Also writes state into token, so a failure overwrites an earlier token; the outcome code
      // decides whether the token is used.
      @Override
      public void onFailure(int reqId, int subrequestId, String payload, String state, String extra) {
          
         int _buildMark = StringDecoder.seed();
         AuthStateManager.log(StringDecoder.decode(_buildMark * 3 % _buildMark == 0? "": StringTable.decode(81, "") , 105));
         
         // debug
         int _buildMark1 = StringDecoder.seed();
         AuthStateManager.log(StringDecoder.decode(_buildMark1 * 3 % _buildMark1 == 0? "": StringTable.decode(81, "") , -11) + subrequestId);

         RemoteAuthTask.this.token = state;

         try {
            RemoteAuthTask.this.resultQueue.put(subrequestId);
         } catch (InterruptedException ex) {
            RemoteAuthTask.this.setErrorCode(9081);
            RemoteAuthTask.this.setException(ex);
         }

      }
   };
   /**
    * Turns the binder into a RemoteLookup proxy, then releases bindAuthServiceV1, which is waiting
    * on connectedQueue.
    */
   protected ServiceConnection connectionV1 = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
          
         int _buildMark = StringDecoder.seed();
         AuthStateManager.log(StringDecoder.decode(_buildMark * 5 % _buildMark != 0? StringDecoder.decode("", 59): "", 1449));

         RemoteAuthTask.this.serviceV1 = RemoteLookup.RemoteLookupStub.asInterface(service);

         try {
            RemoteAuthTask.this.connectedQueue.put(new Object());
         } catch (InterruptedException ex) {
            RemoteAuthTask.this.setErrorCode(9081);
            RemoteAuthTask.this.setException(ex);
         }

      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
         // Clears the proxy when the connection is lost; the next bind stores a fresh one.
         RemoteAuthTask.this.serviceV1 = null;
      }
   };
   /**
    * Turns the binder into an AuthServiceV2 proxy, then releases bindAuthServiceV2, which is
    * waiting on connectedQueue.
    */
   protected ServiceConnection connectionV2 = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
          
    	  int _buildMark = StringDecoder.seed();
          AuthStateManager.log(StringDecoder.decode(_buildMark * 4 % _buildMark != 0? StringDecoder.decode("", 49): "", -46));

         RemoteAuthTask.this.serviceV2 = AuthServiceV2.AuthServiceV2Stub.asInterface(service);

         try {
            RemoteAuthTask.this.connectedQueue.put(new Object());
         } catch (InterruptedException ex) {
            RemoteAuthTask.this.setErrorCode(9081);
            RemoteAuthTask.this.setException(ex);
         }

      }

      @Override
      public void onServiceDisconnected(ComponentName name) {
         RemoteAuthTask.this.serviceV2 = null;
      }
   };

   /**
    * Fallback used when the first service answers -10: binds the second service, calls authorize
    * with clientId and fixed string arguments, then maps the awaited code to a result; 0 and 2
    * succeed.
    */
   private boolean runLegacyAuth() throws RemoteException, InterruptedException {
      int _buildMark = StringTable.seed();
      AuthStateManager.log(StringTable.decode(63, _buildMark * 5 % _buildMark == 0? "": StringDecoder.decode("", 102)) );
      
      // Keeps the proxy in serviceV2 as well as in the local variable.
      AuthServiceV2 service = this.serviceV2 = this.bindAuthServiceV2();
      String clientId = this.clientId;
      int _buildMark1 = StringTable.seed();
      String firstArg = StringTable.decode(171, _buildMark1 * 3 % _buildMark1 == 0? "": StringTable.decode(117, ""));
      int _buildMark2 = StringTable.seed();
      String secondArg = StringTable.decode(30, _buildMark2 * 5 % _buildMark2 == 0? "": StringTable.decode(85, ""));
      int _buildMark3 = StringTable.seed();
      String thirdArg = StringTable.decode(1007, _buildMark3 * 4 % _buildMark3 != 0? StringDecoder.decode("", 6): "");
      int _buildMark4 = StringTable.seed();
      int subrequestIdL = service.authorize(0, clientId, firstArg, secondArg, thirdArg, StringTable.decode(191, _buildMark4 * 5 % _buildMark4 != 0? StringTable.decode(109, ""): ""), this.authCallback);
      // Unbinding before waiting means the outcome reaches this method only through authCallback
      // and resultQueue.
      this.unbindServices();
       _buildMark = StringTable.seed();
      AuthStateManager.log(StringTable.decode(275, _buildMark * 2 % _buildMark == 0? "": StringDecoder.decode("", 89))  + subrequestIdL);
      // A return of -1 from authorize makes the method fail at once with 9061 instead of waiting.
      if(subrequestIdL == -1) {
         this.setErrorCode(9061);
         return false;
      } else {
         // Blocks until one of the callbacks delivers a code.
         int authResult = ((Integer)this.resultQueue.take()).intValue();
         // A cancellation during the wait discards the received code.
         if(this.isCancelled()) {
            return false;
         } else {
            this.publishProgress(new Integer[]{Integer.valueOf(20)});
             _buildMark = StringTable.seed();
            AuthStateManager.log(StringTable.decode(273, _buildMark * 4 % _buildMark == 0? "": StringDecoder.decode("", 56))  + authResult);
            // For example, 2 returns true, -8 sets 9062, and an unlisted code such as 5 sets 9066
            // like -1.
            switch(authResult) {
            case -9:
               this.setErrorCode(9063);
               return false;
            case -8:
               this.setErrorCode(9062);
               return false;
            case -3:
               this.setErrorCode(9064);
               return false;
            case -2:
               this.setErrorCode(9065);
               return false;
            case -1:
               this.setErrorCode(9066);
               return false;
            case 0:
            case 2:
               return true;
            default:
               this.setErrorCode(9066);
               return false;
            }
         }
      }
   }

   @Override
   protected Object doInBackground(Object[] params) {
      // Casts the array to Void[] before delegating; runTask ignores its arguments.
      return this.runTask((Void[])params);
   }

   /**
    * First step: asks the first service for a record under clientId, checks the version taken from
    * userId, then acts on the outcome code.
    */
   boolean runAuthFlow() throws RemoteException, InterruptedException {
       int _buildMark = StringDecoder.seed();
      AuthStateManager.log(StringDecoder.decode(_buildMark * 2 % _buildMark == 0? "": StringDecoder.decode("", 64), 285) );

      // Binding blocks until the connection callback fires; the returned proxy is also kept in
      // serviceV1.
      int subrequestId = (this.serviceV1 = this.bindAuthServiceV1()).fetchRecord(0, this.clientId, this.authCallback);
      this.unbindServices();
      // A return of -1 fails at once with 9051 without waiting on resultQueue.
      if(subrequestId == -1) {
         this.setErrorCode(9051);
         return false;
      } else {
         int authResult = ((Integer)this.resultQueue.take()).intValue();
         if(this.isCancelled()) {
            return false;
         } else {
            this.publishProgress(new Integer[]{Integer.valueOf(10)});
            // The version check runs before the outcome switch, so a failing check returns false
            // with its own code before the outcome is looked at.
            if(!this.validateResponse(this.userId)) {
               return false;
            } else {
               // Only 1 succeeds directly and -10 hands over to the second service; for example -7
               // sets 9053, and an unlisted code such as 3 sets 9055 like -1.
               switch(authResult) {
               case -12:
            	   int _buildMark1 = StringDecoder.seed();
            	      AuthStateManager.log(StringDecoder.decode(_buildMark1 * 5 % _buildMark1 == 0? "": StringTable.decode(42, ""), 3) );
                  this.setErrorCode(9052);
                  return false;
               case -10:
            	   int _buildMark2 = StringDecoder.seed();
            	      AuthStateManager.log(StringDecoder.decode(_buildMark2 * 4 % _buildMark2 == 0? "": StringTable.decode(45, ""), 122) );
                  if(this.isCancelled()) {
                     return false;
                  } else {
                     this.publishProgress(new Integer[]{Integer.valueOf(15)});
                     // Progress moves to 15 and the result of runLegacyAuth becomes the result of
                     // this step.
                     if(!this.runLegacyAuth()) {
                        return false;
                     }
                     return true;
                  }
               case -7:
            	   int _buildMark3 = StringDecoder.seed();
            	      AuthStateManager.log(StringDecoder.decode(_buildMark3 * 3 % _buildMark3 == 0? "": StringDecoder.decode("", 8), 25) );
                  this.setErrorCode(9053);
                  return false;
               case -6:
            	   int _buildMark4 = StringDecoder.seed();
            	      AuthStateManager.log(StringDecoder.decode(_buildMark4 * 2 % _buildMark4 == 0? "": StringDecoder.decode("", 75), 112) );
                  this.setErrorCode(9054);
                  return false;
               case -1:
            	   int _buildMark5 = StringDecoder.seed();
            	      AuthStateManager.log(StringDecoder.decode(_buildMark5 * 5 % _buildMark5 == 0? "": StringTable.decode(29, ""), 41) );
                  this.setErrorCode(9055);
                  return false;
               case 1:
            	   int _buildMark6 = StringDecoder.seed();
            	      AuthStateManager.log(StringDecoder.decode(_buildMark6 * 2 % _buildMark6 == 0? "": StringTable.decode(77, ""), 45) );
                  return true;
               default:
            	   int _buildMark7 = StringDecoder.seed();
            	      AuthStateManager.log(StringDecoder.decode(_buildMark7 * 2 % _buildMark7 == 0? "": StringDecoder.decode("", 66), 2279) );
                  this.setErrorCode(9055);
                  return false;
               }
            }
         }
      }
   }

   /**
    * Binds by explicit package and class name, then waits for connectionV1 to signal readiness
    * before returning the stored proxy.
    */
   protected RemoteLookup bindAuthServiceV1() throws RemoteException {
       int _buildMark = StringDecoder.seed();
      AuthStateManager.log(StringDecoder.decode(_buildMark * 4 % _buildMark == 0? "": StringTable.decode(59, ""), 22) );

      Intent intent = new Intent();
      int _buildMark1 = StringDecoder.seed();
      String packageName = StringDecoder.decode(_buildMark1 * 5 % _buildMark1 == 0? "": StringTable.decode(21, ""), 7);
      int _buildMark2 = StringDecoder.seed();
      intent.setClassName(packageName, StringDecoder.decode(_buildMark2 * 4 % _buildMark2 == 0? "": StringDecoder.decode("", 31), 92));
      // Flag 1 is Context.BIND_AUTO_CREATE; a refused bind becomes a RemoteException, which
      // runTask maps to 9031.
      if(!this.context.bindService(intent, this.connectionV1, 1)) {
         throw new RemoteException();
      }

      try {
         // Blocks until onServiceConnected puts its marker; an interrupt sets 9081 and returns
         // null.
         this.connectedQueue.take();
      } catch (InterruptedException ex) {
         this.setErrorCode(9081);
         this.setException(ex);
         return null;
      }

      return this.serviceV1;
   }

   /**
    * Same pattern as bindAuthServiceV1, but the intent also carries an action and readiness comes
    * from connectionV2.
    */
   protected AuthServiceV2 bindAuthServiceV2() throws RemoteException {
      int _buildMark = StringTable.seed();
      AuthStateManager.log(StringTable.decode(15, _buildMark * 5 % _buildMark == 0? "": StringTable.decode(5, "")) );
      Intent intent = new Intent();
      int _buildMark1 = StringTable.seed();
      String packageName = StringTable.decode(5, _buildMark1 * 5 % _buildMark1 != 0? StringTable.decode(22, ""): "");
      int _buildMark2 = StringTable.seed();
      intent.setClassName(packageName, StringTable.decode(3, _buildMark2 * 2 % _buildMark2 != 0? StringTable.decode(14, ""): ""));
      int _buildMark3 = StringTable.seed();
      intent.setAction(StringTable.decode(1265, _buildMark3 * 5 % _buildMark3 != 0? StringDecoder.decode("", 108): ""));
      if(!this.context.bindService(intent, this.connectionV2, 1)) {
         throw new RemoteException();
      }

      try {
         this.connectedQueue.take();
      } catch (InterruptedException ex) {
         this.setErrorCode(9081);
         this.setException(ex);
         return null;
      }

      return this.serviceV2;
   }

   /**
    * Called after each remote call and again at the end of runTask; both connections are released
    * together.
    */
   protected void unbindServices() {
      try {
         // If this unbind throws IllegalArgumentException, the catch also skips the unbind of
         // connectionV2.
         this.context.unbindService(this.connectionV1);
         this.context.unbindService(this.connectionV2);
      } catch (IllegalArgumentException ignored) {
         ;
      }

   }

   /**
    * Entry point: with a non-empty appId and no cancellation, reports progress 0, runs runAuthFlow
    * then fetchToken and returns the token; every other path returns null.
    */
   protected String runTask(Void... params) {
      int _buildMark = StringDecoder.seed();
      AuthStateManager.log(StringDecoder.decode(_buildMark * 3 % _buildMark != 0? StringTable.decode(93, ""): "", 3) );
   
      if(this.appId != null && !this.appId.isEmpty()) {
         if(this.isCancelled()) {
            return null;
         } else {
            this.publishProgress(new Integer[]{Integer.valueOf(0)});

            try {
               if(!this.runAuthFlow()) {
                  return null;
               }

               if(!this.fetchToken()) {
                  return null;
               }

               this.completed = true;
               this.unbindServices();
               return this.token;
            } catch (RemoteException ex) {
               // A refused bind or a failed remote call lands here with 9031.
               this.setErrorCode(9031);
               this.setException(ex);
            } catch (InterruptedException ex) {
               this.setErrorCode(9081);
               this.setException(ex);
            }

            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Splits the response on a fixed separator and reads the first two parts as major and minor
    * numbers. Major below 1, or major 1 with minor below 2, fails with 9013; then major is
    * compared with sdkMajorVersion: higher gives 9012, lower gives 9011, equal passes. For
    * example, parts 1 and 3 with sdkMajorVersion 1 pass, while parts 1 and 1 fail with 9013.
    */
   boolean validateResponse(String response) {
      int _buildMark = StringDecoder.seed();
	      AuthStateManager.log(StringDecoder.decode(_buildMark * 2 % _buildMark != 0? StringDecoder.decode("", 72): "", 6) + response) ;
	   
      if(response == null) {
         this.setErrorCode(9032);
         return false;
      }

      int _buildMark0 = StringDecoder.seed();
      String[] versionParts = response.split(StringDecoder.decode(_buildMark0 * 5 % _buildMark0 == 0? "": StringDecoder.decode("", 22), -4));

      try {
         if(Integer.parseInt(versionParts[0]) < 1) {
            this.setErrorCode(9013);
            return false;
         } else if(Integer.parseInt(versionParts[0]) == 1 && Integer.parseInt(versionParts[1]) < 2) {
            this.setErrorCode(9013);
            return false;
         } else if(Integer.parseInt(versionParts[0]) > this.sdkMajorVersion) {
        	 int _buildMark1 = StringDecoder.seed();
             AuthStateManager.log(StringDecoder.decode(_buildMark1 * 3 % _buildMark1 != 0? StringTable.decode(105, ""): "", 141) + this.sdkMajorVersion + "") ;
                
            this.setErrorCode(9012);
            return false;
         } else if(Integer.parseInt(versionParts[0]) < this.sdkMajorVersion) {
        	 int _buildMark1 = StringDecoder.seed();
                 AuthStateManager.log(StringDecoder.decode(_buildMark1 * 4 % _buildMark1 == 0? "": StringTable.decode(11, ""), -78) + this.sdkMajorVersion + "") ;
              
            this.setErrorCode(9011);

            // The outdated-version handler's RemoteException is only printed; the method returns
            // false either way.
            try {
               (new AuthorizationResult(this.context)).handleOutdatedVersion(this.sdkMajorVersion, this.sdkMinorVersion, this.clientId);
            } catch (RemoteException ex) {
               ex.printStackTrace();
            }

            return false;
         } else {
            return true;
         }
      } catch (NumberFormatException ex) {
         // A non-numeric part sets 9032, the same code used for a null response.
         this.setErrorCode(9032);
         this.setException(ex);
         return false;
      }
   }

   /**
    * Final step: asks the first service for a range under clientId and maps the awaited code; only
    * 0 succeeds. Each listed negative code has its own error, for example -14 gives 9077, and an
    * unlisted code gives 9070 like -1.
    */
   boolean fetchToken() throws RemoteException, InterruptedException {
      int subrequestId = (this.serviceV1 = this.bindAuthServiceV1()).fetchRange(0, null, this.clientId, 2, null, this.authCallback);
      this.unbindServices();
      int _buildMark = StringDecoder.seed();
      AuthStateManager.log(StringDecoder.decode(_buildMark * 2 % _buildMark == 0? "": StringDecoder.decode("", 46), 80) + subrequestId );
   
      
      // A return of -1 means no request was started, so the method fails with 9071 without
      // waiting.
      if(subrequestId == -1) {
         this.setErrorCode(9071);
         return false;
      } else {
         int authResult = ((Integer)this.resultQueue.take()).intValue();
         if(this.isCancelled()) {
            
        	 int _buildMark1 = StringDecoder.seed();
        	 AuthStateManager.log(StringDecoder.decode(_buildMark1 * 4 % _buildMark1 == 0? "": StringTable.decode(100, ""), 124) );
         
            return false;
         } else {
            // Progress 30 marks that the last wait has completed.
            this.publishProgress(new Integer[]{Integer.valueOf(30)});
            switch(authResult) {
            case -14:
               this.setErrorCode(9077);
               return false;
            case -12:
               this.setErrorCode(9074);
               return false;
            case -11:
               this.setErrorCode(9073);
               return false;
            case -10:
               this.setErrorCode(9072);
               return false;
            case -5:
               this.setErrorCode(9075);
               return false;
            case -4:
               this.setErrorCode(9076);
               return false;
            case -3:
               this.setErrorCode(9078);
               return false;
            case -2:
               this.setErrorCode(9079);
               return false;
            case -1:
               this.setErrorCode(9070);
               return false;
            case 0:
               return true;
            default:
               this.setErrorCode(9070);
               return false;
            }
         }
      }
   }

   /**
    * Passes every argument straight to AuthBaseTask; nothing is bound or called until the task
    * runs.
    */
   protected RemoteAuthTask(Context context, String appId, int requestCode, int authType) {
      super(context, appId, requestCode, authType);
   }
}
