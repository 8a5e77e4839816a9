/*
 * Turns a task into a Bundle or an IOException. When task.n() is true, the value of task.j() is
 * cast to Bundle and returned. Otherwise the value of task.i() is logged at debug level if the
 * decoded tag allows it, and then thrown as the cause of an IOException.
 */
package app.broadcast;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public final class BundleResultParser implements w2.b_2 {
    /**
     * Single shared instance; the private constructor keeps this the only one.
     */
    public static final BundleResultParser INSTANCE = new BundleResultParser();

    private BundleResultParser() {
    }

    @Override
    public final Object a(w2.j_2 task) throws IOException {
        if (task.n()) {
            return (Bundle) task.j();
        }
        int seed = TextFiller.StringDecoder.nextSeed();
        String decode = TextFiller.StringDecoder.decode(seed * 5 % seed != 0 ? TextFiller.StringDecoder.decode("", 2) : "", 125);
        // Level 3 is Log.DEBUG, so the message string is only built when debug logging is enabled
        // for this tag.
        if (Log.isLoggable(decode, 3)) {
            String valueOf = String.valueOf(task.i());
            int seed2 = TextFiller.StringDecoder.nextSeed();
            String decode2 = TextFiller.StringDecoder.decode(seed2 * 3 % seed2 != 0 ? TextFiller.StringDecoder.decode("", 43) : "", 3);
            String concat = decode2.concat(valueOf);
            int seed3 = TextFiller.StringDecoder.nextSeed();
            Log.d(TextFiller.StringDecoder.decode(seed3 * 2 % seed3 == 0 ? "" : TextFiller.StringDecoder.decode("", 75), 8), concat);
        }
        // The exception from task.i() becomes the cause, so callers can still inspect the original
        // failure.
        Exception exception = task.i();
        int seed4 = TextFiller.StringDecoder.nextSeed();
        String decode3 = TextFiller.StringDecoder.decode(seed4 * 5 % seed4 != 0 ? TextFiller.StringDecoder.decode("", 81) : "", 153);
        throw new IOException(decode3, exception);
    }
}
