/*
 * Reads and writes JSON members through a small set of helpers. Optional reads give null for a
 * missing key or a JSON null, while required reads and writes pass the value through
 * Preconditions.checkNotNull. The field classes describe a member by its key, its default and a
 * conversion, and readValue uses them to pick the default or to convert the stored value.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.security.Preconditions;

/**
 * Reading and writing of JSON members, and typed fields of a JSON document.
 * A required member that is missing raises {@link NullPointerException}.
 */
final class JsonUtil {

    private JsonUtil() {
    }

    static String getRequiredString(JSONObject json, String key) {
        return Preconditions.checkNotNull(getOptionalString(json, key), key);
    }

    static String getOptionalString(JSONObject json, String key) {
        // optString turns a non-string value into text, so a number such as 5 reads as "5".
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    static String getString(JSONObject json, String key) {
        return getOptionalString(json, key);
    }

    static Uri getUri(JSONObject json, String key) {
        return Uri.parse(getRequiredString(json, key));
    }

    static void putRequired(JSONObject json, String key, String value) {
        put(json, key, Preconditions.checkNotNull(value, key));
    }

    static void putOptional(JSONObject json, String key, String value) {
        if (value != null) {
            put(json, key, value);
        }
    }

    /**
     * JSONException is rethrown unchecked, so callers need no try block.
     */
    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object readValue(JSONObject json, ActionHandlerSlot field) {
        // The key only has to exist, so a stored JSON null still goes through convert instead of
        // giving the default.
        return json.has(field.key) ? field.convert(json.opt(field.key)) : field.defaultValue;
    }

    /** A member of a JSON document, its type and its value when absent. */
    abstract static class ActionHandlerSlot {
        final String key;
        final Object defaultValue;

        ActionHandlerSlot(String key, Object defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        abstract Object convert(Object value);
    }

    static final class StringField extends ActionHandlerSlot {
        StringField(String key) {
            super(key, null);
        }

        @Override
        Object convert(Object value) {
            // A stored JSON null becomes the text "null" here.
            return String.valueOf(value);
        }
    }

    static final class UriField extends ActionHandlerSlot {
        UriField(String key) {
            super(key, null);
        }

        @Override
        Object convert(Object value) {
            return Uri.parse(String.valueOf(value));
        }
    }

    static final class ListField extends ActionHandlerSlot {
        ListField(String key) {
            super(key, null);
        }

        ListField(String key, List values) {
            super(key, values);
        }

        @Override
        Object convert(Object value) {
            List<String> list = new ArrayList<>();
            // A value that is not an array gives an empty list rather than an error.
            JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
            return list;
        }
    }

    static final class FlagField extends ActionHandlerSlot {
        FlagField(String key, boolean defaultValue) {
            super(key, defaultValue);
        }

        @Override
        Object convert(Object value) {
            // Only the text "true", in any case, gives true; the number 1 becomes "1" and so
            // false.
            return Boolean.valueOf(String.valueOf(value));
        }
    }
}
