/*
 * Mutable set of SDK settings held in eight public fields, each null, false or zero until
 * assigned. copyFrom overwrites every field from another instance. toString renders each field
 * after a label decoded at run time.
 */
package jp.weldatec.android;

import TextFiller.TextDecoder;

import SeedSource.StringTable;

class SdkOptions
{
    public String token = null;
    public String merchantId = null;
    public String apiKey = null;
    public boolean debugMode = false;
    public boolean testMode = false;
    public byte environment = 0;
    public String locale = null;
    public boolean logEnabled = false;

    public SdkOptions()
    {

    }

    /**
     * A null source leaves this instance unchanged. String fields are shared by reference, so both
     * instances point at the same String objects.
     */
    public void copyFrom(SdkOptions source)
    {
        if (source == null) {
            return;
        }
        token = source.token;
        debugMode = source.debugMode;
        testMode = source.testMode;
        environment = source.environment;

        merchantId = source.merchantId;
        apiKey = source.apiKey;
        locale = source.locale;
        logEnabled = source.logEnabled;
    }

    @Override
    public String toString() {
        try {
            StringBuilder builder = new StringBuilder();
            // each seed is fetched right before the text it unlocks
            int seed = TextDecoder.nextSeed();
            // Labels and values alternate in this order: token, merchantId, testMode, apiKey,
            // environment, debugMode, locale, logEnabled. environment is a byte, so it prints as a
            // signed number such as -1.
            builder.append(StringDecoder.toString(3, TextDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode("", 37), 315))).append(token);
            seed = TextDecoder.nextSeed();
            builder.append(XorStrings.substring(TextDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode("", 89), 6), 6)).append(merchantId);
            seed = TextDecoder.nextSeed();
            builder.append(StringDecoder.toString(225, TextDecoder.decode(seed * 3 % seed == 0 ? "" : TextDecoder.decode("", 44), 55))).append(testMode);
            seed = TextDecoder.nextSeed();
            builder.append(XorStrings.substring(TextDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(40, ""), 225), -10)).append(apiKey);
            seed = TextDecoder.nextSeed();
            builder.append(StringDecoder.toString(5, TextDecoder.decode(seed * 3 % seed == 0 ? "" : TextDecoder.decode("", 70), 189))).append(environment);
            seed = TextDecoder.nextSeed();
            builder.append(XorStrings.substring(TextDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(34, ""), 255), 22)).append(debugMode);
            seed = TextDecoder.nextSeed();
            builder.append(StringDecoder.toString(-25, TextDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode("", 48), 1701))).append(locale);
            seed = TextDecoder.nextSeed();
            // The trailing append("") adds no text. A ReflectException makes the whole method
            // return null rather than a partial string.
            return builder.append(StringDecoder.toString(-20, TextDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode("", 17), 1431))).append(logEnabled).append("").toString();
        } catch (ReflectException exception) {
            return null;
        }
    }
}
