/*
 * Reads two optional strings from a JSON response: a name from one nested object and a label from
 * another, each found by a key that StringDecoder produces at run time. parseInfo is the only
 * writer, so the getters return null until it has run or when the matching object is absent.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;

public class AccountInfo
{
	private String name;
	private String label;

	public AccountInfo() {
	}

	public String getLabel() { return label; }
	public String getName() { return name; }

	/**
	 * A null argument returns at once and keeps any values from an earlier call.
	 */
	public void parseInfo(JSONObject json) {
		if (json == null) return;
		int seed = StringDecoder.seed();
		JSONObject bankAccount = json.optJSONObject(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.lookup(98, ""), 2867));
		if (bankAccount != null) {
			int seed2 = StringDecoder.seed();
			name = bankAccount.optString(StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : StringDecoder.decode("", 11), 6));
		}
		int seed3 = StringDecoder.seed();
		JSONObject uiInfo = json.optJSONObject(StringDecoder.decode(seed3 * 2 % seed3 == 0 ? "" : StringTable.lookup(97, ""), 759));
		if (uiInfo != null) {
			int seed4 = StringDecoder.seed();
			label = uiInfo.optString(StringDecoder.decode(seed4 * 3 % seed4 == 0 ? "" : StringTable.lookup(98, ""), 5));
		}
	}
}
