/*
 * Base for Android service connections: subclasses implement bind, and bindService is the
 * protected helper that binds this connection to a given Service class. The protected bound flag
 * is the shared state: bindService skips the Android call when it is already true, unbindService
 * clears it, and isBound reports it. Each method can wrap its work in begin, debug and end trace
 * calls. Their text is built at run time by StringDecoder or XorStrings, and only when
 * DebugLog.enabled is set.
 */
package jp.weldatec.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import TextFiller.TextDecoder;

import SeedSource.StringTable;

abstract class BoundServiceConnection implements ServiceConnection
{
    /**
     * True while this connection counts as bound. bindService reads it and unbindService sets it
     * false. Being protected, subclasses may also set it.
     */
    protected boolean bound = false;

    /**
     * Subclasses define this binding step. bindService returns Android's bindService result, or
     * true when already bound.
     */
    public abstract boolean bind(Context context);

    public BoundServiceConnection()
    {
    }

    /**
     * Unbinds without first checking bound, then clears the listener on the shared holder and
     * resets the flag. A FelicaStateException from these steps is swallowed, so the caller gets no
     * signal and every step after the throwing one is skipped.
     */
    public void unbindService(Context context)
    {
        try {
            // Read once, so the begin and end trace calls stay paired even if the global flag
            // changes midway.
            boolean debug = DebugLog.enabled;

            if (debug) {
                int seed = TextDecoder.nextSeed();
                String tag = XorStrings.substring(TextDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode("", 55), 17), 5);
                seed = TextDecoder.nextSeed();
                DebugLog.begin(tag, StringDecoder.toString(299, TextDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(117, ""), 3)));
                seed = TextDecoder.nextSeed();
                tag = StringDecoder.toString(10, TextDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(67, ""), -1));
                seed = TextDecoder.nextSeed();
                DebugLog.debug(tag, StringDecoder.toString(3, TextDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(81, "") : "", 779)));
            }
            context.unbindService(this);
            ((ResultHandler) DefaultServiceHolder.getInstance()).setListener(null);
            // Cleared last, so bound stays true if an earlier step throws.
            bound = false;
            if (debug) {
                int seed = TextDecoder.nextSeed();
                String tag = StringDecoder.toString(1085, TextDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(94, "") : "", 6));
                seed = TextDecoder.nextSeed();
                DebugLog.end(tag, XorStrings.substring(TextDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode("", 61) : "", 99), -82));
            }
        } catch (FelicaStateException exception) {
        }
    }

    /**
     * Binds with BIND_AUTO_CREATE, which creates the service if needed. When bound is already set
     * it returns true without binding again. Otherwise it returns Android's own result and does
     * not set bound itself.
     */
    protected boolean bindService(Context context, Class<? extends Service> service)
    {
        boolean debug = DebugLog.enabled;
        if (debug) {
            int seed = StringTable.nextSeed();
            String tag = XorStrings.substring(StringTable.decode(891, seed * 3 % seed == 0 ? "" : StringTable.decode(78, "")), 15);
            seed = StringTable.nextSeed();
            DebugLog.begin(tag, StringDecoder.toString(-64, StringTable.decode(3, seed * 3 % seed != 0 ? TextDecoder.decode("", 22) : "")));
        }

        // already bound counts as success
        boolean result = true;

        if (!bound) {
            // An explicit intent naming the service class, so only that component is targeted.
            Intent intent = new Intent();
            intent.setClass(context, service);
            if (debug) {
                int seed = StringTable.nextSeed();
                String tag = XorStrings.substring(StringTable.decode(109, seed * 5 % seed != 0 ? StringTable.decode(3, "") : ""), 765);
                seed = StringTable.nextSeed();
                DebugLog.debug(tag, XorStrings.substring(StringTable.decode(133, seed * 5 % seed == 0 ? "" : StringTable.decode(60, "")), 5));
            }
            result = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }

        if (debug) {
            int seed = StringTable.nextSeed();
            String tag = StringDecoder.toString(92, StringTable.decode(-79, seed * 2 % seed == 0 ? "" : StringTable.decode(32, "")));
            seed = StringTable.nextSeed();
            DebugLog.end(tag, StringDecoder.toString(106, StringTable.decode(3213, seed * 5 % seed != 0 ? TextDecoder.decode("", 76) : "")));
        }

        return result;
    }

    /**
     * Returns the flag unchanged. In debug mode it also logs the flag after a trace label.
     */
    public boolean isBound()
    {
        if (DebugLog.enabled) {
            int seed = TextDecoder.nextSeed();
            String tag = XorStrings.substring(TextDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(98, ""), 203), 793);
            StringBuilder builder = new StringBuilder();
            seed = TextDecoder.nextSeed();
            DebugLog.debug(tag, builder.append(XorStrings.substring(TextDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(85, ""), 5), -24)).append(bound).toString());
        }
        return bound;
    }

}
