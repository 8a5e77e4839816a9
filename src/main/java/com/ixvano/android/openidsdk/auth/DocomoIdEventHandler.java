package com.ixvano.android.openidsdk.auth;

/**
 * Events the ID manager app broadcasts to the SDK: recorded in the SDK log.
 */
final class DocomoIdEventHandler {
   private DocomoIdEventHandler() {
   }

   static void handleEvent(String event) {
      // Events are only logged and change no state.
      AuthStateManager.log("event " + event);
   }
}
