/*
 * Holds the access token as a process-wide singleton and supplies the settings that BaseTimedCache
 * asks for. The token is read from shared preferences on the first getToken call and then kept in
 * memory. setToken updates the memory copy first, then writes the stored entry, or removes it when
 * given null. The last-update time lives in the retention date of the inherited prefs object, so
 * getLastUpdated, setLastUpdated and reset all act on that one value and never on the token.
 */
package app.storage;

import android.content.SharedPreferences;

import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import app.prefs.UserPrefs;
import app.strings.StringDecoder;
import app.text.TextDecoder;
import app.util.FileStore;
import app.util.SharedPrefs;

import java.util.Date;

public class AccessTokenStore extends BaseTimedCache {

    /**
     * Built eagerly, so getInstance never returns null and every caller shares one token field.
     */
    private static final AccessTokenStore instance = new AccessTokenStore();

    private String token;

    private AccessTokenStore() {
        // Hands the shared user prefs, file store and image loader singletons to the base cache.
        super(UserPrefs.getInstance(), FileStore.getInstance(), ImageLoader.getInstance());
    }

    public static AccessTokenStore getInstance() {
        return instance;
    }

    @Override
    int getMaxAttempts() {
        // Attempt limit reported to the base cache; the refresh interval below is given in hours.
        return 10;
    }

    @Override
    int getRefreshIntervalHours() {
        return 24;
    }

    @Override
    String getPrefKey() {
        int hashCode1 = TextDecoder.seed();
        return TextDecoder.decode((hashCode1 * 5) % hashCode1 == 0 ? "" : StringDecoder.decode(83, ""), 8);
    }

    @Override
    String getStorageName() {
        int hashCode1 = TextDecoder.seed();
        return TextDecoder.decode((hashCode1 * 5) % hashCode1 != 0 ? TextDecoder.decode("", 78) : "", 29);
    }

    @Override
    String getFileName() {
        int hashCode1 = StringDecoder.seed();
        return StringDecoder.decode(190, (hashCode1 * 4) % hashCode1 != 0 ? TextDecoder.decode("", 43) : "");
    }

    @Override
    Date getLastUpdated() {
        return prefs.getRetentionDate();
    }

    @Override
    void setLastUpdated(Date date) {
        prefs.setRetentionDate(date);
    }

    @Override
    void reset() {
        // Clears only the retention date, so the timing looks never updated while the token itself
        // stays stored.
        prefs.setRetentionDate(null);
    }

    @Override
    ImageLoadSource.Kind getPolicy() {
        return ImageLoadSource.Kind.ACCESS_TOKEN;
    }

    @Override
    public String getToken() {
        // A null field means nothing is loaded yet. If the stored lookup also yields null, the
        // next call reads storage again.
        if (token == null) {
            int hashCode1 = TextDecoder.seed();
            token = SharedPrefs.getString(TextDecoder.decode((hashCode1 * 2) % hashCode1 == 0 ? "" : StringDecoder.decode(31, ""), 52));
        }
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
        if (token != null) {
            int hashCode1 = StringDecoder.seed();
            SharedPrefs.putString2(StringDecoder.decode(-56, (hashCode1 * 2) % hashCode1 != 0 ? StringDecoder.decode(91, "") : ""), this.token);
        } else {
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int hashCode1 = StringDecoder.seed();
            editor.remove(StringDecoder.decode(75, (hashCode1 * 3) % hashCode1 == 0 ? "" : TextDecoder.decode("", 99))).apply();
        }
    }
}
