package lifecycle.support;

import TextFiller.StringDecoder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Broadcast receiver that runs its ActionCallback once an intent's data names one particular
 * package, and then unregisters itself. setContext must be given the registering context,
 * otherwise unregister has nothing to release.
 */
public final class PackageRemovedReceiver extends BroadcastReceiver {
   private final ActionCallback aysncCallback;
   Context context;

   public PackageRemovedReceiver(ActionCallback callback) {
      this.aysncCallback = callback;
   }

   public final void setContext(Context context) {
      this.context = context;
   }

   public final synchronized void unregister() {
      if (this.context != null) {
         this.context.unregisterReceiver(this);
      }

      this.context = null;
   }

   public final void onReceive(Context context, Intent intent) {
      Uri uri = intent.getData();
      // The package name is the scheme-specific part of the data URI. Without data it is null, and
      // null never matches.
      String packageName = uri != null ? uri.getSchemeSpecificPart() : null;
      int a = StringDecoder.seed();
      if (StringDecoder.decode(a * 2 % a == 0 ? "" : StringDecoder.decode("", 58), 29).equals(packageName)) {
         this.aysncCallback.run();
         // unregister clears the stored context, so a second call does nothing.
         this.unregister();
      }
   }
}
