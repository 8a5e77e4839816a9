/*
 * Reads four optional strings from a server JSON object through optString, each under a key
 * computed by StringDecoder.decode. Getters expose text, link and footer.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;

public class ServerMessage extends DCServerBaseObject {
	private String text;
	private String link;
	private String heading;
	private String footer;

	@Override
	protected JSONObject toJson() {
		return new JSONObject();
	}

	@Override
	public void toObject(JSONObject data) {
		// Null input returns early and leaves the fields null. super.toObject is not called, so
		// inherited response fields are not read from data here.
		if (data == null) {
			return;
		}

		int seed;
		// optString returns "" for an absent key, so after a non-null object each field is
		// non-null.
		text = data.optString(StringDecoder.decode(

				(seed = StringDecoder.seed()) * 5 % seed == 0 ? ""
						: StringDecoder.decode("", 98), 72));

		link = data.optString(StringDecoder.decode(

				(seed = StringDecoder.seed()) * 2 % seed == 0 ? "" :
						StringDecoder.decode("", 67), -1));

		heading = data.optString(StringDecoder.decode(

				(seed = StringDecoder.seed()) * 3 % seed != 0 ? StringTable.decode(98, "") : "", 6));

		footer = data.optString(StringDecoder.decode(

				(seed = StringDecoder.seed()) * 3 % seed == 0 ? "" : StringTable.decode(
						8, ""), 27));

	}

	public String getFooter() {
		return footer;
	}

	public String getLink() {
		return link;
	}

	public String getText() {
		return text;
	}
}
