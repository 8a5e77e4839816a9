package store;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Form in which the SDK keeps JSON in its preferences: Base64 of the UTF-8 text.
 */
public final class JsonCodec {

    private JsonCodec() {
    }

    public static String encode(JSONObject json) {
        // NO_WRAP keeps the stored value on one line. decode has to use the same flag.
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String stored) {
        // Text that is not valid Base64 throws IllegalArgumentException.
        return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
