/*
 * Routes broadcast intents to the Listener given at construction. dispatch gets the logger of the
 * w5_2 instance for the context. A null intent is logged on J() and dropped; otherwise the action
 * is logged on I() together with a message. If the action equals the first decoded string, a new
 * explicit Intent is built, naming a class in the context's package with its own action, and
 * passed to the listener. If it equals the second decoded string, only a J() entry is written, and
 * any other action gets nothing beyond the first log.
 */
package app.measurement.ipc;

import android.content.Context;
import android.content.Intent;

import cipher.StringDecoder;

import com.google.android.gms.measurement.internal.n4_2;
import com.google.android.gms.measurement.internal.p4_2;
import com.google.android.gms.measurement.internal.w5_2;

public final class IntentDispatcher {
    private final Listener listener;

    public interface Listener {
        void onIntent(Context context, Intent intent);
    }

    public IntentDispatcher(Listener listener) {
        c2.n_2.i(listener);
        this.listener = listener;
    }

    public final void dispatch(Context context, Intent intent) {
        n4_2 log = w5_2.a(context, null, null).i();
        if (intent == null) {
            p4_2 logger = log.J();
            StringBuilder sb = new StringBuilder();
            int seed = StringDecoder.seed();
            sb.append(StringDecoder.decode((seed * 5) % seed != 0 ? SeedSource.StringTable.decode(29, "") : "", 65));
            logger.a(sb.toString());
            return;
        }
        String action = intent.getAction();
        p4_2 logger = log.I();
        StringBuilder sb2 = new StringBuilder();
        int seed2 = StringDecoder.seed();
        sb2.append(StringDecoder.decode((seed2 * 4) % seed2 != 0 ? StringDecoder.decode("", 48) : "", 5));
        // b takes both the message and the action, so the raw action is logged even when it
        // matches neither branch below.
        logger.b(sb2.toString(), action);
        int seed3 = StringDecoder.seed();
        // The comparison is decodedString.equals(action), so a null action simply fails both tests
        // without throwing.
        if (StringDecoder.decode((seed3 * 4) % seed3 == 0 ? "" : SeedSource.StringTable.decode(46, ""), 76).equals(action)) {
            Intent intent2 = new Intent();
            int seed4 = StringDecoder.seed();
            Intent className = intent2.setClassName(context, StringDecoder.decode((seed4 * 5) % seed4 != 0 ? SeedSource.StringTable.decode(87, "") : "", 3));
            int seed5 = StringDecoder.seed();
            className.setAction(StringDecoder.decode((seed5 * 5) % seed5 == 0 ? "" : SeedSource.StringTable.decode(45, ""), 2565));
            p4_2 infoLogger = log.I();
            int seed6 = StringDecoder.seed();
            infoLogger.a(StringDecoder.decode((seed6 * 2) % seed6 == 0 ? "" : SeedSource.StringTable.decode(13, ""), 87));
            // The listener receives the newly built intent, not the incoming one.
            this.listener.onIntent(context, className);
            return;
        }
        int seed7 = StringDecoder.seed();
        if (StringDecoder.decode((seed7 * 2) % seed7 != 0 ? StringDecoder.decode("", 51) : "", 99).equals(action)) {
            p4_2 warnLogger = log.J();
            int seed8 = StringDecoder.seed();
            warnLogger.a(StringDecoder.decode((seed8 * 5) % seed8 != 0 ? StringDecoder.decode("", 125) : "", 3));
        }
    }
}
