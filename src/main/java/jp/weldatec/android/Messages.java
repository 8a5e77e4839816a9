/*
 * Provides a table of six strings, built once during class initialisation by decoding run-time
 * seeds through StringDecoder and XorStrings. MESSAGES holds them at indices 0 to 5.
 */
package jp.weldatec.android;

import TextFiller.TextDecoder;

import SeedSource.StringTable;

final class Messages
{
    /**
     * Filled by createMessages during class initialisation. It is null if that method throws
     * TableInitException, so readers must handle null.
     */
    public static final String[] MESSAGES = createMessages();

    private static String[] createMessages()
    {
        try {
            String[] messages = new String[6];
            int seed = TextDecoder.nextSeed();
            // Slots are filled in index order, and each one takes its own nextSeed call just
            // before it is decoded.
            messages[0] = StringDecoder.toString(-32, TextDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode("", 85), 157));
            seed = TextDecoder.nextSeed();
            messages[1] = StringDecoder.toString(6, TextDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode("", 92) : "", 75));
            seed = TextDecoder.nextSeed();
            messages[2] = XorStrings.substring(TextDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode("", 43) : "", 5), 2419);
            seed = TextDecoder.nextSeed();
            messages[3] = XorStrings.substring(TextDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(3, "") : "", 24), 25);
            seed = TextDecoder.nextSeed();
            messages[4] = StringDecoder.toString(-33, TextDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode("", 30) : "", 71));
            seed = TextDecoder.nextSeed();
            messages[5] = XorStrings.substring(TextDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(11, "") : "", -36), 3245);
            return messages;
        } catch (TableInitException exception) {
            // Any partly filled array is discarded, and MESSAGES becomes null.
            return null;
        }
    }

    public Messages()
    {

    }

    /**
     * Nested holder for the EMPTY constant only.
     */
    public static final class Defaults
    {
        public static final String EMPTY = "";
    }
}
