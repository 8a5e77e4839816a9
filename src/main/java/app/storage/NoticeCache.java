/*
 * Supplies the settings for notice images to the shared BaseTimedCache: a limit of 12, a timeout
 * of 30, decoded preference, storage and prefix keys, and the NOTICE image type. Its last-update
 * time is stored in the review-date preference of UserPrefs, which getLastUpdated, setLastUpdated
 * and clearStoredValue all use through the inherited prefs field.
 */
package app.storage;

import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import decoder.StringDecoder;
import app.prefs.UserPrefs;
import table.StringTable;
import app.util.FileStore;

import java.util.Date;

public class NoticeCache extends BaseTimedCache {
    public static NoticeCache getInstance() {
        return instance;
    }//endmethod

    private static final NoticeCache instance = new NoticeCache();

    /**
     * Resets the same review-date preference that getLastUpdated reads.
     */
    @Override
    void clearStoredValue() {
        prefs.setReviewDate(null);
    }//endmethod

    @Override
    int getLimit() {
        return 12;
    }//endmethod

    @Override
    String getPreferenceKey() {
        int seed = StringTable.seed();
        return StringTable.decode(-31,
                                  seed * 5 % seed != 0 ? StringDecoder.decode("", 68)
                                          : "");
    }//endmethod

    @Override
    int getTimeout() {
        return 30;
    }//endmethod

    @Override
    String getStorageKey() {
        int seed = StringTable.seed();
        return StringTable.decode(-5,
                                  seed * 5 % seed != 0 ? StringDecoder.decode("", 40) : "");
    }//endmethod

    @Override
    String getPrefixKey() {
        int seed = StringTable.seed();
        return StringTable.decode(67,
                                  seed * 5 % seed == 0 ? ""
                                          : StringDecoder.decode("", 108));
    }//endmethod

    @Override
    ImageLoadSource.Type getType() {
        return ImageLoadSource.Type.NOTICE;
    }//endmethod

    @Override
    Date getLastUpdated() {
        return prefs.getReviewDate();
    }//endmethod

    @Override
    void setLastUpdated(Date date) {
        prefs.setReviewDate(date);
    }//endmethod

    /**
     * Protected, so subclasses can be created. It hands the shared UserPrefs, FileStore and
     * ImageLoader singletons to the base cache.
     */
    protected NoticeCache() {
        super(UserPrefs.getInstance(),
              FileStore.getInstance(),
              ImageLoader.getInstance());
    }//end
}//end class
