/*
 * Builds a nested JSON result from the hex-encoded bytes returned by the SDK engine's getIdm. The
 * constructor stores the context and callback in inherited fields. It also turns off the NFC and
 * area checks through overridden setters that delegate to BaseRequestTask. execute places the
 * finished object in the inherited result field, and it makes no request of its own.
 */
package jp.weldatec.android;

import android.content.Context;

import org.json.JSONObject;

import keyseed.KeySeed;

import textseed.TextSeed;

/**
 * JSON request task.
 */
public class JsonRequestTask<T> extends BaseRequestTask {

    /**
     * Constructor.
     * @param context Application context
     * @param callback JSON acquisition processing result callback.
     */
    public JsonRequestTask(Context context, IssuerSdkCallback<JSONObject> callback) {
        this.context = context;
        this.callback = callback;
        // Both checks are off as soon as the task is constructed; the FeliCa check keeps whatever
        // setting BaseRequestTask gives it.
        setNfcEnabled(false);
        setAreaCheckEnabled(false);
    }
    
    @Override
    public void setNfcEnabled(boolean isEnabled) {
        try {
            super.setNfcEnabled(isEnabled);
        }
        catch (DecodeErrorException e) {
        }
    }
    
    @Override
    public void setAreaCheckEnabled(boolean isEnabled) {
        try {
            super.setAreaCheckEnabled(isEnabled);
        }
        catch (DecodeErrorException e) {
        }
    }
    
    @Override
    public void setFelicaCheckEnabled(boolean isEnabled) {
        try {
            super.setFelicaCheckEnabled(isEnabled);
        }
        catch (DecodeErrorException e) {
        }
    }

    /**
     * Builds the result JSON holding the public key.
     */
    @Override
    final void execute() throws Exception {
        try {
            boolean logEnabled = DebugLog.enabled;
            if (logEnabled) {
                int tagSeed = TextSeed.seed();
                String logTag = StringDecoder.toString(134, TextSeed.decode(tagSeed * 5 % tagSeed != 0 ? KeySeed.decode(33, "") : "", 5));
                int textSeed = TextSeed.seed();
                DebugLog.debug(logTag, StringTable.substring(TextSeed.decode(textSeed * 3 % textSeed != 0 ? KeySeed.decode(88, "") : "", 525), 1147));
            }
            // These bytes are the only input to the result; HexUtil.toHex turns them into the text
            // stored below.
            byte[] publicKey = SdkEngine.getInstance().getIdm();
            JSONObject object = new JSONObject();
            JSONObject data = new JSONObject();
            int keySeed = TextSeed.seed();
            // The inner object holds the hex text under one key. The next put nests that object
            // under a second key in the outer object, giving a two-level result.
            data.put(StringDecoder.toString(-63, TextSeed.decode(keySeed * 2 % keySeed != 0 ? TextSeed.decode("", 43) : "", 33)), HexUtil.toHex(publicKey));
            int dataKeySeed = TextSeed.seed();
            object.put(StringTable.substring(TextSeed.decode(dataKeySeed * 4 % dataKeySeed != 0 ? KeySeed.decode(46, "") : "", 275), 6), data);
            // Assigned only after both put calls succeed. A JSONException from put is not caught
            // here and propagates out of execute, leaving result untouched.
            result = object;
            if (logEnabled) {
                int tagSeed = TextSeed.seed();
                String logTag = StringDecoder.toString(37, TextSeed.decode(tagSeed * 2 % tagSeed != 0 ? KeySeed.decode(7, "") : "", 98));
                int textSeed = TextSeed.seed();
                DebugLog.info(logTag, StringTable.substring(TextSeed.decode(textSeed * 2 % textSeed == 0 ? "" : KeySeed.decode(95, ""), 28), 99));
            }
        }
        catch (DecodeErrorException e) {
        }
    }

}
