package lifecycle.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import TextFiller.StringDecoder;
import SeedSource.StringTable;
import collection.CompactMap;
import handler.LooperHandler;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

/**
 * Headless support fragment that fans its own lifecycle events out to named LifecycleCallback
 * objects. getInstance finds or adds one fragment per FragmentActivity and caches it weakly.
 * addCallback registers a callback under a unique tag and, once the state is past 0, posts a
 * FragmentCallbackRunnable to replay the steps it missed. Each lifecycle override records a state
 * number before notifying callbacks, and that runnable reads it. Saved state is split per
 * callback: each one writes into its own Bundle stored under its tag and later reads it back from
 * the same key.
 */
public final class LifecycleFragment extends Fragment implements  LifecycleHost{
   /**
    * Weak on both ends, so this cache keeps neither the activity nor the fragment alive; an entry
    * goes away once its activity is collected.
    */
   private static final WeakHashMap<Activity, WeakReference<LifecycleFragment>> FRAGMENTS_BY_ACTIVITY = new WeakHashMap();
   /**
    * Keyed by tag. addCallback rejects a tag that is already present, so each tag maps to exactly
    * one callback.
    */
   private final Map<String, LifecycleCallback> callbacks = Collections.synchronizedMap(new CompactMap());
   /**
    * 0 before u1; then 1, 2, 3, 4 and 5 as u1, Q1, O1, R1 and z1 run. Only the latest value is
    * kept.
    */
   private int state = 0;
   /**
    * Bundle passed to u1, kept so that callbacks added later can be replayed with their own
    * sub-bundle.
    */
   private Bundle savedBundle;

   public LifecycleFragment() {
   }

   /**
    * Package-level accessors read by FragmentCallbackRunnable.
    */
   static int getState(LifecycleFragment fragment) {
      return fragment.state;
   }

   static Bundle getSavedBundle(LifecycleFragment fragment) {
      return fragment.savedBundle;
   }
   
   /**
    * Lookup order: the weak cache, then the fragment manager by tag, then a new fragment added in
    * a transaction. A found fragment for which j1 is true is replaced. The result is cached for
    * the activity in every case.
    */
   public static LifecycleFragment getInstance(FragmentActivity activity) {
      WeakHashMap<Activity, WeakReference<LifecycleFragment>> fragments = FRAGMENTS_BY_ACTIVITY;
      WeakReference<LifecycleFragment> reference = fragments.get(activity);
      if (reference != null) {
         LifecycleFragment existing = reference.get();
         if (existing != null) {
            return existing;
         }
      }

      LifecycleFragment fragment;
      try {
         FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
         int i = StringDecoder.seed();
         // A fragment under that tag with a different class makes this cast fail, and the failure
         // is rethrown as an IllegalStateException.
         fragment = (LifecycleFragment) supportFragmentManager.i0(StringDecoder.decode(i * 2 % i == 0 ? "" : StringDecoder.decode("", 92), 6));
      } catch (ClassCastException e) {
         int a = StringDecoder.seed();
         throw new IllegalStateException(StringDecoder.decode(a * 3 % a == 0 ? "" : StringDecoder.decode("", 12), 38), e);
      }

      if (fragment == null || fragment.j1()) {
         fragment = new LifecycleFragment();
         FragmentTransaction transaction = activity.getSupportFragmentManager().m();
         int j = StringDecoder.seed();
         transaction.e(fragment, StringDecoder.decode(j * 5 % j == 0 ? "" : StringDecoder.decode("", 44), 165)).j();
      }

      // Also re-caches a fragment found by tag after its weak reference was cleared.
      fragments.put(activity, new WeakReference<>(fragment));
      return fragment;
   }
   
   
   /* Lifecycle */
   
   @Override
   public final void O1() {
      super.O1();
      // Set before notifying, so a callback added during h is replayed up to state 3.
      this.state = 3;
      Iterator iterator = this.callbacks.values().iterator();

      while (iterator.hasNext()) {
         ((LifecycleCallback) iterator.next()).h();
      }

   }

   @Override
   public final void P1(Bundle outState) {
      super.P1(outState);
      // Each callback writes into a fresh Bundle stored under its tag, and u1 later hands that
      // sub-bundle back by the same key.
      if (outState != null) {
         Iterator iterator = this.callbacks.entrySet().iterator();

         while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            Bundle savedStateBundle = new Bundle();
            ((LifecycleCallback) entry.getValue()).i(savedStateBundle);
            outState.putBundle((String) entry.getKey(), savedStateBundle);
         }
      }

   }

   @Override
   public final void Q1() {
      super.Q1();
      // State 2, then j on every callback.
      this.state = 2;
      Iterator iterator = this.callbacks.values().iterator();

      while (iterator.hasNext()) {
         ((LifecycleCallback) iterator.next()).j();
      }

   }

   @Override
   public final void R1() {
      super.R1();
      // State 4, then k on every callback.
      this.state = 4;
      Iterator iterator = this.callbacks.values().iterator();

      while (iterator.hasNext()) {
         ((LifecycleCallback) iterator.next()).k();
      }

   }

   @Override
   public final void u1(Bundle savedInstanceState) {
      super.u1(savedInstanceState);
      this.state = 1;
      // Kept for FragmentCallbackRunnable. Callbacks present now get their sub-bundle directly, or
      // null when there is no saved state.
      this.savedBundle = savedInstanceState;
      Iterator iterator = this.callbacks.entrySet().iterator();

      while (iterator.hasNext()) {
         Entry entry = (Entry) iterator.next();
         ((LifecycleCallback) entry.getValue()).f(savedInstanceState != null ? savedInstanceState.getBundle((String) entry.getKey()) : null);
      }

   }

   
   
   @Override
   public final void z1() {
      super.z1();
      // State 5, the highest value, then g on every callback.
      this.state = 5;
      Iterator iterator = this.callbacks.values().iterator();

      while (iterator.hasNext()) {
         ((LifecycleCallback) iterator.next()).g();
      }

   }
   
   /* Lifecycle Host */

   @Override
   public final LifecycleCallback getCallbackOf(String tag, Class callbackClass) {
      // A missing tag yields null. A stored callback of another type makes Class.cast throw
      // ClassCastException.
      return (LifecycleCallback) callbackClass.cast(this.callbacks.get(tag));
   }

   @Override
   public final Activity getActivity() {
      return this.l0();
   }

   @Override
   public final void i0(String prefix, FileDescriptor descriptor, PrintWriter writer, String[] args) {
      // The superclass's dump output comes first, followed by each callback's own output for the
      // same arguments.
      super.i0(prefix, descriptor, writer, args);
      Iterator iterator = this.callbacks.values().iterator();

      while (iterator.hasNext()) {
         ((LifecycleCallback) iterator.next()).a(prefix, descriptor, writer, args);
      }

   }

   @Override
   public final void addCallback(String tag, LifecycleCallback callback) {
      // A duplicate tag throws IllegalArgumentException naming the tag, and the existing callback
      // is kept.
      if (this.callbacks.containsKey(tag)) {
         int a = StringTable.seed();
         String prefix = StringTable.decode(999, a * 3 % a == 0 ? "" : StringTable.decode(36, ""));
         int a3 = StringTable.seed();
         String suffix = StringTable.decode(6, a3 * 2 % a3 == 0 ? "" : StringTable.decode(18, ""));
         throw new IllegalArgumentException(prefix + tag + suffix);
      } else {
         this.callbacks.put(tag, callback);
         // Posted to the main looper rather than run inline, so the replay happens after
         // addCallback returns and sees the state current at that time.
         if (this.state > 0) {
            (new LooperHandler(Looper.getMainLooper())).post(new FragmentCallbackRunnable(this, callback, tag));
         }

      }
   }

   @Override
   public final void p1(int requestCode, int resultCode, Intent data) {
      // Activity results go to every callback without filtering, so each callback must check
      // requestCode itself.
      super.p1(requestCode, resultCode, data);
      Iterator iterator = this.callbacks.values().iterator();

      while (iterator.hasNext()) {
         ((LifecycleCallback) iterator.next()).e(requestCode, resultCode, data);
      }

   }

}
