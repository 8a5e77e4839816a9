package jp.weldatec.android;

import keyseed.KeySeed;

import textseed.TextSeed;

/** 
 * Pair of a name and a value.
 */
class NamedValue {
    // Value name
    private String name;
    // Value
    private String value;

    /**
     * Constructor.
     *
     * @param name Value name
     * @param value Value
     */
    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
    
    /**
     * Getter method
     *
     * @return Value
     */
    public String getValue() {
        return value;
    }

    /**
     * Getter method
     *
     * @return Value name
     */
    public String getName() {
        return name;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        try {
            int formatSeed = TextSeed.seed();
            return String.format(StringDecoder.toString(3, TextSeed.decode(formatSeed * 4 % formatSeed == 0 ? "" : KeySeed.decode(45, ""), 9)), name, value);
        }
        catch (DataErrorException e) {
            return null;
        }
    }
}
