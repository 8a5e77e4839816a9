package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

import stringdecoder.StringDecoder;
import stringtable.StringTable;

/**
 * Contains content data read from JSON.
 */
public class ContentBundle extends DCServerBaseObject {

    private String name = "";

    private String description = "";

    private String type = "";

    private String summary = "";

    private TextResponse header = null;

    private StringListResponse footer = null;

    /**
     * Returns the <code>name</code>.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the <code>header</code>.
     *
     * @return the header, or null if absent
     */
    public TextResponse getHeader() {
        return header;
    }

    /**
     * Returns the <code>summary</code>.
     *
     * @return the summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Returns the <code>description</code>.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the <code>type</code>.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Returns the <code>footer</code>.
     *
     * @return the footer, or null if absent
     */
    public StringListResponse getFooter() {
        return footer;
    }

    /**
     * Not implemented; always returns null.
     *
     * @return null
     */
    @Override
    protected JSONObject toJson() {
        return null;
    }

    /**
     * Fills the data in this object with content from the JSON object.
     *
     * @param json JSON object to parse
     */
    @Override
    public void toObject(JSONObject json) {
        super.toObject(json);
        int n = StringDecoder.seed();
        name = json.optString(StringDecoder.decode(n * 5 % n == 0 ? "" : StringTable.decode(79, ""), 133));

        n = StringDecoder.seed();
        description = json.optString(StringDecoder.decode(n * 4 % n != 0 ? StringDecoder.decode("", 92) : "", 703));

        n = StringDecoder.seed();
        type = json.optString(StringDecoder.decode(n * 4 % n == 0 ? "" : StringDecoder.decode("", 46), 14));

        n = StringDecoder.seed();
        summary = json.optString(StringDecoder.decode(n * 4 % n != 0 ? StringDecoder.decode("", 49) : "", 2537));

        n = StringDecoder.seed();
        JSONObject headerObject = json.optJSONObject(StringDecoder.decode(n * 2 % n != 0 ? StringTable.decode(15, "") : "", 4));
        if (headerObject != null) {
            header = new TextResponse();
            header.toObject(headerObject);
        }

        n = StringDecoder.seed();
        JSONObject footerObject = json.optJSONObject(StringDecoder.decode(n * 3 % n != 0 ? StringTable.decode(75, "") : "", 2173));
        if (footerObject != null) {
            footer = new StringListResponse();
            footer.toObject(footerObject);
        }

    }
}
