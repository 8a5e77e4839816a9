/*
 * Wraps android.os.Trace. Beginning and ending a section call the platform directly. isTracing
 * prefers Trace.isEnabled and falls back to a reflective lookup of a long tag field and a
 * one-argument method when that call is missing. The reflected results are cached in static
 * fields, and once they exist isTracing skips the direct call. Reflection failures are logged at
 * verbose level and reported as not tracing, but an exception thrown inside the invoked method is
 * rethrown unchecked.
 */
package app.trace;

import android.os.Trace;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

public abstract class TraceCompat {
  /**
   * Both fields are set during the first reflective lookup, with the tag set before the method, so
   * a non-null isEnabledMethod means traceTag is already set.
   */
  private static long traceTag;
  private static Method isEnabledMethod;

  public static void beginSection(String name) {
    Trace.beginSection(name);
  }

  public static void endSection() {
    Trace.endSection();
  }

  private static void logTraceError(String exceptionType, Exception exception) {
    // An exception raised inside the reflected method is unwrapped here: a RuntimeException cause
    // is rethrown as is, and any other cause is wrapped in a RuntimeException, so isTracingReflect
    // never reaches its return false in that case.
    if (exception instanceof InvocationTargetException) {
      Throwable cause = exception.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException)cause;
      } else {
        throw new RuntimeException(cause);
      }
    } else {
      int tagSeed = StringTable.seed();
      String tag = StringTable.decode(3363, (tagSeed * 3 % tagSeed == 0 ? "" : StringDecoder.decode("", 76)));
      StringBuilder message = new StringBuilder();
      int prefixSeed = StringTable.seed();
      message.append(StringTable.decode(159, (prefixSeed * 2 % prefixSeed == 0 ? "" : StringTable.decode(42, ""))))
          .append(exceptionType);
      int suffixSeed = StringTable.seed();
      message.append(StringTable.decode(49, (suffixSeed * 3 % suffixSeed == 0 ? "" : StringDecoder.decode("", 110))));
      Log.v(tag, message.toString(), exception);
    }
  }

  public static boolean isTracing() {
    // Uses the platform call unless it is missing or the reflective lookup is already in place.
    try {
      if (isEnabledMethod == null) {
        return Trace.isEnabled();
      }
    } catch (NoSuchMethodError | NoClassDefFoundError error) {
    }
    return isTracingReflect();
  }

  private static boolean isTracingReflect() {
    try {
      if (isEnabledMethod == null) {
        int fieldSeed = StringTable.seed();
        String tagField = StringTable.decode(43, (fieldSeed * 4 % fieldSeed == 0 ? "" : StringTable.decode(79, "")));
        traceTag = Trace.class.getField(tagField).getLong((Object)null);
        int methodSeed = StringTable.seed();
        String methodName = StringTable.decode(4, (methodSeed * 5 % methodSeed == 0 ? "" : StringDecoder.decode("", 72)));
        isEnabledMethod = Trace.class.getMethod(methodName, long.class);
      }

      return (Boolean)isEnabledMethod.invoke((Object)null, traceTag);
    } catch (Exception exception) {
      int seed = StringTable.seed();
      String type = (seed * 3 % seed == 0) ? "" : StringTable.decode(82, "");
      logTraceError(StringTable.decode(275, type), exception);
      return false;
    }
  }
}
