/*
 * Holds one post-like record parsed from JSON. parseFields reads twenty fields through
 * getRequiredInt, getRequiredIntStrict and getRequiredString, each under a key computed by
 * StringTable.decode, and it rejects any type outside 0 to 4. isValid then runs a chain of
 * inherited checks over a subset of those fields, and hasName tests the name against another list.
 * The constructor sets every field to zero or an empty string, so the getters return defaults
 * before parsing.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;

import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;

public class PostDetail extends ApiValidator implements Serializable {

	private int sequence;

	private String name;

	private int type;

	private String title;

	private String description;

	private int level;

	private String url;

	private String imageUrl;

	private String code;

	private int rank;

	private String owner;

	private String note;

	private String tag;

	private int width;

	private int height;

	private int xPos;

	private int yPos;

	private int scale;

	private int flags;

	private int extra;

	public PostDetail() {
		sequence = 0;
		name = "";
		type = 0;
		title = "";
		description = "";
		level = 0;
		url = "";
		imageUrl = "";
		code = "";
		rank = 0;
		owner = "";
		note = "";
		tag = "";
		width = 0;
		height = 0;
		xPos = 0;
		yPos = 0;
		scale = 0;
		flags = 0;
		extra = 0;
	}

	@Override
	protected void parseFields(JSONObject data) {
		// Parent fields are parsed first. The assignments then run in order, so a throw partway
		// through leaves the later fields at their defaults or prior values.
		super.parseFields(data);
		int seed;
		sequence = getRequiredInt(data, StringTable.decode(161,
				(seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 8)));
		name = getRequiredString(data, StringTable.decode(4,
				(seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 60)));
		// Unlike the other ints, type is read with the strict variant, and it is validated
		// immediately, before any later field is read.
		type = getRequiredIntStrict(data, StringTable.decode(1575,
				(seed = StringTable.seed()) * 5 % seed != 0 ? StringTable.decode(30, "") : ""));
		// Accepts only 0, 1, 2, 3 and 4. For example, a type of 5 reaches default and throws an
		// IllegalArgumentException whose message ends with 5, so title and every later field are
		// not assigned by this call.
		switch (type) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			{
				// Valid, all is good.
				break;
			}
			default:
			{
				throw new IllegalArgumentException(StringTable.decode(-98,
						(seed = StringTable.seed()) * 2 % seed != 0 ? StringTable.decode(33, "") : "") + type);
			}
		}
		title = getRequiredString(data, StringTable.decode(385,
				(seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 20)));
		description = getRequiredString(data, StringTable.decode(18,
				(seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringTable.decode(104, "")));
		level = getRequiredInt(data, StringTable.decode(3,
				(seed = StringTable.seed()) * 5 % seed == 0 ? "" : StringTable.decode(1, "")));
		url = getRequiredString(data, StringTable.decode(6,
				(seed = StringTable.seed()) * 5 % seed != 0 ? StringTable.decode(103, "") : ""));
		imageUrl = getRequiredString(data, StringTable.decode(37,
				(seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringTable.decode(3, "")));
		code = getRequiredString(data, StringTable.decode(1755,
				(seed = StringTable.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 59) : ""));
		rank = getRequiredInt(data, StringTable.decode(5,
				(seed = StringTable.seed()) * 2 % seed != 0 ? StringTable.decode(20, "") : ""));
		owner = getRequiredString(data, StringTable.decode(6,
				(seed = StringTable.seed()) * 5 % seed == 0 ? "" : StringTable.decode(34, "")));
		note = getRequiredString(data, StringTable.decode(21,
				(seed = StringTable.seed()) * 3 % seed == 0 ? "" : StringTable.decode(9, "")));
		tag = getRequiredString(data, StringTable.decode(2655,
				(seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringTable.decode(52, "")));
		width = getRequiredInt(data, StringTable.decode(585,
				(seed = StringTable.seed()) * 3 % seed != 0 ? StringTable.decode(101, "") : ""));
		height = getRequiredInt(data, StringTable.decode(41,
				(seed = StringTable.seed()) * 5 % seed == 0 ? "" : StringDecoder.decode("", 6)));
		xPos = getRequiredInt(data, StringTable.decode(-35,
				(seed = StringTable.seed()) * 4 % seed == 0 ? "" : StringDecoder.decode("", 40)));
		yPos = getRequiredInt(data, StringTable.decode(-27,
				(seed = StringTable.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 24) : ""));
		scale = getRequiredInt(data, StringTable.decode(-39,
				(seed = StringTable.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 67) : ""));
		flags = getRequiredInt(data, StringTable.decode(3,
				(seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringTable.decode(2, "")));
		extra = getRequiredInt(data, StringTable.decode(12,
				(seed = StringTable.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 35) : ""));
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public String getCode() {
		return code;
	}

	public int getRank() {
		return rank;
	}

	public String getOwner() {
		return owner;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Test whether all parsed fields pass their checks.
	 * 
	 * @return true if every check passes.
	 */
	public boolean isValid() {
		// The checks stop at the first failure and run in this order: width, yPos, xPos, height,
		// scale, flags, the note and tag pair, name, then extra. Fields such as sequence, type,
		// title and url are not checked here.
		if (!isTypeZeroOrTwo(width)) {
			return false;
		}
		if (!checkCreditBrand(yPos)) {
			return false;
		}
		if (!checkCreditType(xPos)) {
			return false;
		}
		if (!checkMemberType(height)) {
			return false;
		}
		if (!checkAccessLevel(scale)) {
			return false;
		}
		if (!isStatusAllowed(flags)) {
			return false;
		}
		// note and tag are passed together to a single expiry check.
		if (!isValidExpiry(note, tag)) {
			return false;
		}
		if (!isValidNumericCode(name)) {
			return false;
		}
		// The last check's result is returned directly, so reaching this line means every earlier
		// check passed.
		return checkMemberFlag(extra);
	}

	/**
	 * Same delegation as ItemDetail.hasName: the raw name goes to isInOtherList.
	 */
	public boolean hasName() {
		return isInOtherList(name);
	}
}
