/*
 * Supplies the settings for favorite images to the shared BaseTimedCache: a limit of 12, a timeout
 * of 30, decoded preference, storage and prefix keys, and the FAVORITE image type. Its last-update
 * time is the last-used-date preference in UserPrefs, which getLastUpdated, setLastUpdated and
 * clearStoredValue all use through the inherited prefs field.
 */
package app.storage;

import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import decoder.StringDecoder;
import app.prefs.UserPrefs;
import table.StringTable;
import app.util.FileStore;

import java.util.Date;

public class FavoriteCache extends BaseTimedCache {
    public static FavoriteCache getInstance() {
        return instance;
    }//endmethod

    private static final FavoriteCache instance = new FavoriteCache();

    /**
     * Resets the same last-used-date preference that getLastUpdated reads.
     */
    @Override
    void clearStoredValue() {
        prefs.setLastUsedDate(null);
    }//endmethod

    @Override
    int getLimit() {
        return 12;
    }//endmethod

    @Override
    String getPreferenceKey() {
        int seed = StringDecoder.seed();
        return StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 97)
                                            : "",
                                    142);
    }//endmethod

    @Override
    int getTimeout() {
        return 30;
    }//endmethod

    @Override
    String getStorageKey() {
        int seed = StringTable.seed();
        return StringTable.decode(141,
                                  seed * 3 % seed != 0 ? StringTable.decode(32, "") : "");
    }//endmethod

    @Override
    String getPrefixKey() {
        int seed = StringTable.seed();
        return StringTable.decode(98,
                                  seed * 5 % seed == 0 ? ""
                                          : StringTable.decode(64, ""));
    }//endmethod

    @Override
    ImageLoadSource.Type getType() {
        return ImageLoadSource.Type.FAVORITE;
    }//endmethod

    @Override
    Date getLastUpdated() {
        return prefs.getLastUsedDate();
    }//endmethod

    @Override
    void setLastUpdated(Date date) {
        prefs.setLastUsedDate(date);
    }//endmethod

    /**
     * Private, so this singleton is the only instance and the class cannot be subclassed. It wires
     * in the shared UserPrefs, FileStore and ImageLoader.
     */
    private FavoriteCache() {
        super(UserPrefs.getInstance(),
              FileStore.getInstance(),
              ImageLoader.getInstance());
    }//end
}//end class
