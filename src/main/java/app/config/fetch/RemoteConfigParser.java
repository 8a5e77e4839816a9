/*
 * Turns the JSON array of a ConfigContainer into a ConfigUpdate made of one ConfigAssignment per
 * array entry. For each entry it reads a name, a values array and a label, using keys built by
 * StringDecoder. The first value becomes the assignment's key, and looking that key up through
 * ConfigGetParameterHandler gives the assigned value. Every assignment carries the container's
 * fetch time.
 */
package app.config.fetch;

import android.util.Log;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.HashSet;
import java.util.Set;

import errors.ConfigClientException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;
import text.TextDecoder;
import update.ConfigAssignment;
import update.ConfigUpdate;

public class RemoteConfigParser {
    ConfigGetParameterHandler config;

    /**
     * The constructor is package-private; callers outside the package use create.
     */
    RemoteConfigParser(ConfigGetParameterHandler config) {
        this.config = config;
    }

    public static RemoteConfigParser create(ConfigGetParameterHandler config) {
        RemoteConfigParser configParser = new RemoteConfigParser(config);
        return configParser;
    }

    ConfigUpdate parseResponse(ConfigContainer response) throws ConfigClientException {
        JSONArray itemArray = response.j();
        long fetchTime = response.k();
        // A HashSet drops equal assignments, so the update may hold fewer entries than the array.
        Set assignments = new HashSet();
        int i = 0;
        while (i < itemArray.length()) {
            try {
                JSONObject item = itemArray.getJSONObject(i);
                int nameSeed = StringDecoder.seed();
                String name = item.getString(StringDecoder.decode(nameSeed * 4 % nameSeed != 0 ? TextDecoder.decode(74, "") : "", 77));
                int valuesSeed = StringDecoder.seed();
                JSONArray values = item.getJSONArray(StringDecoder.decode(valuesSeed * 3 % valuesSeed == 0 ? "" : StringDecoder.decode("", 51), 1));
                // An entry with more than one value only causes a warning, and the values after
                // the first are ignored.
                if (values.length() > 1) {
                    int tagSeed = StringDecoder.seed();
                    String tag = StringDecoder.decode(tagSeed * 4 % tagSeed == 0 ? "" : TextDecoder.decode(41, ""), 1953);
                    int formatSeed = StringDecoder.seed();
                    Log.w(tag, String.format(StringDecoder.decode(formatSeed * 3 % formatSeed != 0 ? TextDecoder.decode(34, "") : "", 3), new Object[]{name, values}));
                }
                // An empty values array gives "" as the key.
                String override = values.optString(0, "");
                String defaultValue = this.config.f(override);
                ConfigAssignment.Builder builder = ConfigAssignment.builder().setName(name);
                int labelSeed = StringDecoder.seed();
                // The label is read with getString, so an entry without it throws and ends the
                // whole parse.
                builder = builder.setLabel(item.getString(StringDecoder.decode(labelSeed * 2 % labelSeed != 0 ? StringDecoder.decode("", 122) : "", 64))).setKey(override);
                assignments.add(builder.setValue(defaultValue).setFetchTime(fetchTime).build());
                // i only advances after an entry has parsed; a failure leaves the loop by
                // throwing.
                i++;
            } catch (JSONException e) {
                int errorSeed = StringDecoder.seed();
                // Any JSON error aborts the parse, so callers never see a partial update.
                throw new ConfigClientException(StringDecoder.decode(errorSeed * 3 % errorSeed == 0 ? "" : TextDecoder.decode(25, ""), 6), e);
            }
        }
        return ConfigUpdate.create(assignments);
    }
}
