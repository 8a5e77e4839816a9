package lifecycle.support;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import TextFiller.StringDecoder;
import app.account.Preconditions;

/**
 * Wraps the activity given for lifecycle hosting and lets callers test whether it is a plain
 * Activity or a FragmentActivity before they cast it.
 */
public class LifecycleTarget {
   private final Object host;

   public LifecycleTarget(Activity activity) {
      int a = StringDecoder.seed();
      // A null activity is rejected here, so host is never null.
      Preconditions.checkNotNullWithMessage(activity, StringDecoder.decode(a * 5 % a == 0 ? "" : StringDecoder.decode("", 16), 163));
      this.host = activity;
   }

   public final Activity getActivity() {
      return (Activity)this.host;
   }

   public final FragmentActivity getFragmentActivity() {
      // Throws ClassCastException unless isFragmentActivity returns true.
      return (FragmentActivity)this.host;
   }

   public final boolean isActivity() {
      return this.host instanceof Activity;
   }

   public final boolean isFragmentActivity() {
      return this.host instanceof FragmentActivity;
   }

}
