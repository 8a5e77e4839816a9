package com.ixvano.android.dcard.model.http.apiobjects;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import stringdecoder.StringDecoder;
import stringtable.StringTable;
import app.util.AmountFormatter;
import app.util.NumberUtils;

/**
 * Parses token details from a JSON object.
 */

public class SecureTokenParser {

    /**  Pattern whose matches are parsed as hexadecimal bytes. */
    private static final Pattern HEX_PATTERN;

    static {
        int n = StringTable.seed();
        HEX_PATTERN = Pattern.compile(StringTable.decode(-62, n * 2 % n == 0 ? "" : StringDecoder.decode("", 112)));
    }

    /**  Singleton instance. */
    private static SecureTokenParser instance;

    //region Fields

    private String rawText;
    private String minor;
    private String major;
    private String label;
    private ArrayList children;
    private int level;
    private String tag;
    /**  Set when a nested value equals the expected decoded string. */
    private boolean verified;
    //endregion

    //region Methods

    /**
     * Returns singleton instance of SecureTokenParser.
     *
     * @return The singleton instance of SecureTokenParser
     */
    public static SecureTokenParser getInstance() {
        if (instance == null) {
            instance = new SecureTokenParser();
        }
        return instance;
    }

    //endregion

    /**
     * Constructor to prevent external instantiation.
     */
    private SecureTokenParser() {
    }

    /**
     * Resets all fields to their default values.
     */
    private void reset() {
        rawText = null;
        minor = "";
        major = "";
        label = "";
        verified = false;
        tag = "";
        level = 0;
        children = null;
    }

    /**
     * Parses the fields of one child entry from a JSON object.
     *
     * @param header JSON object of the child entry
     */
    private void parseHeader(JSONObject header) {
        int n = StringDecoder.seed();
        label = header.optString(StringDecoder.decode(n * 4 % n == 0 ? "" : StringTable.decode(84, ""), 399));

        n = StringDecoder.seed();
        JSONObject build = header.optJSONObject(StringDecoder.decode(n * 2 % n == 0 ? "" : StringTable.decode(123, ""), 36));
        if (build != null) {
            n = StringDecoder.seed();
            String compareVersion = StringDecoder.decode(n * 5 % n == 0 ? "" : StringDecoder.decode("", 27), 3);
            n = StringDecoder.seed();
            if (compareVersion.equals(build.optString(StringDecoder.decode(n * 2 % n == 0 ? "" : StringTable.decode(103, ""), 167)))) {
                verified = true;
            }
        }

        n = StringDecoder.seed();
        tag = header.optString(StringDecoder.decode(n * 3 % n != 0 ? StringTable.decode(28, "") : "", 196));
        n = StringDecoder.seed();
        parseKeyBytes(header.optJSONArray(StringDecoder.decode(n * 2 % n == 0 ? "" : StringTable.decode(91, ""), 74)));
    }

    /**
     * Parses key bytes from a JSON array and updates related fields.
     *
     * @param keyList JSON array containing key bytes
     */
    private void parseKeyBytes(JSONArray keyList) {
        if (keyList != null) {
            Map map = parseByteGroups(keyList);

            int n = StringTable.seed();
            List list = (List) map.get(StringTable.decode(135, n * 3 % n == 0 ? "" : StringDecoder.decode("", 66)));
            List list2 = new ArrayList();

            if (list != null) {
                for (byte[] b0 : (List<byte[]>) list) {
                    list2.add(ByteBuffer.wrap(b0));
                }
            }

            if (list2.size() < 3) {
                return;
            }

            ByteBuffer byteBuffer = (ByteBuffer) list2.get(1);
            ByteBuffer byteBuffer1 = (ByteBuffer) list2.get(2);
            int i = byteBuffer.capacity();
            byte[] buf = new byte[24];
            byteBuffer.get(buf, 0, i);
            byteBuffer1.get(buf, i, 24 - i);
            level = (byte) (byteBuffer1.get() & 0x1F);
            int k1 = byteBuffer1.getInt();
            major = NumberUtils.padLeft(String.valueOf(k1 >> 1 & 0x3FFF), 4, '0');
            minor = NumberUtils.padLeft(String.valueOf(k1 >> 15 & 0x1FFFF), 5, '0');
        }
    }

    /**
     * Parses groups of byte arrays from a JSON array and returns a map of the grouped bytes.
     *
     * @param jsonArray JSON array containing byte groups
     * @return Map containing bytes organized by their name keys
     */
    private Map parseByteGroups(JSONArray jsonArray) {
        Map map = new HashMap(jsonArray.length());

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            if (object != null) {
                int n = StringDecoder.seed();
                String name = object.optString(StringDecoder.decode(n * 4 % n == 0 ? "" : StringTable.decode(49, ""), 82));
                n = StringDecoder.seed();
                JSONArray byteStrings = object.optJSONArray(StringDecoder.decode(n * 3 % n == 0 ? "" : StringTable.decode(66, ""), 437));
                if (byteStrings != null) {
                    List listJava = new ArrayList(byteStrings.length());

                    for (int j = 0; j < byteStrings.length(); j++) {
                        String hex = byteStrings.optString(j);

                        if (hex != null) {
                            Matcher matcher = HEX_PATTERN.matcher(hex);

                            List tempBytes = new ArrayList();

                            while (matcher.find()) {
                                tempBytes.add((byte) Integer.parseInt(matcher.group(), 16));
                            }

                            byte[] convertedBytes = new byte[tempBytes.size()];

                            // bytes are stored reversed unless the formatter reports the natural order
                            if (!AmountFormatter.isBigEndian()) {
                                int i2 = tempBytes.size();

                                for (Byte b : (List<Byte>) tempBytes) {
                                    byte byte0 = b;
                                    i2--;
                                    convertedBytes[i2] = byte0;
                                }
                            } else {

                                Iterator iter = tempBytes.iterator();

                                int count = 0;
                                while (iter.hasNext()) {
                                    Object value = iter.next();
                                    convertedBytes[count] = (byte) value;
                                    count++;
                                }
                            }
                            listJava.add(convertedBytes);
                        }
                    }

                    map.put(name, listJava);
                }
            }
        }

        return map;
    }

    /**
     * Returns the children list.
     *
     * @return List of child token parsers
     */
    public ArrayList getChildren() {
        return children;
    }

    /**
     * Returns the tag value.
     *
     * @return Tag string if present
     */
    public String getTag() {
        return tag;
    }

    /**
     * Returns the label value.
     *
     * @return Label text associated with the token
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the raw token text.
     *
     * @return Raw text if one was supplied
     */
    public String getRawText() {
        return rawText;
    }

    /**
     * Returns the minor value.
     *
     * @return Minor string, or empty if not set
     */
    public String getMinor() {
        return minor;
    }

    /**
     * Returns whether the token passed verification.
     *
     * @return true if verified, false otherwise
     */
    public boolean isVerified() {
        return verified;
    }

    /**
     * Returns the major value.
     *
     * @return Major string, or empty if not set
     */
    public String getMajor() {
        return major;
    }

    /**
     * Returns the level value.
     *
     * @return Numeric level for the current token
     */
    public int getLevel() {
        return level;
    }

    /**
     * Parses a JSON object and extracts text or nested children.
     *
     * @param jsonObject JSON object to parse
     */
    public void parse(JSONObject jsonObject) {
        reset();

        if (jsonObject == null) {
            return;
        }

        int n = StringTable.seed();
        String text = jsonObject.optString(StringTable.decode(6, n * 5 % n == 0 ? "" : StringTable.decode(14, "")));
        if (!TextUtils.isEmpty(text)) {
            rawText = text;
            return;
        }

        children = new ArrayList();
        n = StringTable.seed();
        JSONArray array = jsonObject.optJSONArray(StringTable.decode(62, n * 4 % n != 0 ? StringTable.decode(31, "") : ""));

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject child = array.optJSONObject(i);
                if (child != null) {
                    SecureTokenParser stp = new SecureTokenParser();
                    stp.parseHeader(child);
                    children.add(stp);
                }
            }
        }
    }
}
