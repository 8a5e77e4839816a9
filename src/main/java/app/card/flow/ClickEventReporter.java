/*
 * EventReporter for banner click events, backed by NoticeCache, the shared report API client, user
 * prefs and the image loader. sendEvent posts one banner's JSON and sendBatch posts a JSON array,
 * both to NoticeCache's URL, with completion listeners that ignore the outcome. Results come back
 * through handleResult, which saves the record into store as a JsonItemFilter and then tells every
 * pending listener true. getType reports the NOTICE kind.
 */
package app.card.flow;

import app.api2.EventReportApiClient;
import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import model.BannerViewModel;
import app.codec.StringDecoder;
import app.prefs.UserPrefs;
import app.records.BaseRecord;
import app.records.JsonItemFilter;
import app.storage.NoticeCache;
import app.text.StringTable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClickEventReporter extends EventReporter {
    /**
     * Supplies the single shared Config instance used by the public constructor.
     */
    static class Holder extends EventReporter.Config {
        private static final EventReporter.Config instance = new Holder();

        private static EventReporter.Config getHolderInstance() {
            return instance;
        }
    }

    private ClickEventReporter(EventReporter.Config holder, NoticeCache cache, EventReportApiClient api, UserPrefs prefs, ImageLoader imageLoader) {
        super(holder, cache, api, prefs, imageLoader);
    }

    /**
     * Wires in the singleton cache, API client, prefs and image loader.
     */
    public ClickEventReporter() {
        this(Holder.getHolderInstance(), NoticeCache.getInstance(), EventReportApiClient.getInstance(), UserPrefs.getInstance(), ImageLoader.getInstance());
    }

    @Override
    void addPending(EventReporter.CompletionListener listener) {
        // Locks the same list that flushPending iterates, so an add cannot interleave with a
        // flush.
        synchronized (this.pendingListeners) {
            this.pendingListeners.add(listener);
        }
    }

    @Override
    void flush() {
    }

    @Override
    void handleResult(BaseRecord record) {
        // Pending listeners are told of success only after the record has been saved.
        storeResult(record);
        flushPending(true);
    }

    @Override
    int getResultCode(BaseRecord record) {
        return record.getCode();
    }

    @Override
    ImageLoadSource.Kind getType() {
        return ImageLoadSource.Kind.NOTICE;
    }

    /**
     * Both strings are decoded again on every call; nothing is cached.
     */
    @Override
    EventReporter.Payload createPayload() {
        return new EventReporter.Payload() {
            @Override
            public String getPrimary() {
                int seed = StringDecoder.seed();
                return StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 74), 611);
            }

            @Override
            public String getSecondary() {
                int seed = StringDecoder.seed();
                return StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(92, ""), 2079);
            }
        };
    }

    @Override
    void flushPending(boolean success) {
        // Each queued listener is called once with the flag while the lock is held, and the list
        // is then cleared, so a listener fires at most once per addPending.
        synchronized (this.pendingListeners) {
            Iterator it = this.pendingListeners.iterator();
            while (it.hasNext()) {
                ((EventReporter.CompletionListener) it.next()).onComplete(success);
            }
            this.pendingListeners.clear();
        }
    }

    @Override
    void onEmpty(BaseRecord record) {
    }

    public void sendEvent(BannerViewModel banner) {
        int seed = StringTable.seed();
        StringTable.decode(387, seed * 3 % seed == 0 ? "" : StringTable.decode(35, ""));
        // The banner's JSON is posted as returned by toJson.
        post(NoticeCache.getInstance().getUrl(), banner.toJson(), new EventReporter.CompletionListener() {
            @Override
            public void onComplete(boolean success) {
            }
        });
    }

    void storeResult(BaseRecord record) {
        // Any record that is not a JsonItemFilter throws ClassCastException here.
        store.save((JsonItemFilter) record);
    }

    /**
     * Every element must be a BannerViewModel. Entries whose toJson returns null are skipped, and
     * an empty list still posts an empty array.
     */
    public void sendBatch(ArrayList banners) {
        int seed = StringTable.seed();
        StringTable.decode(78, seed * 4 % seed == 0 ? "" : StringTable.decode(22, ""));
        JSONArray payload = new JSONArray();
        Iterator it = banners.iterator();
        while (it.hasNext()) {
            JSONObject banner = ((BannerViewModel) it.next()).toJson();
            if (banner != null) {
                payload.put(banner);
            }
        }
        postAll(NoticeCache.getInstance().getUrl(), payload, new EventReporter.CompletionListener() {
            @Override
            public void onComplete(boolean success) {
            }
        });
    }
}
