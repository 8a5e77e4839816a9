/*
 * Reversible character XOR: each char is XORed with key & 95, and key rises by one per char. With
 * key 3, for example, the first char uses mask 3 and the second uses mask 4. Running it again with
 * the same key restores the input.
 */
package jp.weldatec.android;

public class StringDecoder {
    public static String toString(int key, String params)
    {
        try {
            char[] tmpCharArray = params.toCharArray();
            int dataSize = tmpCharArray.length;

            for (int i = 0; i != dataSize; i++) {
                tmpCharArray[i] = (char)(tmpCharArray[i] ^ (key & 95));
                key += 1;
            }

            // intern returns the pooled instance, so equal results share one String object.
            return String.valueOf(tmpCharArray, 0, dataSize).intern();
        } catch (DecodeErrorException exception) {
            return null;
        }
    }
}
