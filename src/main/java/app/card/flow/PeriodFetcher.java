/*
 * Singleton that loads data for a one- or two-month period and reports back to queued listeners.
 * requestData and requestDataWithDelay are the entry points. The signed-in path and the delayed
 * path fetch through NotificationActionHandler and notify listeners with onPeriodResult. Otherwise
 * requestPage asks VpassDataManager for the first month, and its callbacks go on to further pages
 * of 100 and then the second month, until finish stores the merged counts and calls onFinished.
 * The fields are state shared by all these callbacks: loading blocks overlapping requests,
 * pendingListeners collects callers until one dispatch clears it, and reset returns most of them
 * to idle values.
 */
package app.card.flow;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.prefs.UserPrefs;
import seedsource.StringTable;
import app.storage.CardSettings;
import app.storage.LoginStateManager;
import app.storage.VpassResultCache;
import textfiller.StringDecoder;

import com.ixvano.android.dcard.model.http.apiobjects.ApiObject;
import com.ixvano.android.dcard.model.http.apiobjects.DCVpassResultInformation;
import com.ixvano.android.dcard.model.http.apiobjects.WeeklyDayRecord;
import com.ixvano.android.dcard.model.statemanager.StateManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PeriodFetcher {

    /**
     * Immutable snapshot of the period: a formatted first month, an optional second month that is
     * null when only one month applies, and the moment it was computed.
     */
    public static class Period {
        private final Date now;
        private final String firstMonth;
        private final String secondMonth;

        public Period(String firstMonth, String secondMonth, Date now) {
            this.firstMonth = firstMonth;
            this.secondMonth = secondMonth;
            this.now = now;
        }

        public Date getNow() {
            return now;
        }

        public String getFirstMonth() {
            return firstMonth;
        }

        public String getSecondMonth() {
            return secondMonth;
        }

        @Override
        public String toString() {
            // Builds a label by joining decoded separator texts with the three fields in order:
            // first month, second month, then the time.
            final StringBuilder builder = new StringBuilder();
            int seed = StringTable.seed();
            builder.append(StringTable.decode(6, seed * 2 % seed == 0 ? "" : StringTable.decode(106, "")))
                    .append(firstMonth);
            seed = StringTable.seed();
            builder.append(StringTable.decode(83, seed * 2 % seed == 0 ? "" : StringTable.decode(98, "")))
                    .append(secondMonth);
            seed = StringTable.seed();
            builder.append(StringTable.decode(37, seed * 4 % seed != 0 ? StringTable.decode(90, "") : ""))
                    .append(now);
            seed = StringTable.seed();
            return builder.append(StringTable.decode(125, seed * 2 % seed != 0 ? StringDecoder.decode("", 17) : ""))
                    .toString();
        }
    }

    /**
     * Callbacks for callers of requestData. onPeriodResult receives the success flag of the
     * notification-based fetch paths, and onFinished receives the outcome of the month-by-month
     * path through finish.
     */
    public interface Listener {

        void onPeriodResult(boolean hasMore);

        void onFinished(boolean success);
    }

    /**
     * Created eagerly at class load; the private constructor below keeps any other instance from
     * being made.
     */
    private static final PeriodFetcher instance = new PeriodFetcher();

    /**
     * Running per-position totals, held as a raw list of Integer. newZeroValues fills it with
     * zeros and mergeCounts adds to it; null means no totals are being collected.
     */
    private List counts;

    /**
     * Gate for startIfIdle, which starts a first-month request only while this is 0; requestData
     * sets it back to 0.
     */
    private int attempts = 0;

    /**
     * Set from outside through setProgress, and -1 is the idle value restored by reset.
     * retryWithNextPage reads 100 or more as another page to fetch and 0 to 99 as done.
     */
    private int progress = -1;

    /**
     * True once the second month has been requested in this cycle, so retryWithNextPage asks for
     * it only once; a first-month requestPage clears it.
     */
    private boolean retrying = false;

    private Period period = null;

    /**
     * Page index used by retryWithNextPage. fetchPage receives offset * 100 as its start, so index
     * 2 requests from position 200.
     */
    private int offset = 0;

    /**
     * Callers waiting for the current request. Each dispatch path notifies all of them and then
     * clears the list, so one registration hears about one result.
     */
    private final List pendingListeners = new ArrayList();

    /**
     * Set while a request is outstanding; requestData and requestWithDelay then return 3 instead
     * of starting another.
     */
    private boolean loading = false;

    /**
     * elapsedRealtime at the moment requestWithDelay started its fetch, used to work out how much
     * of the delay is left.
     */
    private long requestStartTime = 0;

    private PeriodFetcher() {
    }

    /**
     * Runs when a page request reports it finished. The first such call while attempts is 0 starts
     * the first-month request instead. Later calls end the cycle with failure only if the cached
     * result carries an error, and otherwise do nothing.
     */
    private void handleErrorResponse() {
        if (!startIfIdle()) {
            final DCVpassResultInformation resultInformation = VpassResultCache.getInstance().getResultInformation();

            if (resultInformation != null && resultInformation.hasError()) {
                finish(false);
            }
        }
    }

    public static PeriodFetcher getInstance() {
        return instance;
    }

    /**
     * Notifies every pending listener with the message handler's success flag. It is used when
     * requestWithDelay finds MessageActionHandler busy and waits on that handler's result.
     */
    private void dispatchResult(MessageActionHandler.Result result) {
        loading = false;
        synchronized (pendingListeners) {
            Iterator iterator = pendingListeners.iterator();
            while (iterator.hasNext()) {
                Listener listener = (Listener) iterator.next();
                listener.onPeriodResult(result.isSuccess());
            }
            pendingListeners.clear();
        }
    }

    /**
     * Picks the next step after a successful status change; an error in the cached result ends the
     * cycle with failure. Example: progress 100 with offset 0 sets offset 1 and fetches from 100,
     * and progress 40 with no second month left finishes with success. Progress -1 with no second
     * month left finishes with failure.
     */
    private void retryWithNextPage(String month, boolean retry) {
        final DCVpassResultInformation resultInformation = VpassResultCache.getInstance().getResultInformation();

        if (resultInformation == null || !resultInformation.hasError()) {
            if (progress >= 100) {
                final int offset = getOffset() + 1;
                setOffset(offset);
                fetchPage(month, offset * 100, retry);

                return;
            }

            // This check comes before the 0 to 99 case, so a period with a second month requests
            // it once even when the first month's progress is already below 100.
            if (hasNextPeriod() && !retrying) {
                retrying = true;
                requestPage(null, true);

                return;
            }

            if (progress >= 0 && progress < 100) {
                finish(true);

                return;
            }
        }

        finish(false);
    }

    // Before the 18th only the next month is used; from the 18th to the 23rd the month after it too;
    // later only the month after next.
    private void createPeriod() {
        // The date pattern for the month strings comes from StringDecoder.
        int seed = StringDecoder.seed();
        final DateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(seed * 2 % seed != 0
                ? StringDecoder.decode("", 82) : "", 3));

        final Calendar gregorianCalendar = Calendar.getInstance();
        final Date now = gregorianCalendar.getTime();
        // Calendar field 5 is DAY_OF_MONTH, and field 2 in the add calls below is MONTH. now is
        // captured before the calendar is moved forward.
        final int day = gregorianCalendar.get(5);

        String secondMonth = null;
        String firstMonth;

        if (day < 18) {
            gregorianCalendar.add(2, 1);
            firstMonth = dateFormat.format(gregorianCalendar.getTime());
        } else if (day <= 23) {
            gregorianCalendar.add(2, 1);
            firstMonth = dateFormat.format(gregorianCalendar.getTime());
            gregorianCalendar.add(2, 1);
            secondMonth = dateFormat.format(gregorianCalendar.getTime());
        } else {
            gregorianCalendar.add(2, 2);
            firstMonth = dateFormat.format(gregorianCalendar.getTime());
        }

        period = new Period(firstMonth, secondMonth, now);
    }

    /**
     * Fetches through NotificationActionHandler and notifies pending listeners with onPeriodResult
     * when the result arrives. If fetch reports it did not start, loading stays false and the
     * pending listeners are dropped without any callback.
     */
    private boolean fetchWithListener() {
        final NotificationActionHandler instance = NotificationActionHandler.getInstance();

        final NotificationActionHandler.ResultListener resultListener = new NotificationActionHandler.ResultListener() {
            @Override
            public void onResult(boolean success, ApiObject apiObject) {
                loading = false;
                synchronized (pendingListeners) {
                    Iterator iterator = pendingListeners.iterator();
                    while (iterator.hasNext()) {
                        Listener listener = (Listener) iterator.next();
                        listener.onPeriodResult(success);
                    }
                    pendingListeners.clear();
                }
            }
        };

        loading = instance.fetch(resultListener);

        if (!loading) {
            pendingListeners.clear();
        }

        return loading;
    }

    /**
     * Requests one page of a month from the given start position. A finished-with-success callback
     * goes to handleErrorResponse and a successful status change to retryWithNextPage. A failed
     * status change finishes with failure unless the cache says a login is needed.
     */
    private void fetchPage(final String month, final int offset, final boolean retry) {
        final VpassDataManager vpassDataManager = VpassDataManager.getInstance();
        final VpassDataManager.RefreshCallback refreshCallback = new VpassDataManager.RefreshCallback() {
            @Override
            public void onFinished(boolean success) {
                if (success) {
                    handleErrorResponse();
                } else {
                    finish(false);
                }
            }

            @Override
            public void onStatusChanged(boolean success) {
                if (success) {
                    retryWithNextPage(month, retry);
                } else {
                    if (!VpassResultCache.getInstance().needsLogin()) {
                        finish(false);
                    }
                }
            }
        };
        vpassDataManager.addAccountListener(month, offset, retry, refreshCallback);
    }

    /**
     * Starts the request for the first month when second is false, or for the second month when it
     * is true. Counts are prepared and the listener registered only when the queue accepts the
     * request, and the return value becomes the new loading flag.
     */
    private boolean requestPage(Listener listener, final boolean second) {
        // A fresh first-month request begins a new cycle, so the second month may be requested
        // again.
        if (!second) {
            retrying = false;
        }

        final Period period = getPeriod();
        String secondMonth;

        // secondMonth is null here when second is true but the period has only one month;
        // hasNextPeriod guards that case in retryWithNextPage.
        if (!second) {
            secondMonth = period.getFirstMonth();
        } else {
            secondMonth = period.getSecondMonth();
        }

        final String month = secondMonth;
        final VpassDataManager instance = VpassDataManager.getInstance();
        final VpassDataManager.RefreshCallback refreshCallback = new VpassDataManager.RefreshCallback() {
            @Override
            public void onFinished(boolean success) {
                if (success) {
                    handleErrorResponse();
                } else {
                    finish(false);
                }
            }

            @Override
            public void onStatusChanged(boolean success) {
                if (success) {
                    retryWithNextPage(month, second);
                } else {
                    if (!VpassResultCache.getInstance().needsLogin()) {
                        finish(false);
                    }
                }
            }
        };
        loading = instance.addQueuedListener(month, second, refreshCallback);

        if (loading) {
            // Existing totals are kept, so data from later pages and from the second month adds
            // onto the first month's counts.
            if (counts == null || counts.isEmpty()) {
                counts = WeeklyDayRecord.newZeroValues();
            }

            // The contains check avoids a second registration when requestData has already added
            // the same listener.
            if (listener != null && pendingListeners != null) {
                synchronized (pendingListeners) {
                    if (!pendingListeners.contains(listener)) {
                        pendingListeners.add(listener);
                    }
                }
            }
        }

        return loading;
    }

    /**
     * Adds each value into counts position by position. Nothing changes if any input is null or
     * the sizes differ. Example: counts [1, 2, 0] and values [3, 0, 5] give [4, 2, 5].
     */
    public synchronized void mergeCounts(WeeklyDayRecord weeklyDayRecord) {
        if (weeklyDayRecord != null && weeklyDayRecord.getValues() != null && counts != null) {
            if (weeklyDayRecord.getValues().size() == counts.size()) {
                final List values = weeklyDayRecord.getValues();
                for (int i = 0; i < counts.size(); ++i) {
                    final List list = counts;
                    list.set(i, (int) list.get(i) + (int) values.get(i));
                }
            }
        }
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Creates the period on first use. requestData recreates it on each request that is not signed
     * in, so the months follow the current day.
     */
    public Period getPeriod() {
        if (period == null) {
            createPeriod();
        }

        return period;
    }

    /**
     * Returns to the idle state but leaves attempts and period untouched, so startIfIdle and
     * hasNextPeriod keep their old values until requestData resets them.
     */
    public void reset() {
        progress = -1;
        retrying = false;
        offset = 0;
        counts = null;
        pendingListeners.clear();
        loading = false;
    }

    /**
     * True only when a period exists and has a second month; this check does not create the
     * period.
     */
    public boolean hasNextPeriod() {
        return period != null && period.getSecondMonth() != null;
    }

    /**
     * Starts the first-month request at most once per cycle, without a listener, and reports
     * whether it did.
     */
    public boolean startIfIdle() {
        if (attempts == 0) {
            ++attempts;
            requestPage(null, false);

            return true;
        } else {
            return false;
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    // Returns 3 if a request is already running, 2 if one was started and 1 if none could be started.
    public int requestData(Listener listener) {
        // The listener is registered before any early return, so when a request is already running
        // it is notified with that request's result.
        if (!pendingListeners.contains(listener)) {
            pendingListeners.add(listener);
        }

        if (loading) {
            return 3;
        } else if (StateManager.getState() == StateManager.State.SIGNED_IN) {
            return fetchWithListener() ? 2 : 1;
        } else {
            // Starting over means zeroed totals, a period for today, and attempts back at 0 so
            // handleErrorResponse can start the first month again.
            counts = WeeklyDayRecord.newZeroValues();
            createPeriod();

            if (attempts > 0) {
                attempts = 0;
            }

            return requestPage(listener, false) ? 2 : 1;
        }
    }

    /**
     * Returns 3 when MessageActionHandler is busy or a request is already loading, and 2 when it
     * started a new delayed fetch.
     */
    public int requestDataWithDelay(Listener listener) {
        return requestWithDelay(true, listener);
    }

    /**
     * Ends the month-by-month cycle. On success with collected totals, it writes them into the
     * cached result, creating a no-data result when none exists. It records the last graph date
     * only when not logged in and the result has no error. Listeners are notified and cleared in
     * every case, and loading is released last.
     */
    public void finish(boolean success) {
        if (success) {
            WeeklyDayRecord resultInformation = VpassResultCache.getInstance().getResultInformation();

            if (counts != null && !counts.isEmpty()) {
                if (resultInformation == null) {
                    resultInformation = VpassResultCache.getInstance().createNoDataResult();
                }

                resultInformation.setValues(counts);
                VpassResultCache.getInstance().setResultInformation(resultInformation);

                if (!LoginStateManager.getInstance().isLoggedIn() && !resultInformation.hasError()) {
                    UserPrefs.getInstance().setLastGraphDate(new Date(System.currentTimeMillis()));
                }
            }
        }

        if (pendingListeners != null) {
            synchronized (pendingListeners) {
                Iterator iterator = pendingListeners.iterator();

                while (iterator.hasNext()) {
                    Listener listener = (Listener) iterator.next();
                    listener.onFinished(success);
                }

                pendingListeners.clear();
            }
        }

        loading = false;
    }

    /**
     * Either waits on a busy MessageActionHandler's result, returns 3 while loading, or starts a
     * delayed fetch and returns 2. Only the fetch branch sets loading.
     */
    private int requestWithDelay(final boolean useDelay, Listener listener) {
        if (!pendingListeners.contains(listener)) {
            pendingListeners.add(listener);
        }

        if (MessageActionHandler.getInstance().isBusy()) {
            // Routes the handler's result through dispatchResult, which notifies and clears
            // pendingListeners.
            MessageActionHandler.getInstance().setResultListener(result -> dispatchResult(result));
            return 3;
        } else if (loading) {
            return 3;
        } else {
            requestStartTime = SystemClock.elapsedRealtime();
            final NotificationActionHandler instance = NotificationActionHandler.getInstance();

            NotificationActionHandler.ResultListener resultListener = new NotificationActionHandler.ResultListener() {
                @Override
                public void onResult(boolean success, ApiObject apiObject) {
                    long now = 0L;

                    // Hold the result back until the configured time since the request has passed.
                    if (useDelay) {
                        // Remaining delay is the warn level times 1000 minus the elapsed
                        // milliseconds, floored at 0. Example: warn level 3 with 1200 ms elapsed
                        // leaves 1800 ms, and with 4000 ms elapsed leaves 0.
                        now = SystemClock.elapsedRealtime() - requestStartTime;
                        now = CardSettings.getInstance().getWarnLevel() * 1000 - now;

                        if (now < 0L) {
                            now = 0L;
                        }
                    }

                    // The notification is posted on the Looper of the thread that delivers the
                    // result. If that thread has none, nothing is posted, so listeners are not
                    // called and loading stays true.
                    final Looper looper = Looper.myLooper();

                    if (looper != null) {
                        final Handler handler = new Handler(looper);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                handler.removeCallbacks(this);
                                loading = false;

                                synchronized (pendingListeners) {
                                    Iterator iterator = pendingListeners.iterator();
                                    while (iterator.hasNext()) {
                                        Listener listener = (Listener) iterator.next();
                                        listener.onPeriodResult(success);
                                    }

                                    pendingListeners.clear();
                                }
                            }
                        }, now);
                    }
                }
            };
            instance.fetchWithDelay(resultListener);
            // loading is set after fetchWithDelay returns; the posted runnable clears it when it
            // runs.
            loading = true;
        }

        return 2;
    }

}
