// Stands in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig, not served): no config server, answers the in-app defaults.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import app.config.RemoteConfigSettings;
import app.tasks.Task;
import app.tasks.TaskUtils;
import com.google.firebase.FirebaseApp;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig sInstance;
    private final Context mContext;
    private final Map<String, String> mDefaults = new HashMap<>();
    private RemoteConfigSettings mSettings;

    private FirebaseRemoteConfig(Context context) {
        mContext = context;
    }

    // Like the real one: throws IllegalStateException when the default FirebaseApp is not initialised.
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return sInstance;
    }

    public Task setConfigSettingsAsync(RemoteConfigSettings settings) {
        // The settings are stored but never read in this stub, so fetch interval and timeout have
        // no effect, unlike the real client, which applies them to its fetches.
        mSettings = settings;
        return TaskUtils.forResult(null);
    }

    // Reads a <defaultsMap><entry><key/><value/></entry></defaultsMap> XML resource.
    public Task setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = mContext.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    mDefaults.put(key, parser.getText());
                }
            }
        } catch (Exception e) {
            return TaskUtils.forException(e);
        }
        return TaskUtils.forResult(null);
    }

    // No config server exists: nothing new is fetched, so nothing is activated and the defaults stay.
    public Task fetchAndActivate() {
        return TaskUtils.forResult(Boolean.FALSE);
    }

    public String getString(String key) {
        String value = mDefaults.get(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        return value.matches("(?i)^(1|true|t|yes|y|on)$");
    }
}
