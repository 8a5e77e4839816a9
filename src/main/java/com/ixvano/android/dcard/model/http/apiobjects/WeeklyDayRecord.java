/*
 * Builds seven daily integer amounts from a JSON response, one slot per day starting at midnight
 * eight days before the current period date. fromJson sets that start date first, passes the
 * header to the inherited parseHeader, and passes the body through parseDays, parseBody,
 * parseResult and parseEntries down to parseDayEntry. parseDayEntry adds each entry's amount to
 * the slot whose day matches. It reads getDate, so the start date must be set before any entries
 * are parsed. Failures set the inherited JSON error flag instead of throwing.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.card.flow.PeriodFetcher;
import seedsource.StringTable;
import textfiller.StringDecoder;
import app.util.AmountFormatter;
import app.util.NumberUtils;

public class WeeklyDayRecord extends DCVpassResultInformation
{
	private Date date;
	private int count;
	/**
	 * Seven Integer slots that start at zero; getValue and setValue ignore indexes outside 0 to 6.
	 */
	private List values = newZeroValues();

	public WeeklyDayRecord() {
	}

	public static List newZeroValues() {
		ArrayList result = new ArrayList(7);
		for (int i = 0; i < 7; i++) result.add(Integer.valueOf(0));
		return result;
	}

	/**
	 * When a body object is present, its nested result must exist and parse. When the body is
	 * absent, an error object is required instead. Any error object goes to parseVpassError.
	 * Returns false for a null root, a missing nested result, or neither body nor error.
	 */
	private static boolean parseDays(JSONObject root, WeeklyDayRecord record) {
		if (root == null) return false;

		int seed = StringDecoder.seed();
		JSONObject body = root.optJSONObject(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 114), 6));
		if (body != null) {
			int seed2 = StringDecoder.seed();
			JSONObject result = body.optJSONObject(StringDecoder.decode(seed2 * 5 % seed2 != 0 ? StringDecoder.decode("", 15) : "", 29));
			if (result == null) return false;
			if (!parseBody(result, record)) return false;
		}

		int seed3 = StringDecoder.seed();
		JSONObject error = root.optJSONObject(StringDecoder.decode(seed3 * 4 % seed3 != 0 ? StringTable.lookup(105, "") : "", -44));
		if (error != null) {
			DCVpassResultInformation.parseVpassError(error, record);
		} else if (body == null) {
			return false;
		}

		return true;
	}

	/**
	 * The pattern is decoded at run time; text that cannot be parsed yields null, and the caller
	 * then skips the entry.
	 */
	private static Date parseDate(String dateStr) {
		Calendar calendar = Calendar.getInstance();
		int seed = StringDecoder.seed();
		DateFormat format = new SimpleDateFormat(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.lookup(119, "") : "", 29));
		try {
			return format.parse(dateStr);
		} catch (ParseException e) {
			return null;
		}
	}

	private static void parseDayEntry(JSONObject json, WeeklyDayRecord record) {
		int seed = StringDecoder.seed();
		String dateStr = json.optString(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 35) : "", 98));
		int seed2 = StringDecoder.seed();
		String valueStr = json.optString(StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringDecoder.decode("", 122), 1325));
		if (dateStr == null || valueStr == null) return;
		Date date = parseDate(dateStr);
		if (date == null) return;
		if (!NumberUtils.isNumeric(valueStr)) return;
		int amount = AmountFormatter.parseAmount(valueStr);
		// Single amounts above 999999999 or below -99999999 are dropped; the bounds differ, so
		// -100000000 is skipped while 999999999 is kept.
		if (amount > 999999999 || amount < -99999999) return;
		Calendar targetCal = Calendar.getInstance();
		targetCal.setTime(date);
		Calendar rangeCal = Calendar.getInstance();
		rangeCal.setTime(record.getDate());
		// Add the amount to the slot of the matching day within the seven-day range
		for (int i = 0; i < 7; i++) {
			// compareTo compares exact instants. With a start at midnight of day D, an entry
			// parsed as midnight of D+3 lands in slot 3, while dates outside the seven days or at
			// another time of day match no slot.
			if (rangeCal.compareTo(targetCal) == 0) {
				int existing = record.getValue(i);
				int parsed = AmountFormatter.parseAmount(valueStr);
				// Entries for the same day add together with plain int addition, and the sum is
				// not checked against the single-amount bounds.
				record.setValue(i, existing + parsed);
				return;
			}
			rangeCal.add(Calendar.DATE, 1);
		}
	}

	/**
	 * Delegates to parseResult.
	 */
	private static boolean parseBody(JSONObject json, WeeklyDayRecord record) {
		if (!parseResult(json, record)) return false;
		return true;
	}

	public static WeeklyDayRecord fromJson(JSONObject json) {
		WeeklyDayRecord result = new WeeklyDayRecord();
		Date baseDate = PeriodFetcher.getInstance().getPeriod().getNow();
		// The range starts at midnight eight days before the base date
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(baseDate);
		// For example, a base of 15:42 on the 10th becomes 00:00 on the 2nd, so the slots cover
		// the 2nd through the 8th.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.clear(Calendar.MINUTE);
		calendar.clear(Calendar.SECOND);
		calendar.clear(Calendar.MILLISECOND);
		calendar.add(Calendar.DATE, -8);
		result.setDate(calendar.getTime());

		int seed = StringTable.seed();
		JSONObject header = json.optJSONObject(StringTable.lookup(495, seed * 2 % seed != 0 ? StringTable.lookup(92, "") : ""));
		// A failed header stops before the body is read, so every slot stays zero.
		if (!DCVpassResultInformation.parseHeader(header, result)) {
			result.setJsonError(true);
			return result;
		}

		int seed2 = StringTable.seed();
		JSONObject body = json.optJSONObject(StringTable.lookup(405, seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 33) : ""));
		// A body failure flags the error but still returns the record, keeping any slots filled
		// before the failure.
		if (!parseDays(body, result)) {
			result.setJsonError(true);
		}
		return result;
	}

	public static boolean parseResult(JSONObject json, WeeklyDayRecord record) {
		if (json == null) return false;
		parseEntries(json, record);
		return true;
	}

	private static boolean parseEntries(JSONObject json, WeeklyDayRecord record) {
		int seed = StringDecoder.seed();
		JSONArray arr = json.optJSONArray(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 21) : "", 671));
		// The count is the array length, including elements that are not objects or were skipped,
		// so it is not the number of amounts added; a missing array gives 0.
		int count = 0;
		if (arr != null) {
			count = arr.length();
			for (int i = 0; i < count; i++) {
				JSONObject obj = arr.optJSONObject(i);
				if (obj != null) parseDayEntry(obj, record);
			}
		}
		record.setCount(count);
		return true;
	}

	public int getCount() { return count; }
	public Date getDate() { return date; }
	public int getValue(int index) {
		if (index < 0 || index >= 7) return 0;
		return ((Integer) values.get(index)).intValue();
	}
	public List getValues() { return values; }

	public void setCount(int i) { count = i; }
	public void setDate(Date date) { this.date = date; }
	public void setValue(int i, int value) {
		if (i < 0 || i >= 7) return;
		values.set(i, Integer.valueOf(value));
	}
	/**
	 * Null or lists with fewer than seven elements are ignored. Longer lists keep only their first
	 * seven elements, and each element must be an Integer or the cast throws.
	 */
	public void setValues(List list) {
		if (list == null || list.size() < 7) return;
		values = new ArrayList(7);
		for (int i = 0; i < 7; i++) {
			values.add((Integer) list.get(i));
		}
	}
}
