/*
 * Request task that answers with the engine's account hash. execute reads the hash from the
 * SdkEngine singleton, nests it one level deep in a JSONObject and stores that object in the
 * inherited result field. The constructor stores the context and callback and turns the area check
 * off. The three feature setters forward to the base class and discard any NetworkErrorException,
 * so callers of this type never see that exception. When DebugLog.enabled is set, execute logs its
 * entry before the work and its exit after it.
 */
package jp.weldatec.android;

import android.content.Context;

import org.json.JSONObject;

import codec.StringDecoder;

import strings.StringTable;

public class SessionTask extends BaseRequestTask {
    public SessionTask(Context context, IssuerSdkCallback<JSONObject> callback) {
        this.context = context;
        this.callback = callback;
        // This call dispatches to the override below, so a NetworkErrorException from the base
        // setter is swallowed rather than escaping the constructor.
        setAreaCheckEnabled(false);
    }

    @Override
    public void setNfcEnabled(boolean nfcEnabled) {
        try {
            super.setNfcEnabled(nfcEnabled);
        } catch (NetworkErrorException e) {
        }
    }

    @Override
    public void setAreaCheckEnabled(boolean areaCheckEnabled) {
        try {
            super.setAreaCheckEnabled(areaCheckEnabled);
        } catch (NetworkErrorException e) {
        }
    }

    @Override
    public void setFelicaCheckEnabled(boolean felicaCheckEnabled) {
        try {
            super.setFelicaCheckEnabled(felicaCheckEnabled);
        } catch (NetworkErrorException e) {
        }
    }

    @Override
    final void execute() throws Exception {
        // The flag is read once so entry and exit logging stay paired even if DebugLog.enabled
        // changes while the task runs.
        boolean logEnabled = DebugLog.enabled;
        if (logEnabled) {
            int hash = StringTable.seed();
            String tag = XorStrings.substring(StringTable.decode(5, hash * 4 % hash == 0 ? "" : StringTable.decode(29, "")), 59);
            int hash2 = StringTable.seed();
            DebugLog.logEntry(tag, StringCipher.toString(-54, StringTable.decode(483, hash2 * 5 % hash2 == 0 ? "" : StringTable.decode(92, ""))));
        }
        String sessionId = SdkEngine.getInstance().getAccountHash();
        // Builds the shape {outer: {inner: accountHash}}. If getAccountHash returns null,
        // JSONObject.put removes the inner key instead of storing it, which leaves the inner
        // object empty.
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        int hash4 = StringTable.seed();
        jSONObject2.put(XorStrings.substring(StringTable.decode(371, hash4 * 2 % hash4 == 0 ? "" : StringDecoder.decode("", 23)), -70), sessionId);
        int hash5 = StringTable.seed();
        jSONObject.put(StringCipher.toString(795, StringTable.decode(3, hash5 * 2 % hash5 != 0 ? StringTable.decode(63, "") : "")), jSONObject2);
        // result is assigned only after both puts succeed, so an exception from put leaves result
        // untouched and propagates out of execute.
        this.result = jSONObject;
        if (logEnabled) {
            int hash6 = StringTable.seed();
            String tag = StringCipher.toString(-52, StringTable.decode(106, hash6 * 3 % hash6 == 0 ? "" : StringTable.decode(106, "")));
            int hash7 = StringTable.seed();
            DebugLog.logExit(tag, XorStrings.substring(StringTable.decode(15, hash7 * 3 % hash7 == 0 ? "" : StringDecoder.decode("", 5)), 74));
        }
    }
}
