/*
 * Builds two string arrays of sixteen entries each when the class initializes. Every entry comes
 * from a SeedSource.StringTable.decode call. decode then hands its argument, together with both
 * arrays, to SerializationUtils.lookupMapped. The static block runs once, before any use of the
 * class, so the arrays are filled by the time decode can be called.
 */
package app.measurement.ipc;

public abstract class StringTable3 {
    /**
     * Sixteen entries, built in the order written, so entry i is always produced before entry i+1.
     */
    public static final String[] keys;
    /**
     * Also sixteen entries, so both arrays have the same index range 0 to 15.
     */
    public static final String[] values;

    static {
        // Reused scratch variable. Each entry assigns a fresh seed() result inside its condition.
        // Java evaluates left to right, so the assignment happens before the divisor is read, and
        // the % uses that same new value. A seed of zero would make % throw ArithmeticException,
        // which would surface as a class initialization failure.
        int seed;
        // Each key is a decode of an int plus a second string chosen by a seed test. The inner
        // decode runs only when the test is true, so seed() is called once per entry, in array
        // order.
        keys = new String[]{
                SeedSource.StringTable.decode(-13, ((seed = SeedSource.StringTable.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 61) : ""),
                SeedSource.StringTable.decode(2623, ((seed = SeedSource.StringTable.seed()) * 4) % seed != 0 ? TextFiller.StringDecoder.decode("", 66) : ""),
                SeedSource.StringTable.decode(-121, ((seed = SeedSource.StringTable.seed()) * 2) % seed != 0 ? SeedSource.StringTable.decode(45, "") : ""),
                SeedSource.StringTable.decode(4, ((seed = SeedSource.StringTable.seed()) * 2) % seed != 0 ? SeedSource.StringTable.decode(124, "") : ""),
                SeedSource.StringTable.decode(1953, ((seed = SeedSource.StringTable.seed()) * 3) % seed != 0 ? TextFiller.StringDecoder.decode("", 28) : ""),
                SeedSource.StringTable.decode(3, ((seed = SeedSource.StringTable.seed()) * 2) % seed != 0 ? SeedSource.StringTable.decode(119, "") : ""),
                SeedSource.StringTable.decode(741, ((seed = SeedSource.StringTable.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 91) : ""),
                SeedSource.StringTable.decode(-30, ((seed = SeedSource.StringTable.seed()) * 4) % seed != 0 ? SeedSource.StringTable.decode(88, "") : ""),
                SeedSource.StringTable.decode(13, ((seed = SeedSource.StringTable.seed()) * 3) % seed != 0 ? SeedSource.StringTable.decode(70, "") : ""),
                SeedSource.StringTable.decode(6, ((seed = SeedSource.StringTable.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 79) : ""),
                SeedSource.StringTable.decode(2257, ((seed = SeedSource.StringTable.seed()) * 3) % seed != 0 ? TextFiller.StringDecoder.decode("", 68) : ""),
                SeedSource.StringTable.decode(399, ((seed = SeedSource.StringTable.seed()) * 5) % seed != 0 ? SeedSource.StringTable.decode(81, "") : ""),
                SeedSource.StringTable.decode(-92, ((seed = SeedSource.StringTable.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 14) : ""),
                SeedSource.StringTable.decode(4, ((seed = SeedSource.StringTable.seed()) * 3) % seed != 0 ? SeedSource.StringTable.decode(73, "") : ""),
                SeedSource.StringTable.decode(6, ((seed = SeedSource.StringTable.seed()) * 4) % seed != 0 ? TextFiller.StringDecoder.decode("", 2) : ""),
                SeedSource.StringTable.decode(70, ((seed = SeedSource.StringTable.seed()) * 4) % seed != 0 ? TextFiller.StringDecoder.decode("", 95) : ""),
        };
        // Filled after keys, because a static block runs top to bottom. The seed calls for these
        // entries therefore follow all sixteen key calls.
        values = new String[]{
                SeedSource.StringTable.decode(1197, ((seed = SeedSource.StringTable.seed()) * 4) % seed != 0 ? SeedSource.StringTable.decode(2, "") : ""),
                SeedSource.StringTable.decode(3, ((seed = SeedSource.StringTable.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 81) : ""),
                SeedSource.StringTable.decode(3, ((seed = SeedSource.StringTable.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 35) : ""),
                SeedSource.StringTable.decode(55, ((seed = SeedSource.StringTable.seed()) * 5) % seed != 0 ? SeedSource.StringTable.decode(37, "") : ""),
                SeedSource.StringTable.decode(93, ((seed = SeedSource.StringTable.seed()) * 5) % seed != 0 ? SeedSource.StringTable.decode(12, "") : ""),
                SeedSource.StringTable.decode(141, ((seed = SeedSource.StringTable.seed()) * 4) % seed != 0 ? TextFiller.StringDecoder.decode("", 19) : ""),
                SeedSource.StringTable.decode(5, ((seed = SeedSource.StringTable.seed()) * 5) % seed != 0 ? TextFiller.StringDecoder.decode("", 56) : ""),
                SeedSource.StringTable.decode(2585, ((seed = SeedSource.StringTable.seed()) * 2) % seed != 0 ? TextFiller.StringDecoder.decode("", 65) : ""),
                SeedSource.StringTable.decode(6, ((seed = SeedSource.StringTable.seed()) * 3) % seed != 0 ? SeedSource.StringTable.decode(13, "") : ""),
                SeedSource.StringTable.decode(201, ((seed = SeedSource.StringTable.seed()) * 2) % seed != 0 ? SeedSource.StringTable.decode(86, "") : ""),
                SeedSource.StringTable.decode(137, ((seed = SeedSource.StringTable.seed()) * 2) % seed != 0 ? TextFiller.StringDecoder.decode("", 20) : ""),
                SeedSource.StringTable.decode(1891, ((seed = SeedSource.StringTable.seed()) * 2) % seed != 0 ? TextFiller.StringDecoder.decode("", 94) : ""),
                SeedSource.StringTable.decode(202, ((seed = SeedSource.StringTable.seed()) * 3) % seed != 0 ? SeedSource.StringTable.decode(117, "") : ""),
                SeedSource.StringTable.decode(3, ((seed = SeedSource.StringTable.seed()) * 3) % seed != 0 ? SeedSource.StringTable.decode(62, "") : ""),
                SeedSource.StringTable.decode(2079, ((seed = SeedSource.StringTable.seed()) * 2) % seed != 0 ? TextFiller.StringDecoder.decode("", 119) : ""),
                SeedSource.StringTable.decode(6, ((seed = SeedSource.StringTable.seed()) * 2) % seed != 0 ? TextFiller.StringDecoder.decode("", 46) : ""),
        };
    }

    /**
     * Whatever SerializationUtils.lookupMapped returns for the string against keys and values is
     * passed straight back, with no handling of its own.
     */
    public static String decode(String string) {
        return SerializationUtils.lookupMapped(string, keys, values);
    }
}
