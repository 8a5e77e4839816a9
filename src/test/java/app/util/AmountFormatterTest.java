/*
 * Exercises AmountFormatter's shared tap throttle, comma-grouped amount formatting, strict date
 * parsing and display date formatting; each failure gives null or returns the input unchanged.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** Plain JUnit: the class under test is loaded fresh here, so the tap timer starts unset. */
public class AmountFormatterTest {

    @Test
    public void tapThrottleNamesShareOneSecondTimerAndFirstTapPasses() {
        // An uptime of only 100 ms shows that the unset timer does not block the first tap.
        long boot = 100L; // elapsedRealtime just after boot: the first tap must still pass
        assertFalse(AmountFormatter.isDoubleTap(boot));
        // 1099 is 999 ms after the tap that passed at 100, which is under one second, so this
        // other name reports it as throttled too.
        assertTrue(AmountFormatter.isRapidClick(boot + 999));     // same timer, other name
        assertTrue(AmountFormatter.isThrottled(boot + 500));
        // The throttled taps at 1099 and 600 did not move the timer, so 1100 is a full 1000 ms
        // after 100 and passes, restarting the timer at 1100.
        assertFalse(AmountFormatter.isDoubleClick(boot + 1000));  // 1000 ms after the last passed tap
        // 1600 is only 500 ms after 1100, so it is throttled.
        assertTrue(AmountFormatter.isDebounced(boot + 1500));     // timer restarted at boot + 1000
        // 300 is earlier than the last passed tap at 1100; the backward gap passes and restarts
        // the timer at 300, so 301 is throttled.
        assertFalse(AmountFormatter.isWithinInterval(boot + 200)); // clock went back: passes, restarts
        assertTrue(AmountFormatter.isClickTooSoon(boot + 201));
    }

    @Test
    public void formatsAmountsWithThousandsCommasAndLeavesNonNumbersAlone() {
        assertEquals("1,234,567", AmountFormatter.formatAmount("1234567"));
        // Input that already holds commas is returned as it is.
        assertEquals("1,234", AmountFormatter.formatAmount("1,234")); // already formatted
        assertEquals("12a", AmountFormatter.formatAmount("12a"));
        assertEquals("", AmountFormatter.formatAmount(""));
        // parseAmount undoes the grouping and gives back the plain number.
        assertEquals(1234567, AmountFormatter.parseAmount(AmountFormatter.formatAmount("1234567")));
    }

    @Test
    public void amountKeepsCommaGroupingWhateverTheDeviceLocale() {
        Locale saved = Locale.getDefault();
        try {
            // A German default locale would group with dots, so this shows the amount grouping
            // does not follow the device locale.
            Locale.setDefault(Locale.GERMANY);
            assertEquals("1,234,567", AmountFormatter.formatAmount("1234567"));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void parsesDatesStrictlyAndReturnsNullOnFailure() {
        Date date = AmountFormatter.parseDate("20240229", "yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        assertEquals(2024, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, calendar.get(Calendar.MONTH));
        assertEquals(29, calendar.get(Calendar.DAY_OF_MONTH));
        // 2023 is not a leap year, and strict parsing rejects 29 February instead of rolling it
        // over to 1 March.
        assertNull(AmountFormatter.parseDate("20230229", "yyyyMMdd")); // no such day: not rolled over
        assertNull(AmountFormatter.parseDate("2024/01/05", "yyyyMMdd"));
        // An invalid pattern gives null rather than an exception.
        assertNull(AmountFormatter.parseDate("20240105", "bad pattern q"));
        assertNull(AmountFormatter.parseDate(null, "yyyyMMdd"));
    }

    @Test
    public void formatsServerDatesForDisplayAndKeepsWhatDoesNotParse() {
        assertEquals("2024/01/05", AmountFormatter.formatDate("20240105"));
        // The input does not fit the expected server format, so it comes back unchanged.
        assertEquals("2024-13-01", AmountFormatter.formatDate("2024-13-01"));
        // This three-argument form returns null on a bad output pattern, unlike the one-argument
        // form, which keeps its input.
        assertNull(AmountFormatter.formatDate("20240105", "yyyyMMdd", "bad pattern q"));
        assertNull(AmountFormatter.formatDate((Date) null, "yyyy"));
    }
}
