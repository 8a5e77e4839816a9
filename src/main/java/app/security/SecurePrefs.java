/*
 * Keeps one shared object wrapping a private SharedPreferences file opened through the application
 * context, and rewrites a stored string in place. getInstance keeps that object behind a weak
 * reference inside an AtomicReference, so a new one is built once the old one has been garbage
 * collected. rewriteStoredValue holds the instance lock while it reads a value, maps it through
 * normalizeValue to one of two fixed strings and writes the result back.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import s7.Logger;

import s8.StringDecoder;

import t8.StringTable;

/** Shared wrapper around a private SharedPreferences file. */
public class SecurePrefs {

  /**
   * Only a weak reference is held, so the cache does not keep the instance alive; callers keep it
   * by holding the returned object.
   */
  private static final AtomicReference<WeakReference<SecurePrefs>> instanceRef =
      new AtomicReference<>(new WeakReference<SecurePrefs>(null));
  private final SharedPreferences prefs;
  private final ReentrantLock lock;
    private static final String logTag;
    static {
        logTag = "";
    }

  private SecurePrefs(Context context) {
    int seed = StringDecoder.a();
    Logger.a(logTag,
        StringDecoder.b(seed * 2 % seed == 0 ? "" : StringDecoder.b("", 93), 2623), this);
    int seed1 = StringDecoder.a();
    this.prefs =
        context.getApplicationContext().getSharedPreferences(
            StringDecoder.b(seed1 * 5 % seed1 != 0 ? StringTable.b(63, "") : "", 3), Context.MODE_PRIVATE);
    this.lock = new ReentrantLock();
  }

    /** Returns the shared instance, creating it again if it has been collected. */
  public static SecurePrefs getInstance(Context context) {
        SecurePrefs instance;
        // The strongly held local keeps a newly made instance alive until it is returned.
        if ((instance = instanceRef.get().get()) == null) {
            instanceRef.set(new WeakReference<SecurePrefs>(
                    instance = new SecurePrefs(context.getApplicationContext())));
        }
        return instance;
    }

    /** Maps the stored value to one of two fixed values. */
    private String normalizeValue(String legacyValue) {
        int seed = StringTable.a();
        Logger.g(SecurePrefs.logTag,
                StringTable.b(-7, seed * 3 % seed == 0 ? "" : StringDecoder.b("", 38)), this, legacyValue);
        int seed1 = StringTable.a();
        // Starts with the first fixed value and switches to the second whenever the stored value
        // differs from the compared string, so only one stored value maps to the first.
        String normalized = StringTable.b(4, seed1 * 3 % seed1 != 0 ? StringDecoder.b("", 33) : "");
        int seed2 = StringTable.a();
        if (!legacyValue.equals(StringTable.b(-14, seed2 * 4 % seed2 == 0 ? "" : StringDecoder.b("", 10)))) {
            int seed3 = StringTable.a();
            normalized = StringTable.b(6, seed3 * 2 % seed3 == 0 ? "" : StringTable.b(108, ""));
        }
        int seed3 = StringTable.a();
        Logger.k(SecurePrefs.logTag,
                StringTable.b(140, seed3 * 2 % seed3 == 0 ? "" : StringTable.b(87, "")), this, normalized);
        return normalized;
    }

    /** Reads the stored value and writes its mapped form back to the preferences. */
    public void rewriteStoredValue() {
        int seed = StringDecoder.a();
        Logger.f(SecurePrefs.logTag,
                StringDecoder.b(seed * 4 % seed == 0 ? "" : StringDecoder.b("", 114), 119), this);
        // The lock spans the read and the write so two calls on the same instance can't
        // interleave; apply commits asynchronously, so the disk write may finish after unlock.
        this.lock.lock();
        try {
            int seed1 = StringDecoder.a();
            int seed2 = StringDecoder.a();
            String normalized = this.normalizeValue(prefs.getString(
                    StringDecoder.b(seed1 * 4 % seed1 == 0 ? "" : StringTable.b(118, ""), 637),
                    StringDecoder.b(seed2 * 3 % seed2 != 0 ? StringTable.b(7, "") : "", 90)));
            SharedPreferences.Editor editor = prefs.edit();
            int seed3 = StringDecoder.a();
            // The write key comes from its own StringDecoder.b call, separate from the key read
            // above.
            editor.putString(StringDecoder.b(seed3 * 2 % seed3 != 0 ? StringDecoder.b("", 116) : "", 3), normalized);
            editor.apply();
        } finally {
            this.lock.unlock();
        }
        int seed1 = StringDecoder.a();
        Logger.j(SecurePrefs.logTag,
                StringDecoder.b(seed1 * 2 % seed1 != 0 ? StringDecoder.b("", 46) : "", 343), this);
    }
}
