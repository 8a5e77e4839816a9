/*
 * EventReporter backed by FavoriteCache and reporting the FAVORITE kind. Results are saved into
 * store as a DeviceRecord. Unlike the click and impression reporters, it keeps no pending
 * listeners: addPending and flushPending do nothing, and handleResult only stores the record. No
 * send methods are declared here.
 */
package app.card.flow;

import app.api2.EventReportApiClient;
import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import app.codec.StringDecoder;
import app.prefs.UserPrefs;
import app.records.BaseRecord;
import app.records.DeviceRecord;
import app.storage.BaseTimedCache;
import app.storage.FavoriteCache;
import app.text.StringTable;

public class ViewEventReporter extends EventReporter {

    /**
     * Supplies the single shared Config instance used by the public constructor.
     */
    static class InstanceHolder extends EventReporter.Config {
        private static final InstanceHolder instance = new InstanceHolder();

        public static InstanceHolder getInstance() {
            return instance;
        }
    }

    private ViewEventReporter(EventReporter.Config holder, BaseTimedCache timedCache, EventReportApiClient api, UserPrefs prefs, ImageLoader imageLoader) {
        super(holder, timedCache, api, prefs, imageLoader);
    }

    /**
     * Wires in FavoriteCache as the timed cache, plus the shared API client, prefs and image
     * loader.
     */
    public ViewEventReporter() {
        this(InstanceHolder.getInstance(), FavoriteCache.getInstance(), EventReportApiClient.getInstance(), UserPrefs.getInstance(), ImageLoader.getInstance());
    }

    @Override
    void addPending(EventReporter.CompletionListener listener) {
    }

    @Override
    void flush() {
    }

    @Override
    void handleResult(BaseRecord recordResult) {
        // The record is only stored; no listener is notified.
        storeResult(recordResult);
    }

    @Override
    int getResultCode(BaseRecord recordResult) {
        return recordResult.getCode();
    }

    @Override
    ImageLoadSource.Kind getType() {
        return ImageLoadSource.Kind.FAVORITE;
    }

    /**
     * Both strings are decoded again on every call; nothing is cached.
     */
    @Override
    EventReporter.Payload createPayload() {
        return new EventReporter.Payload() {
            @Override
            public String getPrimary() {
                int seed = StringTable.seed();
                return StringTable.decode(121, seed * 2 % seed != 0 ? StringDecoder.decode("", 62) : "");
            }

            @Override
            public String getSecondary() {
                int seed = StringDecoder.seed();
                return StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 103) : "", 4);
            }
        };
    }

    @Override
    void flushPending(boolean isSync) {
    }

    @Override
    void onEmpty(BaseRecord record) {
    }

    void storeResult(BaseRecord recordResult) {
        // Any record that is not a DeviceRecord throws ClassCastException here.
        store.save((DeviceRecord) recordResult);
    }
}
