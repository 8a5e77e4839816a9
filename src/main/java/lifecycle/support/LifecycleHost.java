package lifecycle.support;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * Host contract for LifecycleCallback objects: tagged registration and typed lookup, access to the
 * host Activity, and starting activities for a result.
 */
public interface LifecycleHost {
   LifecycleCallback getCallbackOf(String tag, Class callbackClass);

   Activity getActivity();

   void addCallback(String tag, LifecycleCallback callback);

   void startActivityForResult(Intent intent, int requestCode);
}
