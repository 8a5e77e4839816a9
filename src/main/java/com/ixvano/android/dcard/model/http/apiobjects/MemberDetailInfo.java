/*
 * Reads a member's name, avatar URL, member id and member code from a JSON object; a null object
 * leaves all four null. The avatar is looked up only when a non-empty name was found. It may
 * arrive as a plain string or as an object holding an array whose first entry is used.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import cipher.TextDecoder;
import decoder.StringDecoder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberDetailInfo extends DCServerBaseObject {
    private String name = null;

    private String memberId = null;

    private String memberCode = null;

    private String avatarUrl = null;

    public String getName() {
        return this.name;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getMemberCode() {
        return this.memberCode;
    }

    public String getMemberId() {
        return this.memberId;
    }

    @Override
    protected JSONObject toJson() {
        return null;
    }

    @Override
    public void toObject(JSONObject json) {
        if (json != null) {
            int i = TextDecoder.seed();
            this.name = json.optString(TextDecoder.decode((i * 3) % i != 0 ? TextDecoder.decode("", 71) : "", 901));
            // Without a name the avatar stays null, while the id and code are still read.
            if (!TextUtils.isEmpty(this.name)) {
                try {
                    int i2 = TextDecoder.seed();
                    // get throws JSONException when the key is absent. The catch below leaves
                    // avatarUrl null, and parsing continues with the id and code.
                    Object value = json.get(TextDecoder.decode((i2 * 3) % i2 == 0 ? "" : TextDecoder.decode("", 28), 4));
                    // The value is either a plain string or an object holding an array
                    if (value instanceof JSONObject) {
                        int i3 = TextDecoder.seed();
                        JSONArray array = ((JSONObject) value).optJSONArray(TextDecoder.decode((i3 * 5) % i3 != 0 ? TextDecoder.decode("", 70) : "", 4));
                        // optString(0) gives an empty string when the array is empty, so avatarUrl
                        // becomes empty rather than null.
                        if (array != null) {
                            this.avatarUrl = array.optString(0);
                        }
                    } else if (value instanceof String) {
                        this.avatarUrl = (String) value;
                    }
                } catch (JSONException e) {
                }
            }
            int i4 = TextDecoder.seed();
            // optString stores an empty string, not null, when the key is absent.
            this.memberId = json.optString(TextDecoder.decode((i4 * 4) % i4 != 0 ? TextDecoder.decode("", 33) : "", 27));
            int i5 = TextDecoder.seed();
            this.memberCode = json.optString(TextDecoder.decode((i5 * 5) % i5 == 0 ? "" : StringDecoder.decode(89, ""), 5));
        }
    }
}
