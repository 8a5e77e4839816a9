/*
 * Reads one entry from a DeviceRecord into immutable fields and offers checks on it. The
 * constructor fetches the JSON object at the given offset once. It then pulls every int and string
 * field from that object through the record's getInt and getString, with each key computed by
 * StringTable.decode. Nothing changes after construction, so the getters always return the values
 * read then. isValid and hasName pass the name and time fields to helper checks inherited from the
 * parent type.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

import app.records.DeviceRecord;
import seedsource.StringTable;
import textfiller.StringDecoder;

/**
 * Entry read from the JSON object at a given index of a {@link DeviceRecord}.
 */
public class ItemDetail extends ApiValidator {

	/**
	 * Read as an int through getInt; count, weight, size and depth are read the same way.
	 */
	private final int priority;

	private final String code;

	private final String type;

	private final int count;

	private final String name;

	private final int weight;

	private final String label;

	private final String summary;

	private final int size;

	private final String category;

	private final String source;

	private final String target;

	private final int depth;

	private final String region;

	private final String startTime;

	private final String endTime;

	public ItemDetail(DeviceRecord data, final int offset) {
		// The entry is fetched once and reused for all sixteen lookups. parseFields is not
		// involved, so every final field must be assigned here.
		JSONObject entry = data.getJsonAt(offset);
		int seed;
		priority = data.getInt(entry, StringTable.decode(46,
				(seed = StringTable.seed()) * 5 % seed != 0 ? StringTable.decode(35, "") : "")) ;
		type = data.getString(entry, StringTable.decode(57,
				(seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringTable.decode(41, ""))) ;
						
		code = data.getString(entry, StringTable.decode(-111,
				(seed = StringTable.seed()) * 2 % seed != 0 ? StringDecoder.decode("", 42) : ""));
		count = data.getInt(entry, StringTable.decode(6,
				(seed = StringTable.seed()) * 4 % seed == 0 ? "" : StringTable.decode(24, ""))) ;
		name = data.getString(entry, StringTable.decode(137,
				(seed = StringTable.seed()) * 4 % seed == 0 ? "" : StringTable.decode(40, "")));
		weight = data.getInt(entry, StringTable.decode(329,
				(seed = StringTable.seed()) * 5 % seed == 0 ? "" : StringTable.decode(20, ""))) ;
		label = data.getString(entry, StringTable.decode(168,
				(seed = StringTable.seed()) * 5 % seed == 0 ? "" : StringDecoder.decode("", 25)));
		summary = data.getString(entry, StringTable.decode(37,
				(seed = StringTable.seed()) * 2 % seed != 0 ? StringTable.decode(9, "") : "")) ;
		size = data.getInt(entry, StringTable.decode(101,
				(seed = StringTable.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 121) : ""));
		category = data.getString(entry, StringTable.decode(2679,
				(seed = StringTable.seed()) * 5 % seed == 0 ? "" : StringTable.decode(40, "")));
		source = data.getString(entry, StringTable.decode(3465,
				(seed = StringTable.seed()) * 4 % seed == 0 ? "" : StringTable.decode(26, "")));
		target = data.getString(entry, StringTable.decode(32,
				(seed = StringTable.seed()) * 4 % seed != 0 ? StringTable.decode(74, "") : ""));
		depth = data.getInt(entry, StringTable.decode(5,
				(seed = StringTable.seed()) * 3 % seed != 0 ? StringDecoder.decode("", 37) : ""));
		region = data.getString(entry, StringTable.decode(-4,
				(seed = StringTable.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 99) : ""));
		startTime = data.getString(entry, StringTable.decode(2,
				(seed = StringTable.seed()) * 3 % seed != 0 ? StringDecoder.decode("", 10) : ""));
		endTime = data.getString(entry, StringTable.decode(735,
				(seed = StringTable.seed()) * 3 % seed == 0 ? "" : StringDecoder.decode("", 27)));
	}

	public String getLabel() {
		return label;
	}

	public int getWeight() {
		return weight;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public int getPriority() {
		return priority;
	}

	public String getCode() {
		return code;
	}

	public String getSummary() {
		return summary;
	}

	/**
	 * Delegates to isInOtherList with the raw name; no normalization is applied first.
	 */
	public boolean hasName() {
		return isInOtherList(name);
	}

	/**
	 * Test whether the name passes its check and the start and end times
	 * form a valid range.
	 * 
	 * @return true if both checks pass.
	 */
	public boolean isValid() {

		// The checks run in order and stop at the first failure. A name rejected by
		// isValidNumericCode returns false before the dates are normalized or compared.
		if (!isValidNumericCode(name)) {
			return false;
		}

		// Both time strings pass through normalizeDate before isDateInRange compares them. The
		// range check therefore sees the normalized forms, not the raw values read in the
		// constructor.
		return isDateInRange(normalizeDate(startTime), normalizeDate(endTime));
	}

	/*
	 * ================ Passthrough accessors ================
	 */

	public String getSource() {
		return source;
	}

	public String getCategory() {
		return category;
	}

	public int getSize() {
		return size;
	}

	public String getTarget() {
		return target;
	}

	public int getDepth() {
		return depth;
	}

	public String getRegion() {
		return region;
	}

	public String getType() {
		return type;
	}
}
