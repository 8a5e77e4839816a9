/*
 * Applies the same per-char XOR as StringDecoder.toString, with mask key & 95 and key rising per
 * char, so either one undoes the other given the same key. The result is interned.
 */
package jp.weldatec.android;

public class XorStrings {
    public static String substring(String source, int key)
    {
        try {
            char[] tmpCharArray = source.toCharArray();
            final int dataSize = tmpCharArray.length;

            for (int i = 0; i != dataSize; i++) {
                tmpCharArray[i] = (char)(tmpCharArray[i] ^ (key & 95));
                key++;
            }
            return String.valueOf(tmpCharArray, 0, dataSize).intern();
        } catch (CardLookup exception) {
            return null;
        }
    }
}
