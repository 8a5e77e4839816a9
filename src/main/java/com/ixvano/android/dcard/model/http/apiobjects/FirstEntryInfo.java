/*
 * Reads count, status and label from the first object of an array in an API response, after the
 * base class has processed the same JSON. Missing keys yield optInt's 0 and optString's "". If the
 * array is absent or empty, or its first element is not an object, the fields keep their previous
 * values.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONArray;
import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;

public class FirstEntryInfo extends DCServerBaseObject {
    private String label;
    private int status;
    private int count;

    /**
     * Api レスポンスをモデルに変換する。
     *
     * @param jsonObject
     *            Apiレスポンス内容
     */
    @Override
    public void toObject(final JSONObject jsonObject) {
        // This call comes before the null check, so the base class receives null input as well.
        super.toObject(jsonObject);

        if (jsonObject == null) {
            return;
        }

        int seed = StringTable.seed();
        JSONArray packages = jsonObject.optJSONArray(StringTable.decode(3, seed * 5 % seed == 0 ? "" : StringTable.decode(107, "")));
        if (packages != null && packages.length() > 0) {
            JSONObject packageInfo = packages.optJSONObject(0);
            if (packageInfo != null) {
                int seed1 = StringTable.seed();
                count = packageInfo.optInt(StringTable.decode(3, seed1 * 4 % seed1 == 0 ? "" : StringDecoder.decode("", 93)));
                int seed2 = StringTable.seed();
                status = packageInfo.optInt(StringTable.decode(82, seed2 * 4 % seed2 == 0 ? "" : StringTable.decode(5, "")));
                int seed3 = StringTable.seed();
                // The label is built from count, so count must be read before this line.
                label = packageInfo.optString(StringTable.decode(7, seed3 * 3 % seed3 != 0 ? StringTable.decode(2, "") : "")).replace("", String.valueOf(count));
            }
        }
    }

  @Override
  protected JSONObject toJson() {
    return null;
  }

  public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public int getStatus() {
        return status;
    }
}
