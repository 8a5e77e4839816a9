// Stands in for the FeliCa chip library: its debug logger (writes to android.util.Log, verbose).
package com.pelsaria.mfc.util;

import android.util.Log;

public class LogMgr {
    public static void log(int level, String message, Object... args) {
        Log.v("FelicaLib", message + (args.length > 0 ? " " + java.util.Arrays.toString(args) : ""));
    }
}
