/*
 * Coalesces requests for a NotificationActionHandler result so that only one is in flight: each
 * caller registers a ResultListener, and when the pending request answers, every queued listener
 * gets the same success flag and ApiObject before the queue is emptied, so the next call starts a
 * fresh request.
 */
package app.card.flow;

import com.ixvano.android.dcard.model.http.apiobjects.ApiObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CallbackDispatcher {
   private static final CallbackDispatcher INSTANCE = new CallbackDispatcher();
   private final List listeners = new ArrayList();
   private boolean fetching = false;

   public static CallbackDispatcher getInstance() {
      return INSTANCE;
   }

   /**
    * Returns 3 when the listener only joined a pending fetch and 2 when this call started one; a
    * listener already queued is not added twice.
    */
   public int addListenerAndFetch(NotificationActionHandler.ResultListener listener) {
      if (!this.listeners.contains(listener)) {
         this.listeners.add(listener);
      }

      if (this.fetching) {
         return 3;
      } else {
         NotificationActionHandler.getInstance().request(new NotificationActionHandler.ResultListener() {
            @Override
            public void onResult(boolean success, ApiObject level) {
               CallbackDispatcher.this.fetching = false;
               synchronized(CallbackDispatcher.this.listeners) {
                  Iterator iter = CallbackDispatcher.this.listeners.iterator();

                  while(iter.hasNext()) {
                     NotificationActionHandler.ResultListener listener = (NotificationActionHandler.ResultListener)iter.next();
                     listener.onResult(success, level);
                  }

                  CallbackDispatcher.this.listeners.clear();
               }

            }
         });
         this.fetching = true;
         return 2;
      }
   }
}
