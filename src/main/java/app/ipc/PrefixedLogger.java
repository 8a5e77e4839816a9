/*
 * Android logging helper that tags every message with the process uid, the pid and a caller-given
 * tag. The prefix is built once, since uid and pid stay the same for the process. Each level
 * method first asks Log.isLoggable (3 debug, 4 info, 5 warn, 6 error). When that check passes, it
 * formats the text, writes it to android.util.Log and returns Log's result. When it fails, the
 * method returns 0 and formats nothing.
 */
package app.ipc;

import android.text.TextUtils;
import android.util.Log;
import seedsource.StringTable;
import textfiller.StringDecoder;

import java.util.IllegalFormatException;
import java.util.Locale;

public final class PrefixedLogger {

    /**
     * Built once by the constructor and put in front of every logged message.
     */
    private final String prefix;

    /**
     * A null tag throws NullPointerException from String.concat.
     */
    public PrefixedLogger(String tag) {
        int uid = android.os.Process.myUid();
        int pid = android.os.Process.myPid();
        StringBuilder sb = new StringBuilder();
        int seed = StringDecoder.seed();
        sb.append(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 72) : "", 4)).append(uid);
        int seed2 = StringDecoder.seed();
        sb.append(StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringTable.lookup(90, ""), 63)).append(pid);
        int seed3 = StringDecoder.seed();
        sb.append(StringDecoder.decode(seed3 * 5 % seed3 == 0 ? "" : StringDecoder.decode("", 79), 6));
        prefix = sb.toString().concat(tag);
    }

    /**
     * Without args the message is used as it stands, so a literal '%' is safe; for example, "count
     * %d" with args {5} becomes "count 5". A null array, as opposed to an empty varargs call,
     * throws at args.length.
     */
    private static String formatMessage(String prefix, String message, Object[] args) {
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException e) {
                int seed = StringTable.seed();
                String tag = StringTable.lookup(259, seed * 5 % seed != 0 ? StringTable.lookup(33, "") : "");
                int seed1 = StringTable.seed();
                Log.e(tag, StringTable.lookup(4, seed1 * 3 % seed1 != 0 ? StringTable.lookup(124, "") : "").concat(message), e);
                int seed2 = StringTable.seed();
                String arrays = TextUtils.join(StringTable.lookup(28, seed2 * 5 % seed2 == 0 ? "" : StringTable.lookup(40, "")), args);
                StringBuilder sb = new StringBuilder();
                sb.append(message);
                int seed3 = StringTable.seed();
                message = sb.append(StringTable.lookup(3, seed3 * 3 % seed3 == 0 ? "" : StringDecoder.decode("", 126))).append(arrays).append("").toString();
            }
        }
        // Each result is the prefix, then a separator, then the message, whether or not formatting
        // succeeded.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(prefix);
        int seed4 = StringTable.seed();
        return sb2.append(StringTable.lookup(1403, seed4 * 4 % seed4 == 0 ? "" : StringTable.lookup(3, ""))).append(message).toString();
    }

    /**
     * Logs at DEBUG (3) when it is enabled, returning Log.d's result or 0.
     */
    public final int debug(String message, Object... args) {
        int seed = StringTable.seed();
        if (Log.isLoggable(StringTable.lookup(125, seed * 3 % seed != 0 ? StringDecoder.decode("", 6) : ""), 3)) {
            int seed2 = StringTable.seed();
            String tag = StringTable.lookup(21, seed2 * 5 % seed2 == 0 ? "" : StringTable.lookup(16, ""));
            String str = prefix;
            int seed3 = StringTable.seed();
            return Log.d(tag, formatMessage(str, StringTable.lookup(203, seed3 * 4 % seed3 != 0 ? StringTable.lookup(119, "") : ""), args));
        }
        return 0;
    }

    /**
     * Logs at ERROR (6) when it is enabled, returning Log.e's result or 0.
     */
    public final int error(String message, Object... args) {
        int seed = StringDecoder.seed();
        if (Log.isLoggable(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 125), 122), 6)) {
            int seed2 = StringDecoder.seed();
            String tag = StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 123) : "", -45);
            String str = prefix;
            int seed3 = StringDecoder.seed();
            return Log.e(tag, formatMessage(str, StringDecoder.decode(seed3 * 2 % seed3 == 0 ? "" : StringDecoder.decode("", 24), 68), args));
        }
        return 0;
    }

    /**
     * Logs the caller's message and args at ERROR, and passes the throwable so Log.e prints its
     * stack trace.
     */
    public final int errorWithThrowable(Throwable throwable, String message, Object... args) {
        int seed = StringTable.seed();
        if (Log.isLoggable(StringTable.lookup(3, seed * 2 % seed == 0 ? "" : StringTable.lookup(108, "")), 6)) {
            int seed2 = StringTable.seed();
            return Log.e(StringTable.lookup(17, seed2 * 4 % seed2 != 0 ? StringTable.lookup(114, "") : ""), formatMessage(prefix, message, args), throwable);
        }
        return 0;
    }

    /**
     * Logs the caller's message and args at INFO (4), returning Log.i's result or 0.
     */
    public final int info(String message, Object... args) {
        int seed = StringDecoder.seed();
        if (Log.isLoggable(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 9), 1995), 4)) {
            int seed2 = StringDecoder.seed();
            return Log.i(StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : StringTable.lookup(113, ""), 423), formatMessage(prefix, message, args));
        }
        return 0;
    }

    /**
     * Logs at WARN (5) when it is enabled, returning Log.w's result or 0.
     */
    public final int warn(String message, Object... args) {
        int seed = StringTable.seed();
        if (Log.isLoggable(StringTable.lookup(2745, seed * 4 % seed != 0 ? StringDecoder.decode("", 38) : ""), 5)) {
            int seed2 = StringTable.seed();
            String tag = StringTable.lookup(-37, seed2 * 2 % seed2 != 0 ? StringTable.lookup(83, "") : "");
            String str = prefix;
            int seed3 = StringTable.seed();
            return Log.w(tag, formatMessage(str, StringTable.lookup(176, seed3 * 4 % seed3 == 0 ? "" : StringDecoder.decode("", 120)), args));
        }
        return 0;
    }
}
