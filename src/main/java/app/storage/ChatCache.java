/*
 * Supplies the settings for chat images to the shared BaseTimedCache: a limit of 12, a timeout of
 * 30, decoded preference, storage and prefix keys, and the CHAT image type. The last-update time
 * lives in the cutoff-date preference of UserPrefs, which getLastUpdated, setLastUpdated and
 * clearStoredValue all read or write through the inherited prefs field.
 */
package app.storage;

import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import decoder.StringDecoder;
import app.prefs.UserPrefs;
import table.StringTable;
import app.util.FileStore;

import java.util.Date;

public class ChatCache extends BaseTimedCache {
    public static ChatCache getInstance() {
        return instance;
    }//endmethod

    private static final ChatCache instance = new ChatCache();

    /**
     * Resets the same cutoff-date preference that getLastUpdated reads.
     */
    @Override
    void clearStoredValue() {
        prefs.setCutoffDate(null);
    }//endmethod

    @Override
    int getLimit() {
        return 12;
    }//endmethod

    @Override
    String getPreferenceKey() {
        int seed = StringTable.seed();
        return StringTable.decode(3,
                                  seed * 3 % seed != 0 ? StringTable.decode(50, "")
                                          : "");
    }//endmethod

    @Override
    int getTimeout() {
        return 30;
    }//endmethod

    @Override
    String getStorageKey() {
        int seed = StringTable.seed();
        return StringTable.decode(-54,
                                  seed * 4 % seed != 0 ? StringDecoder.decode("", 111)
                                          : "");
    }//endmethod

    @Override
    String getPrefixKey() {
        int seed = StringDecoder.seed();
        return StringDecoder.decode(seed * 4 % seed == 0 ? ""
                                            : StringTable.decode(48, ""),
                                    6);
    }//endmethod

    @Override
    ImageLoadSource.Type getType() {
        return ImageLoadSource.Type.CHAT;
    }//endmethod

    @Override
    Date getLastUpdated() {
        return prefs.getCutoffDate();
    }//endmethod

    @Override
    void setLastUpdated(Date date) {
        prefs.setCutoffDate(date);
    }//endmethod

    /**
     * Protected, so subclasses can still be created. It passes the shared UserPrefs, FileStore and
     * ImageLoader singletons to the base cache.
     */
    protected ChatCache() {
        super(UserPrefs.getInstance(),
              FileStore.getInstance(),
              ImageLoader.getInstance());
    }//end
}//end class
