/*
 * Decides whether a stored date lies after a fixed numeric cutoff, with both the date and the
 * cutoff chosen by state. Each date is formatted with a decoded pattern, parsed to a long and
 * compared numerically. A missing date counts as not past, which keeps AuthStateManager on its
 * two-tier rules.
 */
package com.ixvano.android.dcard.model.statemanager;

import app.prefs.UserPrefs;
import strings.StringDecoder;
import text.TextDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpgradePeriodChecker {
    private final StateManager.State mode;

    public UpgradePeriodChecker(StateManager.State state) {
        this.mode = state;
    }

    // Dates are formatted into numeric keys so they can be compared against the cutoffs
    private Long getUpdateDateKey() {
        Date date = UserPrefs.getInstance().getLastBackupDate();
        if (date == null) {
            return null;
        }
        int key = StringDecoder.key();
        // Long.parseLong throws NumberFormatException if the formatted text is not a plain
        // integer.
        return Long.parseLong(new SimpleDateFormat(StringDecoder.decodeString(key * 5 % key == 0
                ? "" : StringDecoder.decodeString("", 20), 61)).format(date));
    }

    private Long getOpenDateKey() {
        Date date = UserPrefs.getInstance().getEndDate();
        if (date == null) {
            return null;
        }
        int key = TextDecoder.key();
        return Long.parseLong(new SimpleDateFormat(TextDecoder.decodeString(87,
                key * 5 % key == 0 ? "" : StringDecoder.decodeString("", 78))).format(date));
    }

    private boolean isAfterOldCutoff(Long l) {
        // A null key, meaning no stored date, returns false.
        return l != null && 20240123060000L < l;
    }

    private boolean isAfterNewCutoff(Long l) {
        return l != null && 20240125000000L < l;
    }

    public boolean isPastCutoff() {
        // OPEN compares the end-date key with the later cutoff, and any other state compares the
        // backup-date key with the earlier one. Only the chosen key is computed.
        return StateManager.State.OPEN == this.mode ? isAfterNewCutoff(getOpenDateKey()) : isAfterOldCutoff(getUpdateDateKey());
    }
}
