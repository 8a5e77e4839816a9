package lifecycle.support;

import android.os.Bundle;

/**
 * Callbacks for a connection becoming ready, with a hint bundle, or being suspended.
 */
public interface ConnectionCallbacks {
   void onConnectionSuspended(int cause);

   void onConnected(Bundle connectionHint);

}
