/*
 * Keeps one process-wide binding to the FSC service and passes the bound instance to the shared
 * ResultHandler. The single instance is built in the static initializer. If construction throws
 * DeviceNotFoundException, INSTANCE is null, so callers of getInstance2 must check for null. bind
 * starts the binding. onServiceConnected and onServiceDisconnected then set or clear both the
 * bound flag and the ResultHandler's FSC reference.
 */
package jp.weldatec.android;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.pelsaria.mfc.FSC;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

class FelicaServiceConnection extends BoundServiceConnection {

    private static final FelicaServiceConnection INSTANCE;

    static {
        // A constructor failure other than DeviceNotFoundException is not caught here and fails
        // class initialization.
        FelicaServiceConnection connection;
        try {
            connection = new FelicaServiceConnection();
        } catch (DeviceNotFoundException e) {
            connection = null;
        }
        INSTANCE = connection;
    }

    private FelicaServiceConnection() {
        super();
    }

    /**
     * May return null when the constructor threw DeviceNotFoundException during class
     * initialization.
     */
    static FelicaServiceConnection getInstance2() {
        return INSTANCE;
    }

    /**
     * A DeviceNotFoundException during binding is reported as false instead of propagating.
     */
    @Override
    public boolean bind(Context context) {
        try {
            return bindService(context, FSC.class);
        } catch (DeviceNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        boolean debug = DebugLog.enabled;
        if (debug) {
            int seed = StringDecoder.nextSeed();
            String tag = Strings.substring(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.lookup(99, "") : "", 6), 37);
            int seed2 = StringDecoder.nextSeed();
            DebugLog.methodStart(tag, Strings.substring(StringDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : StringDecoder.decode("", 58), 101), 767));
        }
        // The binder is cast to FSC.LocalBinder, so a binder of any other type throws
        // ClassCastException here.
        FSC fsc = ((FSC.LocalBinder) service).getInstance();
        // bound is set only for a non-null FSC, but the FSC, null or not, is still handed to the
        // ResultHandler from DefaultServiceHolder; that cast holds because the holder only ever
        // creates a ResultHandler.
        if (fsc != null) {
            bound = true;
        }
        ((ResultHandler)DefaultServiceHolder.getInstance()).setFsc(fsc);
        if (debug) {
            int seed = StringDecoder.nextSeed();
            String tag = StringConverter.toString(63, StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.lookup(111, "") : "", 3));
            int seed2 = StringDecoder.nextSeed();
            DebugLog.methodEnd(tag, Strings.substring(StringDecoder.decode(seed2 * 3 % seed2 != 0 ? StringDecoder.decode("", 98) : "", 247), 1305));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        boolean debug = DebugLog.enabled;
        if (debug) {
            int seed = StringDecoder.nextSeed();
            String tag = StringConverter.toString(3, StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.lookup(105, "") : "", -1));
            int seed2 = StringDecoder.nextSeed();
            DebugLog.methodStart(tag, StringConverter.toString(22, StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringTable.lookup(81, ""), 102)));
        }

        ((ResultHandler)DefaultServiceHolder.getInstance()).setFsc(null);
        // The ResultHandler's reference is cleared first and then the flag is reset, mirroring the
        // connect path.
        bound = false;
        if (debug) {
            int seed = StringDecoder.nextSeed();
            String tag = StringConverter.toString(33, StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.lookup(47, "") : "", 170));
            int seed2 = StringDecoder.nextSeed();
            DebugLog.methodEnd(tag, StringConverter.toString(3, StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : StringTable.lookup(54, ""), 351)));
        }
    }
}
