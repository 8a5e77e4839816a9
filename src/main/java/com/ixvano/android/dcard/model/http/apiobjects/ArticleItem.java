/*
 * Holds one article-like entry parsed from a JSON object. parseFields fills seven string fields,
 * and each one is looked up through getRequiredString under a key computed by
 * StringDecoder.decode. Plain getters expose the fields. ItemList creates one instance per array
 * element and calls parseFields on it.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;

/**
 * Entry of the list held by {@link ItemList}.
 */
public class ArticleItem extends ApiValidator {

	private String label;

	private String summary;

	private String category;

	private String imageUrl;

	private String link;

	private String author;

	private String date;

	/**
	 * Every field starts as an empty string, so the getters return "" rather than null on an
	 * instance whose parseFields has not run.
	 */
	public ArticleItem() {
		label = "";
		summary = "";
		category = "";
		imageUrl = "";
		link = "";
		author = "";
		date = "";
	}

	@Override
	protected void parseFields(JSONObject data) {
		// The parent's parsing runs first, and the fields are then assigned one by one. If any
		// lookup throws, the fields set earlier keep their new values and the rest keep their
		// previous ones.
		super.parseFields(data);
		int seed;
		label = getRequiredString(data, StringDecoder.decode(
				(seed = StringDecoder.seed()) * 4 % seed != 0 ? StringTable.decode(90, "") : "", -62));
		summary = getRequiredString(data, StringDecoder.decode(
				(seed = StringDecoder.seed()) * 2 % seed == 0 ? "" : StringTable.decode(52, ""), 92));
		category = getRequiredString(data, StringDecoder.decode(
				(seed = StringDecoder.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 40), 140));
		imageUrl = getRequiredString(data, StringDecoder.decode(
				(seed = StringDecoder.seed()) * 2 % seed == 0 ? "" : StringTable.decode(32, ""), 4));
		link = getRequiredString(data, StringDecoder.decode(
				(seed = StringDecoder.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 44) : "", 17));
		author = getRequiredString(data, StringDecoder.decode(
				(seed = StringDecoder.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 21) : "", 12));
		date = getRequiredString(data, StringDecoder.decode(
				(seed = StringDecoder.seed()) * 4 % seed != 0 ? StringTable.decode(15, "") : "", 4));
	}

	public String getSummary() {
		return summary;
	}

	public String getCategory() {
		return category;
	}

	public String getLink() {
		return link;
	}

	public String getLabel() {
		return label;
	}

	public String getDate() {
		return date;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getAuthor() {
		return author;
	}
}
