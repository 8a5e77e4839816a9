// Stands in for the FeliCa chip library: its debug logger (writes to android.util.Log at level >= 6 only).
package com.pelsaria.mfc.util;

import android.util.Log;

public class LogMgr {
    public static void log(int level, String message, Object... args) {
        if (level >= 6) {
            Log.println(Log.DEBUG, "FelicaLib", message + (args.length > 0 ? " " + java.util.Arrays.toString(args) : ""));
        }
    }
}
