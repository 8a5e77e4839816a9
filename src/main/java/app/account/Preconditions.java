/*
 * Argument, state and thread guards that throw when a check fails and otherwise return quietly.
 * Some return the checked value so a call can sit inside an assignment. Bad arguments raise
 * IllegalArgumentException, bad state or wrong thread raises IllegalStateException, and null
 * raises NullPointerException. The ...WithMessage variants use String.valueOf(message), while the
 * others use no message or a decoded one.
 */
package app.account;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import decoder.StringDecoder;
import strings.StringTable;
import util.MainThreadChecker;

public abstract class Preconditions {
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentMessage(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /**
     * Passes only when the calling thread's Looper is the same object as the Handler's Looper; a
     * null Handler fails with NullPointerException at getLooper.
     */
    public static void checkSameLooper(Handler expected) {
        Looper looper = Looper.myLooper();
        if (looper != expected.getLooper()) {
            String currentName;
            // Looper.myLooper returns null on a thread without a Looper, which counts as a
            // mismatch, and a fixed decoded name stands in for the current thread.
            if (looper != null) {
                currentName = looper.getThread().getName();
            } else {
                int seed = StringDecoder.seed();
                currentName = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(103, ""), 132);
            }
            String expectedName = expected.getLooper().getThread().getName();
            StringBuilder stringBuilder = new StringBuilder();
            int prefixSeed = StringDecoder.seed();
            String prefix = StringDecoder.decode(prefixSeed * 3 % prefixSeed != 0 ? StringTable.decode(69, "") : "", 7);
            // The message is built as prefix, expected thread name, separator, then current thread
            // name.
            StringBuilder builder = stringBuilder.append(prefix).append(expectedName);
            int separatorSeed = StringDecoder.seed();
            String message = builder.append(StringDecoder.decode(separatorSeed * 3 % separatorSeed == 0 ? "" : StringTable.decode(77, ""), 28)).append(currentName).append("").toString();
            throw new IllegalStateException(message);
        }
    }

    /**
     * The caller supplies the message, and a null message is passed to the exception as null.
     */
    public static void checkMainThread(String message) {
        if (!MainThreadChecker.isMainThread()) {
            throw new IllegalStateException(message);
        }
    }

    public static String checkStringNotEmpty(String value) {
        // TextUtils.isEmpty rejects both null and "", so either throws here.
        if (TextUtils.isEmpty(value)) {
            int seed = StringDecoder.seed();
            throw new IllegalArgumentException(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(13, ""), 133));
        }
        return value;
    }

    public static String checkStringNotEmptyWithMessage(String value, Object message) {
        if (TextUtils.isEmpty(value)) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    public static void checkNotMainThread() {
        int seed = StringTable.seed();
        // Supplies a fixed decoded message and delegates, so both methods share one thread test.
        Preconditions.checkNotMainThreadMessage(StringTable.decode(1323, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 2)));
    }

    public static void checkNotMainThreadMessage(String message) {
        if (MainThreadChecker.isMainThread()) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Returns Object, so callers cast the result; ToStringHelper relies on this to check and store
     * in one step.
     */
    public static Object checkNotNull(Object value) {
        if (value == null) {
            int seed = StringTable.seed();
            throw new NullPointerException(StringTable.decode(5, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 7)));
        }
        return value;
    }

    public static Object checkNotNullWithMessage(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    /**
     * Any non-zero value passes, including negatives, and is returned unchanged.
     */
    public static int checkNotZero(int value) {
        if (value == 0) {
            int seed = StringDecoder.seed();
            throw new IllegalArgumentException(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 81) : "", 51));
        }
        return value;
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateWithMessage(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
