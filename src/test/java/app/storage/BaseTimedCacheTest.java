/*
 * Checks the timed caches against the dates kept in UserPrefs: after a save the cache is valid,
 * moving its stored date past the cache's timeout makes it invalid, and clear removes the date so
 * it reads as expired.
 */
package app.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.UserPrefs;
import app.records.DataRecord;
import app.records.DeviceRecord;

@RunWith(RobolectricTestRunner.class)
public class BaseTimedCacheTest {

    private static final long HOUR = 60L * 60L * 1000L;

    private static Date hoursAgo(int hours) {
        // HOUR is long, so hours * HOUR is long arithmetic; 29 hours is 104,400,000 ms back.
        return new Date(System.currentTimeMillis() - hours * HOUR);
    }

    @Test
    public void savedCacheStaysFreshForItsTimeoutHoursThenExpires() {
        UserPrefs prefs = UserPrefs.getInstance();
        FavoriteCache favorites = FavoriteCache.getInstance(); // 30 hours
        prefs.setLastUsedDate(null);
        favorites.save(new DeviceRecord(new JSONArray()));
        assertTrue(favorites.isValid());
        // 29 hours back is inside the 30-hour timeout, so the cache stays valid; 31 hours is past
        // it.
        prefs.setLastUsedDate(hoursAgo(29));
        assertTrue(favorites.isValid());
        prefs.setLastUsedDate(hoursAgo(31));
        assertFalse(favorites.isValid());
        // An expired cache hands back no record.
        assertNull(favorites.getRecord());
    }

    @Test
    public void clearedCacheHasNoUpdateTimeAndIsExpired() {
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setCutoffDate(new Date());
        ChatCache.getInstance().clear();
        // Clearing ChatCache sets the cutoff date to null, and with no date the cache reads as
        // expired.
        assertNull(prefs.getCutoffDate());
        assertFalse(ChatCache.getInstance().isValid());
    }

    @Test
    public void tokenStoreUsesItsOwnTimeoutAndResetThroughTheOtherOverrideOfEachPair() {
        UserPrefs prefs = UserPrefs.getInstance();
        AccessTokenStore store = AccessTokenStore.getInstance(); // 24 hours, getRefreshIntervalHours/reset
        prefs.setRetentionDate(null);
        store.save(new DataRecord(new JSONArray()));
        assertTrue(store.isValid());
        // 25 hours is past the store's 24-hour timeout, even though it would still be fresh for a
        // 30-hour cache.
        prefs.setRetentionDate(hoursAgo(25));
        assertFalse(store.isValid());
        store.clear();
        assertNull(prefs.getRetentionDate());
        // After clear, the retention date is gone and the store stays invalid.
        assertFalse(store.isValid());
    }
}
