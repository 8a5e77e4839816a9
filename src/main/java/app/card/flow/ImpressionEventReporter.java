/*
 * EventReporter for home rotation item impressions, backed by ChatCache, the shared report API
 * client, user prefs and the image loader. sendEvent posts one item's JSON and sendBatch posts a
 * JSON array, both to ChatCache's URL, with completion listeners that ignore the outcome. Results
 * come back through handleResult, which saves the record into store as a JsonItemFilterV2 and then
 * tells every pending listener true. getType reports the CHAT kind.
 */
package app.card.flow;

import app.api2.EventReportApiClient;
import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import model.HomeRotationItem;
import app.codec.StringDecoder;
import app.prefs.UserPrefs;
import app.records.BaseRecord;
import app.records.JsonItemFilterV2;
import app.storage.ChatCache;
import app.text.StringTable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImpressionEventReporter extends EventReporter {
    /**
     * Supplies the single shared Config instance used by the public constructor.
     */
    static class Holder extends EventReporter.Config {
        private static final EventReporter.Config instance = new Holder();

        private static EventReporter.Config getHolderInstance() {
            return instance;
        }
    }

    private ImpressionEventReporter(EventReporter.Config holder, ChatCache cache, EventReportApiClient api, UserPrefs prefs, ImageLoader imageLoader) {
        super(holder, cache, api, prefs, imageLoader);
    }

    /**
     * Wires in the singleton cache, API client, prefs and image loader.
     */
    public ImpressionEventReporter() {
        this(Holder.getHolderInstance(), ChatCache.getInstance(), EventReportApiClient.getInstance(), UserPrefs.getInstance(), ImageLoader.getInstance());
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
        return ImageLoadSource.Kind.CHAT;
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
                return StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 120) : "", 275);
            }

            @Override
            public String getSecondary() {
                int seed = StringTable.seed();
                return StringTable.decode(180, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 26));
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

    public void sendEvent(HomeRotationItem item) {
        int seed = StringDecoder.seed();
        StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(115, "") : "", 3);
        // The item's JSON is posted as returned by toJson.
        post(ChatCache.getInstance().getUrl(), item.toJson(), new EventReporter.CompletionListener() {
            @Override
            public void onComplete(boolean success) {
            }
        });
    }

    void storeResult(BaseRecord record) {
        // Any record that is not a JsonItemFilterV2 throws ClassCastException here.
        store.save((JsonItemFilterV2) record);
    }

    /**
     * Every element must be a HomeRotationItem. Entries whose toJson returns null are skipped, and
     * an empty list still posts an empty array.
     */
    public void sendBatch(ArrayList batch) {
        int seed = StringDecoder.seed();
        StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(102, ""), 113);
        JSONArray payload = new JSONArray();
        Iterator it = batch.iterator();
        while (it.hasNext()) {
            JSONObject item = ((HomeRotationItem) it.next()).toJson();
            if (item != null) {
                payload.put(item);
            }
        }
        postAll(ChatCache.getInstance().getUrl(), payload, new EventReporter.CompletionListener() {
            @Override
            public void onComplete(boolean success) {
            }
        });
    }
}
