/*
 * Checks that an error report has both a context and a throwable, and logs through Log.e when a
 * check throws. It reports failure to the caller by returning false.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

import app.account.Preconditions;
import app.strings.StringTable;
import app.text.StringDecoder;

public abstract class ErrorReporter {

    /**
     * Five strings are filled from StringTable once, when the class is initialised.
     */
    private static final String[] strings;

    static {
        String[] values = new String[5];
        int seed1 = StringTable.seed();
        values[0] = StringTable.decode(-32, seed1 * 4 % seed1 != 0 ? StringTable.decode(76, "") : "");
        int seed2 = StringTable.seed();
        values[1] = StringTable.decode(4, seed2 * 2 % seed2 == 0 ? "" : StringTable.decode(60, ""));
        int seed3 = StringTable.seed();
        values[2] = StringTable.decode(120,
                seed3 * 5 % seed3 != 0 ? StringDecoder.decode("", 110) : "");
        int seed4 = StringTable.seed();
        values[3] = StringTable.decode(2223, seed4 * 4 % seed4 == 0 ? "" : StringDecoder.decode("", 75));
        int seed5 = StringTable.seed();
        values[4] = StringTable.decode(6, seed5 * 4 % seed5 == 0 ? "" : StringDecoder.decode("", 36));
        strings = values;
    }

    /**
     * Returns false on every path. A failed precondition is logged rather than rethrown, so
     * callers see no exception from the checks.
     */
    public static boolean reportError(Context context, Throwable throwable) {
        try {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(throwable);
        } catch (Exception exception) {
            // The tag and message come from StringDecoder, and the caught exception is passed to
            // Log.e so its stack trace is logged with them.
            int seed = StringDecoder.seed();
            String tag = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 42), 77);
            int seed1 = StringDecoder.seed();
            Log.e(tag, StringDecoder.decode(seed1 * 2 % seed1 == 0 ? ""
                    : StringDecoder.decode("", 43), 16), exception);
        }
        return false;
    }

}
