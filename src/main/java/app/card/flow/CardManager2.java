/*
 * Singleton card manager that keeps a DataRecord and its token in AccessTokenStore and tells
 * waiting listeners when a load ends. A successful load stores the record and token and then fires
 * every listener with true. Clearing listeners fires them with false, while reset drops them
 * silently and cancels the fetcher. Before base initialisation the incoming token is compared with
 * the stored one. Static helpers report whether the stored record has data and whether now falls
 * inside its start–end period.
 */
package app.card.flow;

import app.api2.EventReportApiClient;
import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import app.codec.StringCodec;
import app.prefs.UserPrefs;
import app.records.BaseRecord;
import app.records.DataRecord;
import app.storage.AccessTokenStore;
import app.strings.StringTable;
import app.util.AmountFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CardManager2 extends CardManagerBase {
    private static final CardManager2 instance
            = new CardManager2(InstanceHolder.getInstance(),
            AccessTokenStore.getInstance(),
            EventReportApiClient.getInstance(),
            UserPrefs.getInstance(),
            ImageLoader.getInstance());

    private CardManager2(Config config, AccessTokenStore accessTokenStore, EventReportApiClient apiClient, UserPrefs prefs, ImageLoader imageLoader) {
        super(config, accessTokenStore, apiClient, prefs, imageLoader);
    }

    /**
     * Clears the confirmed flag when the record carries a token that differs from the stored one;
     * a record without a token leaves the flag untouched.
     */
    private void verifyIdentifier(BaseRecord record) {
        DataRecord dataRecord = (DataRecord) record;
        String tokenFromRequest = dataRecord.getToken(0);
        String tokenFromStore = tokenStore.getToken();
        if (tokenFromRequest != null && !tokenFromRequest.equals(tokenFromStore)) {
            userPrefs.setConfirmed(false);
        }
    }

    /**
     * True only when a record is stored, both dates parse with the patterns taken from
     * StringTable, and now lies between start and end inclusive; a missing record or an unparsable
     * date yields false.
     */
    public static boolean isWithinValidPeriod() {
        DataRecord dataRecord = (DataRecord) AccessTokenStore.getInstance().getRecord();
        if (dataRecord != null) {
            String startText = dataRecord.getStartDate(0);
            int startSeed = StringTable.seed();
            Date start = AmountFormatter.parseDate(startText, StringTable.decode(-91, startSeed * 5 % startSeed == 0 ? "" : StringCodec.decode("", 101)));
            String endText = dataRecord.getEndDate(0);
            int endSeed = StringTable.seed();
            Date end = AmountFormatter.parseDate(endText, StringTable.decode(5, endSeed * 2 % endSeed != 0 ? StringCodec.decode("", 58) : ""));
            if (start != null && end != null) {
                Calendar startCal = Calendar.getInstance();
                startCal.setTime(start);
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(end);
                Calendar nowCal = Calendar.getInstance();
                return (nowCal.compareTo(startCal) >= 0) && (nowCal.compareTo(endCal) <= 0);
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * A stored record with no entries, or whose first number is zero or negative, counts as having
     * no data.
     */
    public static boolean hasValidData() {
        DataRecord dataRecord = (DataRecord) AccessTokenStore.getInstance().getRecord();
        return dataRecord != null && (dataRecord.getCount() > 0) && (dataRecord.getNumber(0) > 0);
    }

    static class InstanceHolder extends Config {
        private static final InstanceHolder INSTANCE = new InstanceHolder();

        private static InstanceHolder getInstance() {
            return INSTANCE;
        }
    }

    public static CardManager2 getInstance() {
        return instance;
    }

    @Override
    void addListener(Listener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    /**
     * Pending listeners are not dropped silently here: each is told the load failed, and then
     * notifyListeners empties the list.
     */
    @Override
    void clearListeners() {
        this.notifyListeners(false);
    }

    @Override
    void onDataLoaded(BaseRecord record) {
    }

    @Override
    int getPriority(BaseRecord record) {
        return 1;
    }

    @Override
    ImageLoadSource.Kind getState() {
        return ImageLoadSource.Kind.CARD;
    }

    @Override
    TextProvider createFetchCallback() {
        return new TextProvider() {
            @Override
            public String getTitle() {
                int seed = StringCodec.seed();
                return StringCodec.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(53, ""), 171);
            }

            @Override
            public String getMessage() {
                int seed = StringTable.seed();
                return StringTable.decode(111, seed * 5 % seed != 0 ? StringCodec.decode("", 62) : "");
            }
        };
    }

    /**
     * Each listener fires at most once, because the list is cleared under the same lock right
     * after delivery, so later loads reach only newly added listeners.
     */
    @Override
    void notifyListeners(boolean success) {
        synchronized (this.listeners) {
            for (Listener listener : (List<Listener>) this.listeners) {
                listener.onComplete(success);
            }

            this.listeners.clear();
        }
    }

    @Override
    void onSuccess(BaseRecord record) {
        // Storing first means listeners reacting to success already find the new record and token
        // in the store.
        this.storeData(record);
        this.notifyListeners(true);
    }

    @Override
    protected void checkAndInit(BaseRecord record) {
        // The identifier check runs first, so the confirmed flag is already reset by the time the
        // base initialisation runs.
        this.verifyIdentifier(record);
        super.checkAndInit(record);
    }

    /**
     * Unlike clearListeners, waiting listeners get no callback here; they are discarded before the
     * fetch is cancelled.
     */
    public void reset() {
        if (this.listeners != null) {
            synchronized (this.listeners) {
                this.listeners.clear();
            }
        }

        this.fetcher.cancel();
    }

    /**
     * Record and token are saved together, so the next verifyIdentifier compares against this
     * record's first token.
     */
    void storeData(BaseRecord record) {
        DataRecord dataRecord = (DataRecord) record;
        this.tokenStore.save(dataRecord);
        this.tokenStore.setToken(dataRecord.getToken(0));
    }
}
