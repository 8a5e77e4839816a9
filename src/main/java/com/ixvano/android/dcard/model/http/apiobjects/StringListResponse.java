/*
 * Holds a label and a list of tag strings and converts them to and from JSON. toObject reads the
 * label with optString and each tag from an object element of an array, dropping empty tags.
 * toJson writes the label, omitting it when null, and, when tags is non-null, an array with one
 * object per tag. JSONExceptions are logged through Logger.logError and not rethrown, so a failure
 * leaves whatever was set before it.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import seedsource.StringTable;
import textfiller.StringDecoder;
import app.util.Logger;

public class StringListResponse extends DCServerBaseObject {

    private String       label;
    /**
     * Raw list of Strings. null means the response had no tag array, which toJson treats
     * differently from an empty list.
     */
    private ArrayList    tags;

    private void setLabel(String label) {
        this.label = label;
    }

    private void setTags(ArrayList tags) {
        this.tags = tags;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList getTags() {
        return tags;
    }

    /**
     * These overrides return the inherited fields unchanged. toObject here does not call
     * super.toObject, so nothing in this class fills them.
     */
    @Override
    public DCAladinInfo getAladinInfo() {
        return aladinInfo;
    }

    @Override
    public String getResponseErrorCode() {
        return responseErrorCode;
    }



    @Override
    protected JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            int seed = StringTable.seed();


            // putOpt leaves the key out when label is null.
            jsonObject.putOpt(StringTable.decode(100, seed * 5 % seed == 0 ? "" : StringTable.decode(56, "")), label);
            if (tags != null) {
                JSONArray tagsJsonArray = new JSONArray();
                // The cast requires every element of tags to be a String. Any other element throws
                // ClassCastException, which the JSONException handler does not catch.
                for (String tag : (ArrayList<String>) tags) {
                    JSONObject tagJsonObject = new JSONObject();

                    seed = StringTable.seed();
                    tagJsonObject.put(StringTable.decode(1073,
                        seed * 2 % seed != 0 ? StringTable.decode(56, "") : ""), tag);

                    tagsJsonArray.put(tagJsonObject);
                }
                seed = StringTable.seed();
                // The key is written only for a non-null list: a null list leaves it out, while an
                // empty list writes an empty array.
                jsonObject.put(StringTable.decode(5,
                    seed * 3 % seed == 0 ? "" : StringTable.decode(97, "")), tagsJsonArray);
            }
        } catch (JSONException e) {
            int seed = StringTable.seed();
            String tag = StringTable.decode(663,
                seed * 2 % seed == 0 ? "" : StringTable.decode(126, ""));
            int seed1 = StringTable.seed();
            Logger.logError(tag,
                            StringTable.decode(6,
                                seed1 * 4 % seed1 != 0 ? StringTable.decode(78, "") : ""),
                            e);
        }
        return jsonObject;
    }

    @Override
    public void toObject(JSONObject responseObject) {
        // Null input leaves both fields unchanged.
        if (responseObject == null) {
            return;
        }

        try {
            int seed = StringDecoder.seed();
                setLabel(responseObject.optString(StringDecoder.decode(seed * 4 % seed != 0
                    ? StringTable.decode(102, "") : "", -38)));

            seed = StringDecoder.seed();
            JSONArray tagsJsonArray = responseObject.optJSONArray(StringDecoder.decode(seed * 2 % seed != 0
                ? StringDecoder.decode("", 108) : "", -88));


            ArrayList tags = null;
            if (tagsJsonArray != null) {
                tags = new ArrayList();
                for (int i = 0; i < tagsJsonArray.length(); i++) {
                    // Each element must be a JSON object. Any other value makes the cast throw
                    // ClassCastException, which the handler below does not catch.
                    JSONObject tagObject = (JSONObject) tagsJsonArray.get(i);
                    if (tagObject != null)
                    {
                        seed = StringDecoder.seed();
                        String tag = tagObject.optString(StringDecoder.decode(seed * 4 % seed != 0
                            ? StringTable.decode(89, "") : "", 5));
                        // Missing or empty tag values are dropped, so the list can be shorter than
                        // the array.
                        if (!TextUtils.isEmpty(tag)) {
                            tags.add(tag);
                        }
                    }
                }
            }
            // Reached only if the loop finishes. After a JSONException the label is already
            // updated, but tags keeps its previous value.
            setTags(tags);


        } catch (JSONException e) {
            int seed = StringDecoder.seed();
            String tag = StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 115) : "", 3);
            int seed1 = StringDecoder.seed();
            Logger.logError(tag,
                            StringDecoder.decode(seed1 * 5 % seed1 != 0 ? StringTable.decode(94, "")
                                : "", 141),
                            e);
        }
    }
}
