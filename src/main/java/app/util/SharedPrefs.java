/*
 * Stores strings and string lists in SharedPreferences as Base64 text of bytes run through
 * AuthStateManager. Writers turn text into bytes with a charset name from StringTable, pass them
 * to AuthStateManager.encrypt and Base64-encode the result. Readers reverse this using
 * AuthStateManager.decrypt in the Encrypted getters and AuthStateManager.decode in the others. The
 * preferences come from PreferenceHelper with the context given to init, or with
 * DCardApplication's context before init has run.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.resources2.PreferenceHelper;
import codec.StringDecoder;
import com.ixvano.android.dcard.DCardApplication;
import text.StringTable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SharedPrefs {
    /**
     * Set once by init and null until then, in which case getPreferences falls back to the
     * application context.
     */
    private static Context appContext;

    public static SharedPreferences getPreferences() {
        return PreferenceHelper.getSharedPreferences(appContext != null ? appContext : DCardApplication.getAppContext());
    }

    public static void init(Context context) {
        // A second init call throws, so this context can be set only once.
        if (appContext != null) {
            int seed = StringTable.seed();
            throw new RuntimeException(StringTable.decode(5, (seed * 3) % seed == 0 ? "" : StringDecoder.decode("", 93)));
        }
        appContext = context;
    }

    public static ArrayList getEncryptedStringList(String key) {
        ArrayList<String> arrayList = null;
        String string = getPreferences().getString(key, null);
        // Returns null when the key is absent; otherwise the list may hold fewer items than were
        // stored, because pieces that decrypt to null or hit an unsupported charset are skipped.
        if (string != null) {
            arrayList = new ArrayList<>();
            for (String entry : string.split("")) {
                byte[] decoded = AuthStateManager.decrypt(Base64.decode(entry, 0));
                if (decoded != null) {
                    try {
                        int seed = StringDecoder.seed();
                        arrayList.add(new String(decoded, StringDecoder.decode((seed * 3) % seed == 0 ? "" : StringDecoder.decode("", 81), -17)));
                    } catch (UnsupportedEncodingException unused) {
                    }
                }
            }
        }
        return arrayList;
    }

    public static String getEncryptedString(String key) {
        byte[] decoded;
        String value = null;
        String string = getPreferences().getString(key, null);
        // The result stays null when the key is missing, when decryption yields null, or when the
        // charset is unsupported.
        if (!(string == null || (decoded = AuthStateManager.decrypt(Base64.decode(string, 0))) == null)) {
            try {
                int seed = StringDecoder.seed();
                value = new String(decoded, StringDecoder.decode((seed * 3) % seed == 0 ? "" : StringDecoder.decode("", 124), 6));
            } catch (UnsupportedEncodingException unused) {
            }
        }
        return value;
    }

    public static ArrayList getStringList(String key) {
        ArrayList<String> arrayList = null;
        String string = getPreferences().getString(key, null);
        if (string != null) {
            arrayList = new ArrayList<>();
            for (String entry : string.split("")) {
                // Same shape as getEncryptedStringList, but each piece goes through
                // AuthStateManager.decode instead of decrypt.
                byte[] decoded = AuthStateManager.decode(Base64.decode(entry, 0));
                if (decoded != null) {
                    try {
                        int seed = StringTable.seed();
                        arrayList.add(new String(decoded, StringTable.decode(51, (seed * 2) % seed != 0 ? StringDecoder.decode("", 50) : "")));
                    } catch (UnsupportedEncodingException unused) {
                    }
                }
            }
        }
        return arrayList;
    }

    public static String getString(String key) {
        byte[] decoded;
        String value = null;
        String string = getPreferences().getString(key, null);
        // Same shape as getEncryptedString, but the bytes go through AuthStateManager.decode
        // instead of decrypt.
        if (!(string == null || (decoded = AuthStateManager.decode(Base64.decode(string, 0))) == null)) {
            try {
                int seed = StringTable.seed();
                value = new String(decoded, StringTable.decode(4, (seed * 3) % seed == 0 ? "" : StringDecoder.decode("", 4)));
            } catch (UnsupportedEncodingException unused) {
            }
        }
        return value;
    }

    public static void putString2(String key, String value) {
        // If encryption yields null or the charset is unsupported, the key is removed rather than
        // keeping an older value.
        byte[] bytes = null;
        try {
            int seed = StringTable.seed();
            // value must be non-null: getBytes on null throws a NullPointerException, which is not
            // caught here.
            bytes = AuthStateManager.encrypt(value.getBytes(StringTable.decode(15, (seed * 3) % seed != 0 ? StringTable.decode(118, "") : "")));
        } catch (UnsupportedEncodingException unused) {
        }
        (bytes != null ? getPreferences().edit().putString(key, Base64.encodeToString(bytes, 0)) : getPreferences().edit().remove(key)).apply();
    }

    // If any entry fails to encrypt, the whole key is removed instead of stored.
    public static void putStringList(String key, List list) {
        StringBuilder sb = new StringBuilder();
        SharedPreferences.Editor editor = null;
        Iterator it = list.iterator();
        // The loop ends only through one of the two breaks, and each assigns editor, so the final
        // apply always has an editor to use.
        while (true) {
            if (!it.hasNext()) {
                // Trims the last character of the joined text before storing it; an empty list
                // still writes the key.
                if (sb.length() >= 1) {
                    sb.setLength(sb.length() - 1);
                }
                editor = getPreferences().edit().putString(key, sb.toString());
                break;
            } else {
                byte[] bytes = null;
                try {
                    // Elements are cast to String, so an element of any other type throws
                    // ClassCastException out of this method.
                    String entry = (String) it.next();
                    int seed = StringTable.seed();
                    bytes = AuthStateManager.encrypt(entry.getBytes(StringTable.decode(5, (seed * 3) % seed != 0 ? StringTable.decode(6, "") : "")));
                } catch (UnsupportedEncodingException unused) {
                }
                if (bytes == null) {
                    editor = getPreferences().edit().remove(key);
                    break;
                }
                // Each entry is encrypted, Base64-encoded with default flags, and followed by the
                // separator that the list getters split on.
                sb.append(Base64.encodeToString(bytes, 0));
                sb.append("");
            }
        }
        // apply schedules the disk write asynchronously, while the in-memory preferences update at
        // once.
        editor.apply();
    }
}
