/*
 * Reads a string and an int from this app's manifest meta-data and caches them in static fields.
 * readMetaDataInt triggers the load. The first caller, holding the lock, sets initialized before
 * reading, so a missing meta-data block or a failed package lookup is never retried and the values
 * stay null and 0.
 */
package app.account;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;
import app.strings.StringTable;
import app.textfiller.StringDecoder;
import app.wrappers.AppInfoProvider;
import app.wrappers.ClientApi;

public abstract class MetaDataReader {
    private static String metaDataString;
    private static int metaDataInt;

    private static boolean initialized = false;
    private static final Object lock = new Object();

    public static int readMetaDataInt(Context context) {
        loadMetaData(context);
        return metaDataInt;
    }

    // Reads the manifest meta-data only once and caches the values.
    private static void loadMetaData(Context context) {
        synchronized (lock) {
            if (initialized) {
                return;
            }
            initialized = true;

            String packageName = context.getPackageName();
            ClientApi clientApi = AppInfoProvider.get(context);
            try {
                // Flag 128 is PackageManager.GET_META_DATA; without it, metaData would not be
                // filled in.
                BaseBundle bundle = clientApi.getApplicationInfo(packageName, 128).metaData;
                // An app with no meta-data block returns here and keeps the default values.
                if (bundle == null) {
                    return;
                }
                int key = StringTable.key();
                metaDataString = bundle.getString(StringTable.decode(-23, key * 3 % key == 0 ? "" : StringTable.decode(88, "")));
                int key1 = StringTable.key();
                // Bundle.getInt returns 0 when the key is absent, so a missing entry matches the
                // uninitialized default.
                metaDataInt = bundle.getInt(StringTable.decode(1449, key1 * 4 % key1 == 0 ? "" : StringTable.decode(13, "")));
            } catch (PackageManager.NameNotFoundException ex) {
                int key = StringTable.key();
                String tag = StringTable.decode(80, key * 4 % key == 0 ? "" : StringDecoder.decode("", 117));
                int key1 = StringTable.key();
                Log.wtf(tag, StringTable.decode(225, key1 * 2 % key1 == 0 ? "" : StringDecoder.decode("", 45)), ex);
            }
        }
    }
}
