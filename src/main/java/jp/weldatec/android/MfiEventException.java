/*
 * Checked exception carrying an error code, a sub code and a detail message. The constructor
 * builds one combined message from all three and also keeps each value for its getter.
 */
package jp.weldatec.android;

import TextFiller.TextDecoder;

import SeedSource.StringTable;

class MfiEventException extends Exception
{
    private int errorCode;
    private int subCode;
    private String detailMessage;

    public MfiEventException(int errorCode, int subCode, String detailMessage)
    {
        // buildMessage is static because super must run first, before any field can be set.
        super(buildMessage(errorCode, subCode, detailMessage));
        this.errorCode = errorCode;
        this.subCode = subCode;
        this.detailMessage = detailMessage;
    }

    /**
     * Appends three labels decoded at run time, each followed by one value: label, errorCode,
     * label, subCode, label, detailMessage. A null detailMessage appears as the text null.
     */
    private static String buildMessage(int errorCode, int subCode, String detailMessage)
    {
        StringBuilder builder = new StringBuilder();
        int seed = TextDecoder.nextSeed();
        builder.append(XorStrings.substring(TextDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(104, ""), 109), 18)).append(errorCode);
        seed = TextDecoder.nextSeed();
        builder.append(StringDecoder.toString(41, TextDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode("", 31) : "", 169))).append(subCode);
        seed = TextDecoder.nextSeed();
        return builder.append(StringDecoder.toString(39, TextDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode("", 61) : "", -18))).append(detailMessage).toString();
    }

    public String getDetailMessage()
    {
        return detailMessage;
    }

    public int getSubCode()
    {
        return subCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

}
