/*
 * Builds user-facing text for numeric status codes: the app's label, button captions, error
 * messages and short messages. Many codes map straight to string resources by id. Other codes
 * resolve a resource by a name built with StringTable or StringDecoder, through lookupString,
 * which keeps resolved text in a shared cache that is emptied whenever the primary locale changes.
 * formatString inserts the app name into such a looked-up template and falls back to a fixed error
 * resource when the lookup fails. getMessage and getFormattedMessage sit on top of getMessageOrLog
 * and getErrorMessage.
 */
package app.account;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;
import app.appinfo.AppInfoProvider;
import app.codec.AvailabilityResources;
import app.codec.StringResources;
import app.collection.StringCache;
import app.decode.StringDecoder;
import app.network.NetworkChecker;
import app.res.StringIds;
import app.table.StringTable;

import java.util.Locale;

public abstract class MessageStrings {
    /**
     * Maps a resource name to its resolved, non-empty text; shared by all callers and only touched
     * while synchronized on itself inside lookupString.
     */
    private static final StringCache cache = new StringCache();
    /**
     * Locale the cache contents belong to; it starts as null, so the first lookup always clears
     * the cache and records the current locale.
     */
    private static Locale currentLocale = null;

    /**
     * Asks AppInfoProvider for the label of this app's own package; if that throws
     * NameNotFoundException or NullPointerException it uses ApplicationInfo.name, and then the
     * package name when that is null or empty.
     */
    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        try {
            return AppInfoProvider.from(context).getApplicationLabel(packageName).toString();
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            String info = context.getApplicationInfo().name;
            if (TextUtils.isEmpty(info))
                return packageName;
            return info;
        }
    }

    public static String getGenericMessage(Context context) {
        return context.getResources().getString(StringIds.genericMessage);
    }

    /**
     * Codes 1, 2 and 3 each get their own caption; any other value, including 0 and negatives,
     * gets the platform OK string.
     */
    public static String getButtonText(Context context, int i) {
        // The nested conditional reads from the outside in: i == 1 picks Code1, i == 2 picks
        // Code2, i == 3 picks Code3, and anything else falls through to android.R.string.ok.
        return context.getResources().getString(i != 1 ?
                i != 2 ?
                        i != 3 ?
                                android.R.string.ok : StringIds.buttonTextForCode3 : StringIds.buttonTextForCode2 : StringIds.buttonTextForCode1);
    }

    /**
     * Codes 1, 2, 3, 9 and 18 use fixed resources. Codes 5, 7, 16, 17 and 20 build a resource name
     * and go through formatString. Any other code uses ERROR_STRING_RES_ID. The app name is looked
     * up first, even though the alternate text for code 2 does not use it.
     */
    public static String getErrorMessage(Context context, int i) {
        Resources resources = context.getResources();
        String name = getAppName(context);
        switch (i) {
            case 1:
                return resources.getString(StringIds.errorMessageForCode1, name);
            case 2:
                // For code 2, a true result from NetworkChecker.check selects an alternate text
                // that takes no app name.
                if (NetworkChecker.check(context))
                    return resources.getString(StringIds.errorMessageForCode2Alternate);
                return resources.getString(StringIds.errorMessageForCode2, name);
            case 3:
                return resources.getString(StringIds.errorMessageForCode3, name);
            case 5:
                // The resource name comes from StringTable.decode(3, …). Its second argument is
                // picked by testing whether seed * 3 leaves a remainder when divided by seed, so
                // either branch yields a decoded name for formatString.
                int seed = StringTable.seed();
                return formatString(context, StringTable.decode(3, seed * 3 % seed != 0 ? StringTable.decode(42, "") : ""), name);
            case 7:
                int seed2 =  StringTable.seed();
                return formatString(context, StringTable.decode(5, seed2 * 3 % seed2 != 0 ? StringDecoder.decode("", 46) : ""),
                        name);
            case 9:
                return resources.getString(StringIds.errorMessageForCode9, name);
            case 16:
                int seed3 =  StringTable.seed();
                return formatString(context, StringTable.decode(391, seed3 * 3 % seed3 == 0 ? "" :
                        StringTable.decode(84, "")), name);
            case 17:
                int seed4 = StringTable.seed();
                return formatString(context, StringTable.decode(4, seed4 * 5 % seed4 == 0 ? "" : StringDecoder.decode("", 15)), name);
            case 18:
                return resources.getString(StringIds.errorMessageForCode18, name);
            case 20:
                int seed5 = StringTable.seed();
                return formatString(context, StringTable.decode(60, seed5 * 5 % seed5 != 0 ? StringTable.decode(120,
                        "") : ""), name);
            default:
                // Unlisted codes such as 4, 6 or 42 all get the generic error template filled with
                // the app name.
                return resources.getString(StringResources.ERROR_STRING_RES_ID, name);
        }
    }

    /**
     * Only codes 6 and 19 take this path: a template name from StringDecoder is formatted with the
     * app name. All other codes are handed to getErrorMessage unchanged.
     */
    public static String getFormattedMessage(Context context, int i) {
        if (i != 6 && i != 19)
            return getErrorMessage(context, i);
        int a =  StringDecoder.seed();
        return formatString(context, StringDecoder.decode( a*3 % a == 0 ?  "" : StringDecoder.decode("", 4), 1353),
                getAppName(context));
    }

    /**
     * A null from either branch is replaced by defaultMessage. That covers a missing or empty
     * resource, unavailable resources, and codes for which getMessageOrLog returns null.
     */
    public static String getMessage(Context context, int i) {
        String str;
        if (i == 6) {
            int a =  StringTable.seed();
            // Code 6 is resolved here by name, because getMessageOrLog returns null for it.
            str = lookupString(context, StringTable.decode(65, a*4 % a == 0 ? "" :  StringDecoder.decode("", +106)));
        } else
            str = getMessageOrLog(context, i);
        if (str == null)
            return context.getResources().getString(StringIds.defaultMessage);
        return str;
    }

    /**
     * Codes 1 to 3 return fixed resources. Codes 5, 7, 17 and 20 log an error and then return a
     * looked-up resource. Codes 8, 9, 10, 11 and 16 log an error and return null, and 4, 6 and 18
     * return null without logging. Any unlisted code logs a message ending in the code and returns
     * null.
     */
    public static String getMessageOrLog(Context context, int i) {
        Resources resources = context.getResources();
        switch (i) {
            case 1:
                return resources.getString(StringIds.messageForCode1);
            case 2:
                return resources.getString(StringIds.messageForCode2);
            case 3:
                return resources.getString(StringIds.messageForCode3);
            case 5:
                int a = StringTable.seed();
                // Each of the tag and the message is built separately before Log.e; the looked-up
                // text is resolved only after logging.
                String tag = StringTable.decode(3, a * 5 % a != 0 ? StringDecoder.decode("", 66) : "");
                int a2 = StringTable.seed();
                Log.e(tag, StringTable.decode(86, a2 * 5 % a2 != 0 ?
                        StringTable.decode(12, "") : ""));
                int a3 = StringTable.seed();
                return lookupString(context, (StringTable.decode(29, a3 * 2 % a3 != 0 ?
                        StringDecoder.decode("", 7) : "")));
            case 7:
                int a4 = StringTable.seed();
                String name = StringTable.decode(1645, a4 * 2 % a4 == 0 ? "" : StringTable.decode(11, ""));
                int a5 = StringTable.seed();
                Log.e(name, StringTable.decode(3, a5 * 3 % a5 != 0 ?
                        StringDecoder.decode("", 31) : ""));
                int a6 = StringTable.seed();
                return  lookupString(context, StringTable.decode(110, a6 * 3 % a6 == 0 ? "" :
                        StringTable.decode(73, "")));
            case 9:
                int a7 = StringTable.seed();
                String namy = StringTable.decode(4, a7 * 2 % a7 != 0 ? StringDecoder.decode("", +91) : "");
                int a8 = StringTable.seed();
                Log.e(namy, StringTable.decode(37, a8 * 3 % a8 != 0 ?
                        StringTable.decode(1, "") : ""));
                // Returning null here makes getMessage fall back to defaultMessage.
                return null;
            case 11:
                int a11 = StringTable.seed();
                String nam = StringTable.decode(28, a11 * 3 % a11 != 0 ? StringDecoder.decode("", +106) : "");
                int a21 = StringTable.seed();
                Log.e(nam, StringTable.decode(629, a21 * 5 % a21 != 0 ?
                        StringDecoder.decode("", 1) : ""));
                return null;
            case 16:
                int a12 = StringTable.seed();
                String nam2 = StringTable.decode(4, a12 * 2 % a12 != 0 ? StringDecoder.decode("", +29) : "");
                int a22 = StringTable.seed();
                Log.e(nam2, StringTable.decode(20, a22 * 4 % a22 == 0 ? "" : StringDecoder.decode("", +51)));
                return null;
            case 17:
                int a13 = StringTable.seed();
                String nam3 = StringTable.decode(-14, a13 * 4 % a13 != 0 ? StringDecoder.decode("", +54) : "");
                int a23 = StringTable.seed();
                Log.e(nam3, StringTable.decode(4, a23 * 4 % a23 == 0 ? "" : StringDecoder.decode("",
                        +92)));
                int a35 = StringTable.seed();
                return lookupString(context, StringTable.decode(21, a35 * 5 % a35 != 0 ?
                        StringDecoder.decode("",+84) : ""));
            case 4:
                return null;
            case 6:
                return null;
            case 8:
                int a48 = StringTable.seed();
                String nam4 = StringTable.decode(5, a48 * 4 % a48 != 0 ? StringDecoder.decode("", +91) : "");
                int a58 = StringTable.seed();
                Log.e(nam4, StringTable.decode(3021, a58 * 2 % a58 != 0 ?
                        StringTable.decode(120, "") : ""));
                return null;
            case 10:
                int a68 = StringTable.seed();
                String nam6 = StringTable.decode(134, a68 * 5 % a68 != 0 ? StringTable.decode(109, "") : "");
                int a78 = StringTable.seed();
                Log.e(nam6, StringTable.decode(5, a78 * 5 % a78 != 0 ?
                        StringTable.decode(97,"") : ""));
                return null;
            case 18:
                return null;
            case 20:
                int a88 = StringTable.seed();
                String nam7 = StringTable.decode(5, a88 * 3 % a88 != 0 ? StringTable.decode(56, "") : "");
                int a98 = StringTable.seed();
                Log.e(nam7, StringTable.decode(26, a98 * 2 % a98 != 0 ?
                        StringTable.decode(47, "") : ""));
                int a88m = StringTable.seed();
                return lookupString(context, StringTable.decode(41, a88m * 2 % a88m != 0 ?
                        StringDecoder.decode("", 122) : ""));
            default:
                int a10nt = StringTable.seed();
                String str = StringTable.decode(16, a10nt * 4 % a10nt != 0 ?
                        StringTable.decode(103 , "") : "");
                // The capacity of 33 is only an initial size, and the builder grows if needed. For
                // code 42 the logged text is the decoded prefix followed by "42".
                StringBuilder append = new StringBuilder(33).append(str).append(i);

                int an = StringTable.seed();
                String logTag = StringTable.decode(18, an * 5 % an != 0 ?
                        StringTable.decode(46, "") : "");

                Log.e(logTag, append.toString());
                return null;
        }
    }

    /**
     * str is a resource name, not a template. It is resolved by lookupString, replaced by the
     * ERROR_STRING_RES_ID template if that yields null, and then formatted with str2 as the only
     * argument.
     */
    private static String formatString(Context context, String str, String str2) {
        Resources resources = context.getResources();
        str = lookupString(context, str);
        if (str == null)
            str = resources.getString(StringResources.ERROR_STRING_RES_ID);
        // Formatting uses the configuration's locale field, whereas lookupString compares the
        // first entry of the locale list.
        return String.format(resources.getConfiguration().locale, str, str2);
    }

    // Resolves a string resource by name; results are cached until the locale changes.
    private static String lookupString(Context context, String str) {
        // The locale check, cache read and cache insert all run under one lock. This keeps text
        // cached for an old locale from being stored after another thread has switched locales.
        synchronized (cache) {
            Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
            // A locale change drops every entry, since cached text was resolved for the previous
            // locale.
            if (!locale.equals(currentLocale)) {
                cache.clear();
                currentLocale =  locale;
            }
            String str2 = (String) cache.get(str);
            if (str2 == null) {
                // Resources come from AvailabilityResources rather than the context. When it
                // returns null, nothing is cached, so the next call tries again.
                Resources resources = AvailabilityResources.getResources(context);
                if (resources == null)
                    return null;
                int seed = StringDecoder.seed();
                String stuff = StringDecoder.decode(seed*5 % seed != 0? StringTable.decode(117,""): "",
                        +18);
                int seed2 = StringDecoder.seed();
                // The name is resolved with a decoded resource type and package; an identifier of
                // 0 means no matching resource exists.
                int identifier = resources.getIdentifier(str, stuff,
                        StringDecoder.decode(seed2 * 3 % seed2 != 0 ? StringDecoder.decode("", 20) : "", 232));
                if (identifier == 0) {
                    int seed6 = StringDecoder.seed();
                    String string = StringDecoder.decode(seed6 * 3 % seed6 == 0 ? "" :
                            StringDecoder.decode("", 16), -107);
                    int seed3 = StringDecoder.seed();
                    String str4 = StringDecoder.decode(seed3 * 5 % seed3 == 0 ? "" :
                            StringTable.decode(11,"") , -35);
                    // Logs a warning that joins a decoded prefix with the name, or just the prefix
                    // when the name is empty. Misses are not cached, so each retry warns again.
                    Log.w(string, str.length() != 0 ? str4.concat(str) : new String(str4));
                    return null;
                }
                str2 = resources.getString(identifier);
                // Null or empty text counts as missing and is not cached, so every entry in the
                // cache is non-empty.
                if (TextUtils.isEmpty(str2)) {
                    int seed5 = StringDecoder.seed();
                    String string2 = StringDecoder.decode(seed5 * 5 % seed5 != 0 ?
                            StringDecoder.decode("", 105) : "", +3);
                    int seed6 = StringDecoder.seed();
                    String str5 = StringDecoder.decode(seed6 * 2 % seed6 == 0 ? "" :
                            StringDecoder.decode("",92), 217);
                    Log.w(string2, str.length() != 0 ? str5.concat(str) : new String(str5));
                    return null;
                }
                cache.put(str, str2);
                return  str2;
            }
            return  str2;
        }
    }
}
