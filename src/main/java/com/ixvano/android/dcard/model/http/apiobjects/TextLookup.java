package com.ixvano.android.dcard.model.http.apiobjects;

import java.util.ArrayList;

import org.json.JSONObject;

import stringdecoder.StringDecoder;
import stringtable.StringTable;

/**
 * Represents a text lookup read from JSON and provides methods for validating it.
 */
public class TextLookup extends ApiValidator {

    /**  An instance of this class.  */
    private static final TextLookup sharedInstance = new TextLookup();

    private int total = 0;

    private String title = "";
    private String subtitle = "";
    private String url = "";
    private String imageUrl = "";
    private String code = "";
    private String message = "";
    private int size = 0;
    private int count = 0;

    private ArrayList items;

    private boolean selected = false;

    /**
     * Returns a shared instance.
     *
     * @return Shared lookup instance
     */
    public static TextLookup getInstance() {
        return sharedInstance;
    }

    /**
     * Returns the <code>title</code>.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the <code>total</code>.
     *
     * @return the total
     */
    public int getTotal() {
        return total;
    }

    /**
     * Returns the <code>subtitle</code>.
     *
     * @return the subtitle
     */
    public String getSubtitle(){
        return subtitle;
    }

    /**
     * Returns whether <code>code</code> and <code>message</code>, <code>size</code>, <code>count</code>
     * and <code>title</code> all pass the base class checks.
     *
     * @return true if all checks pass
     */
    public boolean isValid(){
        return super.isDateInRange(code,message) && super.isTypeZeroOrTwo(size) && super.isStatusAllowed(count) && super.isValidNumericCode(title);
    }

    /**
     * Returns whether the <code>title</code> equals a fixed decoded value.
     *
     * @return true if the title matches
     */
    public boolean matchesTitle(){
        int n = StringTable.seed();
        return StringTable.decode(6, n * 3 % n != 0 ? StringDecoder.decode("", 102) : "").equals(title);
    }

    /**
     * Returns <code>selected</code>.
     *
     * @return the selected flag
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns whether the <code>title</code> passes the base class list check.
     *
     * @return true if the title passes the check
     */
    public boolean isTitleValid() {
        return super.isInOtherList(title);
    }
    
    /**
     * Sets the items.
     *
     * @param valueList Items to store
     */
    public void setItems(ArrayList valueList) {
        this.items = valueList;
    }

    /**
     * Sets <code>selected</code>.
     *
     * @param selected the selected flag
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads the fields of this object from the given JSON object.
     *
     * @param parsedObject JSON-formatted value to parse
     */
    @Override
    protected void parseFields(JSONObject parsedObject) {
        super.parseFields(parsedObject);
        int n = StringDecoder.seed();
        total = getRequiredInt(parsedObject, StringDecoder.decode(n * 2 % n != 0 ? StringTable.decode(114, "") : "", 1833));

        n = StringDecoder.seed();
        title = getRequiredString(parsedObject, StringDecoder.decode(n * 4 % n == 0 ? "" : StringTable.decode(56, ""), 31));

        n = StringDecoder.seed();
        subtitle = getRequiredString(parsedObject, StringDecoder.decode(n * 2 % n != 0 ? StringTable.decode(47, "") : "", -2));

        n = StringDecoder.seed();
        url = getRequiredString(parsedObject, StringDecoder.decode(n * 2 % n == 0 ? "" : StringDecoder.decode("", 94), 6));

        n = StringDecoder.seed();
        imageUrl = getRequiredString(parsedObject, StringDecoder.decode(n * 3 % n != 0 ? StringTable.decode(110, "") : "", 127));

        n = StringDecoder.seed();
        code = getRequiredString(parsedObject, StringDecoder.decode(n * 5 % n != 0 ? StringTable.decode(43, "") : "", 6));

        n = StringDecoder.seed();
        message = getRequiredString(parsedObject, StringDecoder.decode(n * 4 % n == 0 ? "" : StringDecoder.decode("", 66), -92));

        n = StringDecoder.seed();
        size = getRequiredInt(parsedObject, StringDecoder.decode(n * 4 % n != 0 ? StringDecoder.decode("", 42) : "", 6));
        n = StringDecoder.seed();
        count = getRequiredInt(parsedObject, StringDecoder.decode(n * 4 % n == 0 ? "" : StringDecoder.decode("", 126), 4));
    }

    /**
     * Returns the <code>message</code>.
     *
     * @return the message
     */
    public String getMessage(){
        return message;
    }

    /**
     * Returns the <code>code</code>.
     *
     * @return the code
     */
    public String getCode(){
        return code;
    }

    /**
     * Returns the items.
     *
     * @return the items
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * Returns the <code>imageUrl</code>.
     *
     * @return the image URL
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the <code>size</code>.
     *
     * @return the size
     */
    public int getSize(){
        return size;
    }

    /**
     * Returns the <code>url</code>.
     *
     * @return the URL
     */
    public String getUrl() {
        return url;
    }
}
