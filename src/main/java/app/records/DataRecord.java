/*
 * Reads the token, start date, end date and number fields of each array element by index, through
 * the base class helpers.
 */
package app.records;

import org.json.JSONArray;

/**
 * トークンと有効期間の一覧。
 */
public class DataRecord extends BaseRecord {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_START_DATE = "start_date";
    private static final String KEY_END_DATE = "end_date";
    private static final String KEY_NUMBER = "number";

    public DataRecord(JSONArray entries) {
        super(entries);
    }

    /**
     * An index past the end gives null here, and 0 from getNumber, because the element then reads
     * as null.
     */
    public String getToken(int index) {
        return getString(getJsonAt(index), KEY_TOKEN);
    }

    public String getStartDate(int index) {
        return getString(getJsonAt(index), KEY_START_DATE);
    }

    public String getEndDate(int index) {
        return getString(getJsonAt(index), KEY_END_DATE);
    }

    public int getNumber(int index) {
        return getInt(getJsonAt(index), KEY_NUMBER);
    }
}
