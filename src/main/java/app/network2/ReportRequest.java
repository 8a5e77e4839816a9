/*
 * Builds the JSON body of a device report request from values set through its setters, and parses
 * the server's JSON reply into a ResponseBody, overriding hooks from ResponseParser. toRequestJson
 * reads the fields. parseBody fills the inherited data field and the message that getMessage
 * returns. Both methods record a message and a detail through setMessage and setDetail when JSON
 * handling fails. Each field starts as an empty string, so setters must run before toRequestJson
 * for real values to be sent.
 */
package app.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import s6.Logger;

import s8.StringDecoder;

import t8.StringTable;

public class ReportRequest extends ResponseParser {
    private String accountId = "";
    private String sessionKey = "";
    private String deviceName = "";
    private String deviceToken = "";
    /**
     * locale, platform and osVersion are optional: when empty or null they are left out of the
     * request JSON rather than sent blank.
     */
    private String locale = "";
    private String appVersion = "";
    private String platform = "";
    private String osVersion = "";

    /**
     * Written only through setMessage and setDetail and read back by getMessage and getDetail;
     * they stay empty until a parse or a JSON failure sets them.
     */
    private String errorMessage = "";
    private String errorDetail = "";

    @Override
    protected String toRequestJson() {
        try {
            JSONObject jsonObject = new JSONObject();

            int seed = StringTable.a();
            // accountId, deviceName, deviceToken and appVersion are always put, even when empty;
            // org.json's put drops the key instead if a setter stored null.
            jsonObject.put(StringTable.b(61, seed * 2 % seed != 0 ? StringDecoder.b("", 93) : ""), this.accountId);
            int seed1 = StringTable.a();
            int seed2 = StringTable.a();
            // The value of this entry comes from a StringTable.b call, not from any field.
            jsonObject.put(StringTable.b(1755, seed1 * 4 % seed1 == 0 ? "" : StringDecoder.b("", 56)),
                    StringTable.b(23, seed2 * 5 % seed2 != 0 ? StringTable.b(70, "") : ""));
            int seed3 = StringTable.a();
            jsonObject.put(StringTable.b(6, seed3 * 5 % seed3 != 0 ? StringDecoder.b("", 33) : ""), this.deviceName);
            int seed4 = StringTable.a();
            jsonObject.put(StringTable.b(245, seed4 * 2 % seed4 != 0 ? StringDecoder.b("", 10) : ""), this.deviceToken);
            if (!TextUtils.isEmpty(this.locale)) {
                int seed5 = StringTable.a();
                jsonObject.put(StringTable.b(99, seed5 * 3 % seed5 != 0 ? StringTable.b(93, "") : ""), this.locale);
            }
            int seed6 = StringTable.a();
            jsonObject.put(StringTable.b(3, seed6 * 4 % seed6 == 0 ? "" : StringDecoder.b("", 47)), this.appVersion);
            if (!TextUtils.isEmpty(this.platform)) {
                int seed7 = StringTable.a();
                jsonObject.put(StringTable.b(24, seed7 * 3 % seed7 == 0 ? "" : StringDecoder.b("", 24)), this.platform);
            }
            if (!TextUtils.isEmpty(this.osVersion)) {
                int seed8 = StringTable.a();
                jsonObject.put(StringTable.b(1025, seed8 * 4 % seed8 == 0 ? "" : StringDecoder.b("", 43)), this.osVersion);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            // On a JSONException the error is logged, the message and the exception text are
            // recorded, and null is returned so no body is produced.
            Logger.c(e.getMessage(), e);
            int seed = StringTable.a();
            setMessage(StringTable.b(-104, seed * 5 % seed != 0 ? StringDecoder.b("", 69) : ""));
            setDetail(e.toString());
            return null;
        }
    }

    @Override
    protected String getKey() {
        int seed = StringDecoder.a();
        return StringDecoder.b(seed * 4 % seed != 0 ? StringTable.b(3, "") : "", 1209);
    }

    @Override
    public String getMessage() {
        return this.errorMessage;
    }

    @Override
    public String getDetail() {
        return this.errorDetail;
    }

    @Override
    protected void parseBody(String response) {
        // A null response clears data and returns without touching the message or detail.
        if (response == null) {
            this.data = null;
            return;
        }
        try {
            int seed = StringDecoder.a();
            JSONObject jsonObject = new JSONObject(
                    response.replaceAll("\n", StringDecoder.b(seed * 4 % seed != 0 ? StringTable.b(39, "") : "", 39)));

            // A fresh ResponseBody replaces any earlier one only after parsing succeeds; if the
            // JSONObject constructor throws, data keeps its previous value.
            this.data = new ResponseBody();

            int seed1 = StringDecoder.a();
            // The type is read only when its key is present, so a reply without that key leaves
            // type as ResponseBody sets it.
            if (jsonObject.has(StringDecoder.b(seed1 * 5 % seed1 != 0 ? StringDecoder.b("", 99) : "", 57))) {
                int seed2 = StringDecoder.a();
                this.data.type = jsonObject.getString(
                        StringDecoder.b(seed2 * 4 % seed2 == 0 ? "" : StringTable.b(12, ""), 38));
            }

            // Without a non-empty type the method records a message and returns early, skipping
            // the log at the end.
            if (TextUtils.isEmpty(this.data.type)) {
                int seed2 = StringDecoder.a();
                setMessage(StringDecoder.b(seed2 * 4 % seed2 == 0 ? "" : StringDecoder.b("", 43), -52));
                return;
            }

            int seed3 = StringDecoder.a();
            int seed4 = StringDecoder.a();
            // The type is matched against two strings: either match selects one message prefix,
            // anything else selects another, and both append the type itself.
            if (this.data.type.equals(StringDecoder.b(seed3 * 2 % seed3 == 0 ? "" : StringTable.b(66, ""), 4))
                    || this.data.type.equals(StringDecoder.b(
                            seed4 * 4 % seed4 != 0 ? StringDecoder.b("", 103) : "46789:;<=", 5))) {
                int seed5 = StringDecoder.a();
                setMessage(StringDecoder.b(seed5 * 5 % seed5 == 0 ? "" : StringTable.b(71, ""), 77)
                        + this.data.type);
            } else {
                int seed5 = StringDecoder.a();
                setMessage(StringDecoder.b(seed5 * 2 % seed5 == 0 ? "" : StringTable.b(28, ""), 106)
                        + this.data.type);
            }
            int seed6 = StringDecoder.a();
            Logger.a(StringDecoder.b(seed6 * 3 % seed6 == 0 ? "" : StringDecoder.b("", 106), 4) + getMessage());
        } catch (JSONException e) {
            // Any JSON failure, from parsing or from getString, stores a message plus the
            // exception text as detail.
            int seed = StringDecoder.a();
            setMessage(StringDecoder.b(seed * 4 % seed != 0 ? StringDecoder.b("", 8) : "", 1025));
            setDetail(e.toString());
        }
    }

    @Override
    public void setMessage(String message) {
        this.errorMessage = message;
    }

    @Override
    public void setDetail(String message) {
        this.errorDetail = message;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
