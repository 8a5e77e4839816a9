/*
 * Keeps the app's session state in one process-wide instance: a session cookie, a user cookie, a
 * session token and a list of stored cookie strings, each cached in a field and backed by
 * SharedPrefs entries. The refresh methods read the WebView CookieManager header for a URI, split
 * it, parse the pieces with HttpCookie.parse and keep the first cookie with a wanted name. Getters
 * load from preferences when their field is null. Setters and clear methods each decide whether
 * preferences, WebView cookies and the UserPrefs view or update dates change too. serializeCookies
 * turns the stored list back into one name and value string.
 */
package app.storage;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.prefs.UserPrefs;
import app.seedsource.StringTable;
import app.textfiller.StringDecoder;
import app.util.AmountFormatter;
import app.util.Logger;
import app.util.SharedPrefs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SessionCookieStore {
    private static final SessionCookieStore INSTANCE;

    /**
     * Returns false and changes nothing when no session cookie is cached. Otherwise it writes the
     * cached value to preferences, stamps the last update date with the current time and wipes
     * every WebView cookie. The cached field itself stays set, which is why signOut follows this
     * with resetSessionCookie.
     */
    private boolean clearSessionCookie() {
        if (this.sessionCookie == null) {
            return false;
        }
        int seed = StringTable.getSeed();
        SharedPrefs.putString2(StringTable.decode(1457, seed * 5 % seed != 0 ? StringTable.decode(48, "")  : ""), sessionCookie.getValue());
        UserPrefs.getInstance().setLastUpdateDate(new Date(System.currentTimeMillis()));
        removeAllWebCookies();
        return true;
    }

    /**
     * Forgets only the in-memory cookie; the next getSessionCookie call loads it again from
     * preferences if a value is stored there.
     */
    private void resetSessionCookie() {
        this.sessionCookie = null;
    }

    /**
     * Removes one stored entry and clears the last update date, but leaves the cached field and
     * WebView cookies untouched; clearAllSessionData pairs it with resetSessionCookie.
     */
    private void clearStoredSession() {

        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.getSeed();
        editor.remove(StringTable.decode(3, seed * 5 % seed != 0 ? StringTable.decode(32, "")  : "")).apply();
        UserPrefs.getInstance().setLastUpdateDate(null);
    }

    private void removeAllWebCookies() {
        // The null callback means the result of the removal is never reported back to this class.
        CookieManager.getInstance().removeAllCookies(null);
    }

    private void removeStoredCookieList() {

        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.getSeed();
        editor.remove(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("" , 105 ) : "", 1)).apply();
    }

    /**
     * A null header is ignored, which covers CookieManager.getCookie returning null for a URI with
     * no cookies.
     */
    private void parseSessionCookie(String source) {

        if (source != null) {
            int seed;
            String[] parsedCookies = source.split(StringDecoder.decode((seed = StringDecoder.getSeed()) * 5 % seed == 0 ? "" : StringDecoder.decode("", 89 ), 11));
            List<HttpCookie> cookie_s = new ArrayList<>();

            for (String cookiesString : parsedCookies) {
                // HttpCookie.parse throws IllegalArgumentException for a piece it cannot parse,
                // and nothing here catches it, so one malformed piece aborts the whole refresh.
                cookie_s.addAll(HttpCookie.parse(cookiesString));
            }

            Iterator<HttpCookie> it = cookie_s.iterator();
            HttpCookie cookie;

            // Walks the parsed cookies until one has the wanted name. When none matches, the
            // method returns early and any session cookie cached before is kept rather than
            // cleared.
            do {
                if (!it.hasNext()) {
                    return;
                }

                cookie = it.next();
            }
            while (!StringDecoder.decode((seed = StringDecoder.getSeed()) * 3 % seed != 0 ? StringTable.decode(28, "")  : "", 6).equals(cookie.getName()));

            // Only the first matching cookie is kept, copied into a SessionCookie with its domain,
            // name, path and value.
            sessionCookie = new SessionCookie(cookie);

        }
    }

    /**
     * Same split, parse and search as parseSessionCookie, but it keeps only the matching cookie's
     * value as the token.
     */
    private void parseSessionToken(String source) {

        if (source != null) {

            int seed;
            String[] parsedCookies =
                    source.split(
                            StringDecoder.decode(
                                    (seed = StringDecoder.getSeed()) * 3 % seed != 0 ?
                                            StringTable.decode(86, "")  :
                                            "", 4));

            List<HttpCookie> cookie_s = new ArrayList<>();
            for (String cookiesString : parsedCookies) {
                cookie_s.addAll(HttpCookie.parse(cookiesString));
            }

            Iterator<HttpCookie> it = cookie_s.iterator();
            HttpCookie cookie;

            do {
                if (!it.hasNext()) {
                    return;
                }

                cookie = it.next();
            }
            while ( !StringDecoder.decode(
                    (seed = StringDecoder.getSeed()) * 2 % seed != 0 ?
                            StringDecoder.decode("", 1 ) :
                            "", 2255 )
                    .equals( cookie.getName() ) );

            // The token is held in memory only; unlike setSessionToken, nothing is written to
            // preferences. The last view date is still refreshed, which restarts the
            // isSessionExpired window.
            sessionToken = cookie.getValue();
            UserPrefs.getInstance().setLastViewDate(new Date(System.currentTimeMillis()));
        }
    }

    /**
     * Same pattern again, filling userCookie; with no matching name the old user cookie is kept.
     */
    private void parseUserCookie(String source) {
        if (source != null) {

            int seed;
            String[] parsedCookies =
                    source.split(
                            StringDecoder.decode(
                                    (seed = StringDecoder.getSeed()) * 4 % seed != 0 ?
                                            StringDecoder.decode( "", 8 ) :
                                            "", 190));

            List<HttpCookie> cookie_s = new ArrayList<>();
            for (String cookiesString : parsedCookies) {
                cookie_s.addAll( HttpCookie.parse(cookiesString) );
            }

            Iterator<HttpCookie> it = cookie_s.iterator();
            HttpCookie cookie;

            do {
                if (!it.hasNext()) {
                    return;
                }
                cookie = it.next();
            }
            while (!StringDecoder.decode(
                    (seed = StringDecoder.getSeed()) * 5 % seed == 0 ?
                            "" :
                            StringTable.decode(28, ""),273).equals(cookie.getName()));

            userCookie = new SessionCookie(cookie);

        }
    }

    /**
     * May return null when nothing is stored; getCookieList then leaves its field null and tries
     * again on its next call.
     */
    private ArrayList loadCookieList() {
        int seed = StringTable.getSeed();
        return SharedPrefs.getStringList( StringTable.decode(8, seed * 3 % seed != 0 ? StringDecoder.decode("", 117 )  : "")  );
    }

    public static SessionCookieStore getInstance() {
        return INSTANCE;
    }

    // True when no view date is stored or the last view is older than 30 minutes
    public boolean isSessionExpired() {
        Date date = UserPrefs.getInstance().getLastViewDate();
        // 1800000 ms is 30 × 60 × 1000. A view 29 minutes ago gives 1740000, so not expired;
        // exactly 30 minutes gives 1800000 and is still not expired, because the test is strictly
        // greater.
        return date == null || System.currentTimeMillis() - date.getTime() > 1800000;
    }

    /**
     * The order matters: clearSessionCookie needs the cached cookie to persist its value and wipe
     * WebView cookies. Resetting first would make it see null and do neither.
     */
    public void signOut() {
        clearSessionCookie();
        resetSessionCookie();
    }

    /**
     * Mirrors clearSessionCookie for the user cookie, but leaves the update date alone and does
     * not clear the userCookie field, so later calls still see it.
     */
    public boolean logoutUserCookie() {
        if (userCookie == null) {
            return false;
        }
        int seed = StringDecoder.getSeed();
        SharedPrefs.putString2(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(51, "") : "", 585), userCookie.getValue());
        removeAllWebCookies();
        return true;
    }

    // Method to Set session cookie
    public void setSessionCookie(SessionCookie cookie) {
        // Memory only, with nothing written to preferences. A null set here is undone by the next
        // getSessionCookie whenever a stored value exists.
        sessionCookie = cookie;
    }

    // Method to Set Cookie List
    public void setCookieList(ArrayList list) {
        // A null list clears both the cache and a stored entry. Any other list, even an empty one,
        // is cached and written as given.
        if (list == null) {
            cookies = null;
            removeStoredCookieList();
            return;
        }
        cookies = list;
        int seed = StringTable.getSeed();
        SharedPrefs.putStringList( StringTable.decode(84, seed * 5 % seed != 0 ? StringTable.decode(35, "")  : ""), cookies);
    }

    // Method to Set session token
    public void setSessionToken(String token) {
        // An empty token clears the field and removes a stored entry, and it leaves the view date
        // untouched.
        if (AmountFormatter.isEmptyString(token)) {
            sessionToken = null;
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int seed = StringTable.getSeed();
            editor.remove(StringTable.decode(4, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 55 ))).apply();
            return;
        }
        sessionToken = token;
        int seed = StringTable.getSeed();
        SharedPrefs.putString2(StringTable.decode(205, seed * 2 % seed == 0 ? "" : StringTable.decode(93, "")), token);
        // Stamping the view date here restarts the 30-minute window that isSessionExpired checks.
        UserPrefs.getInstance().setLastViewDate(new Date(System.currentTimeMillis()));
    }

    // Copies each stored value that is found over to another key
    public void restoreSavedCookies() {
        int seed;
        // Each of the four values is copied only when its encrypted read returns non-null, so a
        // missing one leaves its destination as it was. The in-memory fields are not updated, so
        // values already cached stay in use until they are cleared.
        ArrayList<String> cookies = SharedPrefs.getEncryptedStringList(StringDecoder.decode((seed = StringDecoder.getSeed()) * 4 % seed == 0 ? "" : StringTable.decode(126, ""), 43));
        if (cookies != null) {
            SharedPrefs.putStringList(StringDecoder.decode((seed = StringDecoder.getSeed()) * 5 % seed != 0 ? StringTable.decode(16, "")  : "", 39), cookies);
        }
        String sessionCookie = SharedPrefs.getEncryptedString(StringDecoder.decode((seed = StringDecoder.getSeed()) * 2 % seed != 0 ? StringTable.decode(43, "") : "", -3));
        if (sessionCookie != null) {
            SharedPrefs.putString2(StringDecoder.decode((seed = StringDecoder.getSeed()) * 2 % seed != 0 ? StringDecoder.decode("", 93 ) : "", 6), sessionCookie);
        }
        String sessionToken = SharedPrefs.getEncryptedString(StringDecoder.decode((seed = StringDecoder.getSeed()) * 2 % seed != 0 ? StringTable.decode(122, "")  : "", 187));
        if (sessionToken != null) {
            SharedPrefs.putString2(StringDecoder.decode((seed = StringDecoder.getSeed()) * 5 % seed == 0 ? "" : StringTable.decode(21, ""), 3), sessionToken);
        }
        String userCookie = SharedPrefs.getEncryptedString(StringDecoder.decode((seed = StringDecoder.getSeed()) * 3 % seed != 0 ? StringDecoder.decode("", 66 ) : "" , 4));
        if (userCookie != null) {
            SharedPrefs.putString2(StringDecoder.decode((seed = StringDecoder.getSeed()) * 5 % seed == 0 ? "" : StringTable.decode(61, ""), 56), userCookie);
        }
    }

    /**
     * Clears the cached session cookie, one stored entry and the update date. WebView cookies, the
     * token and the user cookie all remain.
     */
    public void clearAllSessionData() {
        resetSessionCookie();
        clearStoredSession();
    }

    public void clearSavedCookies() {
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.getSeed();
        // Removes one stored entry only. The cookies field is not reset, so getCookieList keeps
        // returning any list it has already loaded.
        editor.remove(StringTable.decode(5, seed * 4 % seed != 0 ? StringDecoder.decode("" , 78 ) : "")).apply();
    }

    public void clearSessionToken() {
        // Memory only: nothing is removed from preferences, so loadSessionToken reads a stored
        // token back on its next call.
        sessionToken = null;
    }

    public void clearStoredUserCookie() {
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.getSeed();
        // Removes the stored entry and the cached user cookie together.
        editor.remove(StringTable.decode(-52,  seed * 3 % seed == 0 ? "" :  StringTable.decode(115, ""))).apply();
        userCookie = null;
    }

    public SessionCookie getSessionCookie() {
        // Each call sets the process-wide java.net default CookieHandler to none before answering.
        CookieHandler.setDefault(null);

        if (sessionCookie == null) {
            // If preferences hold no value, the field stays null and the load is tried again on
            // every later call.
            sessionCookie = loadSessionCookie();
        }

        return sessionCookie;
    }

    /**
     * Answers from the cache only and never reads preferences, so it can return null even when a
     * value is stored.
     */
    public SessionCookie getCachedSessionCookie() {
        CookieHandler.setDefault(null);

        return sessionCookie;
    }

    /**
     * Builds a fresh cookie from the stored value with only a name and a value; domain and path
     * stay null. The result is not cached here, because getSessionCookie does that itself.
     */
    public SessionCookie loadSessionCookie() {
        int seed = StringDecoder.getSeed();
        String value = SharedPrefs.getString(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(94, "")  : "", 216));
        if (value != null) {
            SessionCookie sessionCookie1 = new SessionCookie();
            sessionCookie1.setName(StringDecoder.decode((seed = StringDecoder.getSeed()) * 2 % seed != 0 ? StringTable.decode(57, "")  : "", -3));
            sessionCookie1.setValue(value);
            return sessionCookie1;
        }

        return null;
    }

    public void refreshSessionCookie(String uri) {
        // An empty or null URI is ignored, so CookieManager is never asked about it.
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        parseSessionCookie(CookieManager.getInstance().getCookie(uri));
    }

    public ArrayList getCookieList() {
        CookieHandler.setDefault(null);

        if (cookies == null) {
            cookies = loadCookieList();
        }
        return cookies;
    }

    /**
     * Reads the WebView cookies for the given URI and returns a new SessionCookie for the first
     * one with the wanted name. Unlike refreshSessionCookie, it does not cache the result.
     */
    public SessionCookie findSessionCookie(String str) {

        CookieHandler.setDefault(null);

        String cookieString = CookieManager.getInstance().getCookie(str);

        if (cookieString != null) {
            int seed;
            String[] individualCookieStrings =
                    cookieString.split(
                            StringTable.decode(71,
                                    (seed = StringTable.getSeed()) * 3 % seed == 0 ?
                                            "" :
                                            StringTable.decode(68, "")));
            List<HttpCookie> cookieList = new ArrayList<>();
            for (String s : individualCookieStrings) {
                cookieList.addAll(HttpCookie.parse(s));
            }

            for (HttpCookie cookie : cookieList) {
                String sessionCookieName =
                        StringTable.decode(4,
                                (seed = StringTable.getSeed()) * 2 % seed == 0 ?
                                        "" :
                                        StringTable.decode(86, ""));

                if (sessionCookieName.equals(cookie.getName())) {
                    SessionCookie ec = new SessionCookie(cookie);
                    return ec;
                }
            }
        }

        // Session cookie isn't stored at all
        return null;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void refreshSessionToken(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        parseSessionToken(CookieManager.getInstance().getCookie(uri));

    }

    /**
     * Returns the session token, reading it from the preferences when it isn't cached yet.
     */
    public String loadSessionToken() {

        CookieHandler.setDefault(null);

        // Only a null cache triggers the read. An empty string already cached is returned as it
        // is, and if preferences hold nothing the field stays null.
        if (sessionToken == null) {
            int seed = StringDecoder.getSeed();
            sessionToken = SharedPrefs.getString(
                    StringDecoder.decode(
                            seed * 5 % seed != 0 ?
                                    StringTable.decode(30, "") :
                                    "", 119));
        }

        return sessionToken;
    }

    public String serializeCookies() {
        // Goes through getCookieList, so the list is loaded from preferences on first use. Each
        // entry is Base64-decoded and read as cookie text.
        ArrayList<String> base64Cookies = getInstance().getCookieList();
        if (base64Cookies == null || base64Cookies.size() == 0) {
            return null;
        }
        StringBuilder postBody = new StringBuilder();
        int seed;
        for (int i = 0; i < base64Cookies.size(); i++) {
            byte[] decodedCookie = AmountFormatter.decodeBase64(base64Cookies.get(i));
            try {
                String decodedCookieStr =
                        new String(decodedCookie,
                                StringTable.decode(43,
                                        (seed = StringTable.getSeed()) * 5 % seed != 0 ?
                                                StringDecoder.decode("" , 110 ) :
                                                ""));
                SessionCookie sessionCookie = new SessionCookie();
                // Fills in the name and value that get appended below.
                sessionCookie.parseCookieString(decodedCookieStr);
                postBody.append(sessionCookie.getName());
                postBody.append("");
                postBody.append(sessionCookie.getValue());
                // The separator goes between entries only. With three entries, i = 0 and i = 1 add
                // one, while i = 2 does not, because 2 >= 3 - 1.
                if (!(i >= base64Cookies.size() - 1)) {
                    postBody.append(
                            StringTable.decode(98,
                                    (seed = StringTable.getSeed()) * 3 % seed == 0 ?
                                            "" :
                                            StringTable.decode(66, "")));
                }
            } catch (UnsupportedEncodingException e) {
                Logger.logTrace(
                        StringTable.decode(11,
                                (seed = StringTable.getSeed()) * 2 % seed != 0 ?
                                        StringTable.decode(52, "") :
                                        ""),
                        StringTable.decode(1849,
                                (seed = StringTable.getSeed()) * 5 % seed != 0 ?
                                        StringDecoder.decode("" , 90 ) :
                                        ""));
                // An unsupported charset logs a trace and returns null, discarding the part of the
                // body already built.
                return null;
            }
        }

        return postBody.toString();
    }

    /**
     * Works like loadSessionCookie but for the user cookie, and it does not assign userCookie
     * either.
     */
    public SessionCookie loadUserCookie() {
        int seed = StringTable.getSeed();
        String value = SharedPrefs.getString(StringTable.decode(-13,  seed * 2 % seed != 0 ?  StringDecoder.decode("", 113 ) : ""));
        if (value != null) {
            SessionCookie sessionCookie1 = new SessionCookie();
            sessionCookie1.setName(StringTable.decode(85, (seed = StringTable.getSeed()) * 2 % seed != 0 ? StringDecoder.decode("" , 90 ) : ""));
            sessionCookie1.setValue(value);
            return sessionCookie1;
        }
        return null;
    }

    /**
     * Refreshes userCookie from the WebView cookies of the URI; an empty or null URI is ignored.
     */
    public void refreshUserCookie(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        parseUserCookie(CookieManager.getInstance().getCookie(str));

    }

    static {
        INSTANCE = new SessionCookieStore();
    }

    /**
     * All fields start null, and that is what makes the getters load on first use.
     */
    private SessionCookieStore() {}

    /**
     * Raw list of stored cookie strings; serializeCookies treats each entry as Base64 text.
     */
    private ArrayList cookies;

    private SessionCookie sessionCookie;

    private String sessionToken;

    private SessionCookie userCookie;

    /**
     * Serializable holder for a cookie's domain, name, path and value. Its setters are private, so
     * only this store and parseCookieString fill an empty instance, and no getter exposes the
     * path.
     */
    public static class SessionCookie implements Serializable {
        private String domain;
        private String name;
        private String path;
        private String value;

        /**
         * Copies four fields out of a parsed HttpCookie; other attributes of that cookie are not
         * kept.
         */
        private SessionCookie(HttpCookie cookie) {
            this.domain = cookie.getDomain();
            this.name = cookie.getName();
            this.path = cookie.getPath();
            this.value = cookie.getValue();
        }

        public SessionCookie() {}

        private void setDomain(String domain) {
            this.domain = domain;
        }

        private void setName(String name) {
            this.name = name;
        }

        private void setPath(String path) {
            this.path = path;
        }

        private void setValue(String value) {
            this.value = value;
        }

        public String getDomain() {
            return this.domain;
        }

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Splits the text into pieces, strips a pattern from each, skips empty pieces and tests
         * which of four prefixes a piece starts with, in the order name, value, domain, path. Only
         * the first matching branch applies, and the field gets the text after the index found. A
         * field with no matching piece keeps its old value, and a later piece overrides an earlier
         * one for the same field.
         */
        public void parseCookieString(String str) {
            int indexOfName = 0;
            int indexOfValue;
            int seed;

            String[] values = str.split("");

            for (String value : values) {
                // replaceAll reads its first argument as a regular expression, not as literal
                // text.
                String trimmedValue = value.replaceAll(StringDecoder.decode((seed = StringDecoder.getSeed()) * 3 % seed == 0 ? "" : StringTable.decode(61, ""), 12), "");
                if (!TextUtils.isEmpty(trimmedValue)) {
                    if (trimmedValue.indexOf(
                            StringDecoder.decode(
                                    (seed = StringDecoder.getSeed()) * 5 % seed != 0 ?
                                            StringDecoder.decode("", 50 ) :
                                            "", 90))
                            == 0) {
                        indexOfName = trimmedValue.indexOf("");
                        if (indexOfName >= 0) {
                            setName(trimmedValue.substring(indexOfName + 1));
                        }
                    } else if (trimmedValue.indexOf(
                            StringDecoder.decode(
                                    (seed = StringDecoder.getSeed()) * 3 % seed == 0 ?
                                            "" :
                                            StringTable.decode(97, ""),3))
                            == 0) {
                        indexOfValue = trimmedValue.indexOf("");
                        if (indexOfValue >= 0) {
                            setValue(trimmedValue.substring(indexOfValue + 1));
                        }
                    } else if (trimmedValue.indexOf(
                            StringDecoder.decode(
                                    (seed = StringDecoder.getSeed()) * 5 % seed == 0 ? "" :
                                            StringDecoder.decode("", 80), 85)) == 0) {
                        indexOfValue = trimmedValue.indexOf("");
                        if (indexOfValue >= 0) {
                            setDomain(trimmedValue.substring(indexOfValue + 1));
                        }
                    } else if (trimmedValue.indexOf(
                            StringDecoder.decode(
                                    (seed = StringDecoder.getSeed()) * 2 % seed == 0 ? "" :
                                            StringTable.decode(52, ""), 30)) == 0) {
                        indexOfValue = trimmedValue.indexOf("");
                        if (indexOfValue >= 0) {
                            setPath(trimmedValue.substring(indexOfValue + 1));
                        }
                    }
                }
            }
        }
    }
}
