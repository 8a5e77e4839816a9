/*
 * Keeps entitlement and usage-limit state in UserPrefs through a singleton. updateState first
 * clears both tier flags when the last download predates this year's January switch day, then
 * applies a one-tier or two-tier threshold, depending on whether UpgradePeriodChecker reports its
 * cutoff as passed. incrementMonthCount, refreshPeriodState and resolveStatus form a monthly
 * cycle. Counts rise within a month, crossing configured limits sets remember-me or guest mode,
 * and resolveStatus reports and then consumes those flags. incrementMonthCount must run before
 * refreshPeriodState, because refreshPeriodState stamps the access date with the current time.
 */
package com.ixvano.android.dcard.model.statemanager;

import app.prefs.UserPrefs;

import java.util.Calendar;
import java.util.Date;

public class AuthStateManager {
    private boolean enabled = false;
    /**
     * Created at class load and never reassigned, so getInstance never returns null.
     */
    private static volatile AuthStateManager instance = new AuthStateManager();

    private AuthStateManager() {}

    public static synchronized AuthStateManager getInstance() {
        return instance;
    }

    public void setEnabled(boolean flag) {
        this.enabled = flag;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns true only when this call newly grants a tier and stamps the download date. A repeat
     * call with the same code returns false because the stored flags now match.
     */
    public boolean updateState(int errorCode) {
        boolean ret = false;
        Date date = UserPrefs.getInstance().getLastDownloadDate();
        // Clearing the flags before they are read lets a download made before the switch day be
        // granted again, returning true, once the day has passed.
        if (date != null && isWithinPeriod(date)) {
            UserPrefs.getInstance().setAutoLogin(false);
            UserPrefs.getInstance().setPremiumUser(false);
        }
        boolean autoLogin = UserPrefs.getInstance().getAutoLogin();
        boolean isSubscribeUpdate = UserPrefs.getInstance().getPremiumUser();
        // Before the cutoff the two-tier rules apply; after it only the single base tier can be
        // granted.
        if (isBeforeCutoff(StateManager.getState())) {
            ret = applyCountStateV2(errorCode, autoLogin, isSubscribeUpdate);
        } else {
            ret = applyCountState(errorCode, autoLogin);
        }
        return ret;
    }

    // True when today is on or after the January switch day and the given date is before it
    private boolean isWithinPeriod(Date date) {
        // The hour is set to zero and the smaller fields cleared, so the three calendars compare
        // by day only.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        Calendar newCal = Calendar.getInstance();
        // Month index 0 is January, and the year comes from today. Example in UPDATE state with
        // the switch day on the 23rd: today Jan 24 and a last download on Jan 20 gives true, while
        // a download on Jan 23 gives false.
        newCal.set(cal.get(Calendar.YEAR), 0, StateManager.getState() == StateManager.State.UPDATE ? 23 : 26);
        newCal.set(Calendar.HOUR_OF_DAY, 0);
        newCal.clear(Calendar.MINUTE);
        newCal.clear(Calendar.SECOND);
        newCal.clear(Calendar.MILLISECOND);
        if (cal.compareTo(newCal) < 0 || calendar.compareTo(newCal) >= 0) {
            return false;
        }
        return true;
    }

    private boolean isBeforeCutoff(StateManager.State state) {
        return !new UpgradePeriodChecker(state).isPastCutoff();
    }

    /**
     * A code of 1,000,000 or more sets auto-login and returns true only if it was previously off;
     * premium is cleared either way. For example, 999,999 clears both flags and returns false.
     */
    private boolean applyCountState(int errorCode, boolean autoLogin) {
        boolean isAuthSuccess = false;
        if (errorCode >= 1000000) {
            if (!autoLogin) {
                UserPrefs.getInstance().setLastDownloadDate(new Date());
                isAuthSuccess = true;
            }
            UserPrefs.getInstance().setAutoLogin(true);
            UserPrefs.getInstance().setPremiumUser(false);
        } else {
            UserPrefs.getInstance().setAutoLogin(false);
            UserPrefs.getInstance().setPremiumUser(false);
        }
        return isAuthSuccess;
    }

    /**
     * The 2,000,000 tier checks only the premium flag, so a user moving up from the base tier
     * (auto-login already on) still returns true and gets a new download date.
     */
    private boolean applyCountStateV2(int errorCode, boolean autoLogin, boolean isSubscribeUpdate) {
        boolean isAuthSuccess = false;
        if (errorCode >= 2000000) {
            if (!isSubscribeUpdate) {
                UserPrefs.getInstance().setLastDownloadDate(new Date());
                isAuthSuccess = true;
            }
            UserPrefs.getInstance().setAutoLogin(true);
            UserPrefs.getInstance().setPremiumUser(true);
        } else if (errorCode >= 1000000) {
            if (!autoLogin) {
                UserPrefs.getInstance().setLastDownloadDate(new Date());
                isAuthSuccess = true;
            }
            UserPrefs.getInstance().setAutoLogin(true);
            UserPrefs.getInstance().setPremiumUser(false);
        } else {
            UserPrefs.getInstance().setAutoLogin(false);
            UserPrefs.getInstance().setPremiumUser(false);
        }
        return isAuthSuccess;
    }

    /**
     * A count in the same calendar month as the last access adds one; otherwise the count restarts
     * at 1 and the notified date is cleared. A month change also clears remember-me, but a missing
     * access date does not. The access date itself is left for refreshPeriodState to update.
     */
    public void incrementMonthCount() {
        UserPrefs userPrefs = UserPrefs.getInstance();
        Date date = userPrefs.getLastAccessDate();
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            int currYear = cal.get(Calendar.YEAR);
            int currMon = cal.get(Calendar.MONTH);
            cal.setTime(date);
            int lastYear = cal.get(Calendar.YEAR);
            int lastMon = cal.get(Calendar.MONTH);
            if (currYear == lastYear && currMon == lastMon) {
                userPrefs.setErrorCount(userPrefs.getErrorCount() + 1);
            } else {
                userPrefs.setErrorCount(1);
                userPrefs.setLastNotifiedDate(null);
                userPrefs.setRememberMe(false);
            }
        } else {
            userPrefs.setErrorCount(1);
            userPrefs.setLastNotifiedDate(null);
        }
    }

    /**
     * Guest mode takes priority over remember-me. Because applyResolvedStatus clears the flag it
     * reports, a second call returns the next pending status: with both set, the calls return 1,
     * then 2, then 0.
     */
    public int resolveStatus() {
        int ret = 0;
        if (UserPrefs.getInstance().getGuestMode()) {
            ret = 1;
        } else if (UserPrefs.getInstance().getRememberMe()) {
            ret = 2;
        }
        applyResolvedStatus(ret);
        return ret;
    }

    /**
     * Clearing the download date and both flags makes the next qualifying updateState count as a
     * new grant.
     */
    public void reset() {
        UserPrefs.getInstance().setAutoLogin(false);
        UserPrefs.getInstance().setPremiumUser(false);
        UserPrefs.getInstance().setLastDownloadDate(null);
    }

    /**
     * Status 1 stamps the sync date, which later lets refreshPeriodState skip its guest check for
     * the rest of the last-access month. Status 2 stamps the notified date, which switches the
     * count threshold from pageSize to timeoutSec, and zeroes the count.
     */
    public void applyResolvedStatus(int status) {
        switch (status) {
            case 1:
                UserPrefs.getInstance().setGuestMode(false);
                UserPrefs.getInstance().setLastSyncDate(new Date());
                return;
            case 2:
                UserPrefs.getInstance().setRememberMe(false);
                UserPrefs.getInstance().setLastNotifiedDate(new Date());
                UserPrefs.getInstance().setErrorCount(0);
                return;
            default:
                return;
        }
    }

    public void refreshPeriodState() {
        UserPrefs userPrefs = UserPrefs.getInstance();
        // All three limits must be positive before any flag can be raised; otherwise only the
        // access date is stamped.
        if (userPrefs.getPageSize() > 0 && userPrefs.getTimeoutSec() > 0 && userPrefs.getCacheLimit() > 0) {
            if (userPrefs.getLastNotifiedDate() == null) {
                // Example: with pageSize 3, no notified date and a count of 3, remember-me is set.
                if (userPrefs.getErrorCount() >= userPrefs.getPageSize()) {
                    userPrefs.setRememberMe(true);
                }
            } else if (userPrefs.getErrorCount() >= userPrefs.getTimeoutSec()) {
                userPrefs.setRememberMe(true);
            }
            Date date = userPrefs.getLastAccessDate();
            if (date != null) {
                if (userPrefs.getLastSyncDate() != null) {
                    Calendar cal = Calendar.getInstance();
                    int currYear = cal.get(Calendar.YEAR);
                    int currMon = cal.get(Calendar.MONTH);
                    cal.setTime(date);
                    int lastYear = cal.get(Calendar.YEAR);
                    int lastMon = cal.get(Calendar.MONTH);
                    // Same month as the last access: skip the limit check
                    if (currYear == lastYear && currMon == lastMon) {
                        UserPrefs.getInstance().setLastAccessDate(new Date());
                        return;
                    }
                }
                // Guest mode is set once cacheLimit days have passed since the last access. For
                // example, a last access on the 1st with cacheLimit 10 triggers it from the same
                // time on the 11th onward.
                Calendar limitDate = Calendar.getInstance();
                limitDate.setTime(date);
                limitDate.add(Calendar.DAY_OF_MONTH, userPrefs.getCacheLimit());
                if (Calendar.getInstance().compareTo(limitDate) >= 0) {
                    userPrefs.setGuestMode(true);
                }
            }
        }
        // Both exit paths stamp the access date, so the next run measures its month and day limits
        // from this call.
        UserPrefs.getInstance().setLastAccessDate(new Date());
    }
}
