/*
 * Stores a record as JSON text in a file and hands it back only while it is younger than a given
 * number of hours, counted from a last-updated date that the subclass keeps. save writes the file
 * and then stamps the time. getRecord checks the age before reading and picks the record type from
 * getPolicy and getType. clear removes both the stored value and the file. A token string is also
 * kept in shared preferences under the preference key.
 */
package app.storage;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import app.prefs.UserPrefs;
import app.records.BaseRecord;
import app.records.DataRecord;
import app.records.DeviceRecord;
import app.records.JsonItemFilter;
import app.records.JsonItemFilterV2;
import app.util.FileStore;
import app.util.SharedPrefs;

/**
 * 有効期限付きでファイルに保存する一覧（レコード）のキャッシュ。
 * 最終更新日時（UserPrefs）から有効時間を過ぎたレコードは返さない。
 * 派生クラスは各組の一方（getLimit / getMaxAttempts など）を実装する。
 */
public abstract class BaseTimedCache {

    private static final long HOUR_MS = 60L * 60L * 1000L;

    protected final UserPrefs prefs;
    protected final FileStore fileStore;
    protected final ImageLoader imageLoader;

    protected BaseTimedCache(UserPrefs prefs, FileStore fileStore, ImageLoader imageLoader) {
        this.prefs = prefs;
        this.fileStore = fileStore;
        this.imageLoader = imageLoader;
    }

    /**
     * Each pair of defaults calls its partner, so a subclass must override at least one member of
     * every pair it uses; otherwise the two calls bounce back and forth until the stack overflows.
     */
    int getLimit() {
        return getMaxAttempts();
    }

    int getMaxAttempts() {
        return getLimit();
    }

    String getPreferenceKey() {
        return getPrefKey();
    }

    String getPrefKey() {
        return getPreferenceKey();
    }

    /** 有効時間（時間） */
    int getTimeout() {
        return getRefreshIntervalHours();
    }

    int getRefreshIntervalHours() {
        return getTimeout();
    }

    String getStorageKey() {
        return getFileName();
    }

    String getFileName() {
        return getStorageKey();
    }

    String getPrefixKey() {
        return getStorageName();
    }

    String getStorageName() {
        return getPrefixKey();
    }

    void clearStoredValue() {
        reset();
    }

    void reset() {
        clearStoredValue();
    }

    /**
     * Null here makes getRecord fall through to a plain BaseRecord unless getPolicy returns the
     * access-token kind.
     */
    ImageLoadSource.Type getType() {
        return null;
    }

    ImageLoadSource.Kind getPolicy() {
        return null;
    }

    abstract Date getLastUpdated();

    /**
     * Does nothing by default; a subclass must keep the date given here for getLastUpdated to
     * return it, or save leaves no record of its time.
     */
    void setLastUpdated(Date date) {
    }

    /** レコードを保存し、更新日時を今にする */
    public void save(BaseRecord record) {
        fileStore.writeObjectFile(getPrefixKey(), getStorageKey(), record.toString());
        setLastUpdated(new Date());
    }

    public String getToken() {
        return SharedPrefs.getPreferences().getString(getPreferenceKey(), null);
    }

    public void setToken(String token) {
        SharedPrefs.getPreferences().edit().putString(getPreferenceKey(), token).apply();
    }

    /** 通知先の URL（保存済みのトークン） */
    public String getUrl() {
        return getToken();
    }

    /** 有効時間内か */
    public boolean isValid() {
        Date lastUpdated = getLastUpdated();
        // Example: with a 24-hour timeout the limit is 86,400,000 ms, so a record saved 23 hours
        // ago is valid and one saved 25 hours ago is not; the int times long product is computed
        // as a long.
        return lastUpdated != null
                && System.currentTimeMillis() - lastUpdated.getTime() < getTimeout() * HOUR_MS;
    }

    /** 有効なレコード（期限切れ・未保存なら null） */
    public BaseRecord getRecord() {
        if (!isValid()) {
            return null;
        }
        Object text = fileStore.readObjectFile(getPrefixKey(), getStorageKey());
        // A missing file, or any object that is not text, counts as no record.
        if (!(text instanceof String)) {
            return null;
        }
        try {
            JSONArray entries = new JSONArray((String) text);
            // The access-token kind is checked before any type, so it wins when both are set.
            if (getPolicy() == ImageLoadSource.Kind.ACCESS_TOKEN) {
                return new DataRecord(entries);
            }
            if (getType() == ImageLoadSource.Type.FAVORITE) {
                return new DeviceRecord(entries);
            }
            if (getType() == ImageLoadSource.Type.NOTICE) {
                return new JsonItemFilter(entries);
            }
            if (getType() == ImageLoadSource.Type.CHAT) {
                return new JsonItemFilterV2(entries);
            }
            return new BaseRecord(entries);
        } catch (JSONException e) {
            return null;
        }
    }

    /** 保存したレコードと更新日時を消す */
    public void clear() {
        // The stored value is cleared first, then the file is deleted.
        clearStoredValue();
        fileStore.deleteFile(getPrefixKey(), getStorageKey());
    }
}
