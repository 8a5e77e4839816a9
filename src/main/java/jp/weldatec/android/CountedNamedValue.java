package jp.weldatec.android;

import keyseed.KeySeed;

/** 
 * Named value with a counter.
 */
class CountedNamedValue extends NamedValue {
    // current counter
    private int count = 0;

    /**
     * Constructor.
     *
     * @param name Value name
     * @param value Value
     */
    public CountedNamedValue(String name, String value) {
        super(name, value);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        try {
            int formatSeed = KeySeed.seed();
            return String.format(StringDecoder.toString(136, KeySeed.decode(2, formatSeed * 5 % formatSeed != 0 ? KeySeed.decode(104, "") : "")), getName(), getValue(), count);
        }
        catch (ServiceException e) {
            return null;
        }
    }
}
