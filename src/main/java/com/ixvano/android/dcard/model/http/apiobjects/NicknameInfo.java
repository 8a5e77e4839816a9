/*
 * Parses an account id and a display name from a JSON object and records in a validity flag
 * whether the name is acceptable. The flag starts true and is only ever cleared, so a second parse
 * cannot restore it. A name is accepted only if its nested object exists, the value is a String, a
 * non-empty value matches a regular expression decoded at run time, and its encoded form fits in
 * 20 bytes.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;
import app.util.Logger;

public class NicknameInfo
{
	private String accountId;
	private String displayName;
	private boolean valid = true;

	public NicknameInfo() {
	}

	/**
	 * Encodes with a charset whose name is decoded at run time. A null string, an unsupported
	 * charset, or more than 20 bytes gives false, and exactly 20 bytes passes.
	 */
	private boolean isWithinByteLimit(String s) {
		if (s == null) return false;
		try {
			int seed = StringDecoder.seed();
			byte[] bytes = s.getBytes(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.lookup(32, ""), 903));
			if (bytes.length <= 20) return true;
		} catch (UnsupportedEncodingException e) {
			return false;
		}

		return false;
	}

	public String getDisplayName() { return displayName; }
	public String getAccountId() { return accountId; }
	public boolean isValid() { return valid; }

	public void parse(JSONObject root) {
		if (root == null) {
			valid = false;
			return;
		}

		int seed = StringDecoder.seed();
		JSONObject result = root.optJSONObject(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 4) : "", 116));
		if (result != null) {
			int seed2 = StringDecoder.seed();
			// The account id is optional: a missing result object leaves it null and does not
			// affect validity.
			accountId = result.optString(StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 117) : "", -12));
		}

		int seed3 = StringDecoder.seed();
		JSONObject extra = root.optJSONObject(StringDecoder.decode(seed3 * 3 % seed3 == 0 ? "" : StringDecoder.decode("", 28), 6));
		if (extra == null) {
			valid = false;
			return;
		}

		try {
			int seed4 = StringDecoder.seed();
			// Uses get rather than optString, so a missing key throws and a non-string value such
			// as a number is rejected instead of being coerced to text.
			Object obj = extra.get(StringDecoder.decode(seed4 * 2 % seed4 == 0 ? "" : StringDecoder.decode("", 74), -4));
			if (!(obj instanceof String)) {
				valid = false;
				return;
			}
			displayName = (String) obj;
			// A non-empty name must match the allowed pattern
			if (displayName.length() > 0) {
				int seed5 = StringDecoder.seed();
				if (!displayName.matches(StringDecoder.decode(seed5 * 4 % seed5 != 0 ? StringDecoder.decode("", 120) : "", 2009))) {
					valid = false;
					return;
				}
			}
		} catch (JSONException e) {
			// Reached when the key is missing; the warning is logged and the name is marked
			// invalid.
			int seed4 = StringDecoder.seed();
			String tag = StringDecoder.decode(seed4 * 3 % seed4 == 0 ? "" : StringTable.lookup(33, ""), -27);
			int seed5 = StringDecoder.seed();
			Logger.logWarnWithThrowable(
				tag,
				StringDecoder.decode(seed5 * 5 % seed5 == 0 ? "" : StringTable.lookup(126, ""), 16),
				e
			);
			valid = false;
			return;
		}
		// An empty name skips the pattern check and passes here with zero bytes, so it counts as
		// valid.
		if (isWithinByteLimit(displayName)) return;
		valid = false;
	}
}
