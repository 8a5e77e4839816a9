/*
 * Request task that builds a JSON body holding the SDK engine's IC code in hex. The constructor
 * stores the callback and context and turns off the NFC and area checks. execute then reads the IC
 * code from the SdkEngine singleton and hex-encodes it under one key of an inner object. It nests
 * that object under another key and stores the outer object in result.
 */
package jp.weldatec.android;

import android.content.Context;

import org.json.JSONObject;

import TextFiller.TextDecoder;

public class JsonRequestTask2<T> extends BaseRequestTask
{
    /**
     * The overridden setters are the ones called here, so any IssuerSdkException from the base
     * class is swallowed and construction still completes.
     */
    public JsonRequestTask2(Context context, IssuerSdkCallback<JSONObject> callback)
    {
        this.callback = callback;
        this.context = context;
        this.setNfcEnabled(false);
        this.setAreaCheckEnabled(false);
    }

    /**
     * Delegates to the base class and ignores IssuerSdkException, so callers never see that
     * exception from this setter or the two below.
     */
    @Override
    public void setNfcEnabled(boolean enabled) {
        try {
            super.setNfcEnabled(enabled);
        } catch (IssuerSdkException exception) {
        }
    }
    @Override
    public void setAreaCheckEnabled(boolean enabled) {
        try {
            super.setAreaCheckEnabled(enabled);
        } catch (IssuerSdkException exception) {
        }
    }
    @Override
    public void setFelicaCheckEnabled(boolean enabled) {
        try {
            super.setFelicaCheckEnabled(enabled);
        } catch (IssuerSdkException exception) {
        }
    }

    @Override
    final void execute() throws Exception
    {
        boolean debug = DebugLog.enabled;
        if (debug) {
            int seed = TextDecoder.nextSeed();
            String tag = XorStrings.substring(TextDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode("", 95) : "", 90), 32);
            seed = TextDecoder.nextSeed();
            DebugLog.begin(tag, XorStrings.substring(TextDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode("", 26), 513), 72));
        }

        // The raw bytes go through HexUtil.toHex, so each byte becomes two hex digits with leading
        // zeros kept.
        final byte[] sdkSeedByteArray = SdkEngine.getInstance().getIcCode();
        final JSONObject json = new JSONObject();
        final JSONObject requestParams = new JSONObject();
        int seed = TextDecoder.nextSeed();
        requestParams.put(StringDecoder.toString(1239, TextDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode("", 18) : "", 163)), HexUtil.toHex(sdkSeedByteArray));
        seed = TextDecoder.nextSeed();
        // Nests the inner object, giving the shape {outerKey: {innerKey: hexCode}}. Both key names
        // are produced by StringDecoder at run time.
        json.put(StringDecoder.toString(165, TextDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode("", 82), 89)), requestParams);

        // Nothing is sent here; the JSON is only stored in result, a field inherited from
        // BaseRequestTask.
        result = json;

        if (debug) {
            seed = TextDecoder.nextSeed();
            String tag = StringDecoder.toString(-18, TextDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode("", 11) : "", -22));
            seed = TextDecoder.nextSeed();
            DebugLog.end(tag, StringDecoder.toString(72, TextDecoder.decode(seed * 3 % seed == 0 ? "" : TextDecoder.decode("", 63), 27)));
        }
    }

}
