/*
 * Takes the JSON entry at a given index of a record, reads its string and integer fields once
 * through the record's typed getters, and keeps them in final fields exposed by getters.
 * isComplete combines two inherited checks: isDateInRange on the normalized mode and extra values,
 * and isValidNumericCode on the title.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

import app.records.BaseRecord;
import stringdecoder.StringDecoder;
import stringtable.StringTable;

/**
 * Wraps one JSON entry of a record list, reads its string and numeric fields and offers a validation check.
 */
public class AuthorizationServiceConfiguration extends ApiValidator {

    private final JSONObject json;
    private final String title;
    private final int rank;
    private final int start;
    private final int length;
    private final String source;
    private final String destination;
    private final String mode;
    private final String extra;

    /**
     * The entry is fetched first because every later getter call reads from it; all fields are
     * final, so they are set only here.
     */
    public AuthorizationServiceConfiguration(BaseRecord record, int index) {
        json = record.getObject(index);
        int n = StringTable.seed();
        title = record.getString(json, StringTable.decode(-90, n * 5 % n == 0 ? "" : StringTable.decode(17, "")));
        n = StringTable.seed();
        rank = record.getInt(json, StringTable.decode(4, n * 5 % n != 0 ? StringTable.decode(115, "") : ""));
        n = StringTable.seed();
        start = record.getInt(json, StringTable.decode(172, n * 5 % n != 0 ? StringTable.decode(66, "") : ""));
        n = StringTable.seed();
        length = record.getInt(json, StringTable.decode(1647, n * 3 % n == 0 ? "" : StringTable.decode(95, "")));
        n = StringTable.seed();
        source = record.getString(json, StringTable.decode(143, n * 5 % n == 0 ? "" : StringTable.decode(63, "")));
        n = StringTable.seed();
        destination = record.getString(json, StringTable.decode(213, n * 2 % n != 0 ? StringTable.decode(107, "") : ""));
        n = StringTable.seed();
        mode = record.getString(json, StringTable.decode(125, n * 4 % n == 0 ? "" : StringTable.decode(15, "")));
        n = StringTable.seed();
        extra = record.getString(json, StringTable.decode(6, n * 4 % n == 0 ? "" : StringDecoder.decode("", 12)));
    }

    /**
     * Both checks must pass. Because of short-circuit evaluation, the title check runs only after
     * the date check succeeds. Mode and extra go through normalizeDate first, while the title is
     * passed unchanged.
     */
    public boolean isComplete() {
        return isDateInRange(normalizeDate(mode), normalizeDate(extra)) && isValidNumericCode(title);
    }

    /**
     * Returns the object fetched from the record at construction, so changes made through it
     * affect the held entry.
     */
    public JSONObject getJson() {
        return json;
    }

    public int getLength() {
        return length;
    }

    public String getSource() {
        return source;
    }

    public String getDestination() {
        return destination;
    }

    public String getTitle() {
        return title;
    }

    public int getStart() {
        return start;
    }

    public int getRank() {
        return rank;
    }
}
