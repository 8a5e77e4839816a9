/*
 * Turns a server response into a list of ArticleItem entries and looks them up by label. toObject
 * stops on an error code and otherwise has parseItems rebuild the list from a JSON array.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;
import app.util.AmountFormatter;

/**
 * Response holding a list of {@link ArticleItem} entries.
 */
public class ItemList extends DCServerBaseObject {
	private ArrayList items;
	private void parseItems(JSONObject data) {
		// Reset first, so a response without the array key, or with a value that is not an array,
		// leaves items null. An empty array gives an empty list.
		items = null;
		int seed;
		if (data.has(StringTable.decode(48,
				(seed = StringTable.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 58) : ""))) {
			final JSONArray itemsList
					= data.optJSONArray(StringTable.decode(6,
							(seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringTable.decode(29, "")));
			if (itemsList != null) {
				items = new ArrayList<>();
				for (int i = 0; i < itemsList.length(); i++) {
					JSONObject item = itemsList.optJSONObject(i);
					if (item == null) {
						continue;
					}
					try {
						ArticleItem entry = new ArticleItem();
						entry.parseFields(item);
						items.add(entry);
					} catch (IllegalArgumentException exc) {
						// Entries that fail to parse are skipped.
					}
				}
			}
		}
	}

	public ArticleItem findItem(final String name) {
		ArticleItem found = null;
		if (!TextUtils.isEmpty(name) && items != null) {

			// Linear scan that returns the first entry whose label equals name exactly. Entries
			// with empty labels never match. Null comes back when name is empty, when no list
			// exists, or when nothing matches.
			for (final Object obj : items) {
				final ArticleItem item = (ArticleItem) obj;

				final String entry = item.getLabel();
				if (!TextUtils.isEmpty(entry) && entry.equals(name)) {
					found = item;
					break;
				}

			}
		}
		return found;
	}

	@Override
	protected JSONObject toJson() {
		return null;
	}

	@Override
	public void toObject(JSONObject data) {
		super.toObject(data);
		// On an error code, items is not touched, so it keeps whatever a previous call left there.
		if (!AmountFormatter.isSuccess(responseErrorCode)) {
			// Don't bother parsing anything if we have an error response.
			return;
		}

		parseItems(data);
	}
}
