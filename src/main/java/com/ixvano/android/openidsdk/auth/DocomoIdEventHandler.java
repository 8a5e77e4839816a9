package com.ixvano.android.openidsdk.auth;

/**
 * Events the ID manager app broadcasts to the SDK; the last one is kept for the next request.
 */
final class DocomoIdEventHandler {
   private static volatile String lastEvent;

   private DocomoIdEventHandler() {
   }

   static void handleEvent(String event) {
      AuthStateManager.log("event " + event);
      lastEvent = event;
   }
}
