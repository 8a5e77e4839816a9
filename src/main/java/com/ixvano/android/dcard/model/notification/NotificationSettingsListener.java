/*
 * Turns setting-change callbacks into two stored flags. Each handler hashes the incoming setting
 * name and confirms a match by comparing the name with a decoded string for that hash. It then
 * writes the boolean result to the shared UserPrefs: one handler writes the agreed-terms flag and
 * the other the debug-mode flag. A name outside the four recognised hashes writes false rather
 * than leaving the old value in place.
 */
package com.ixvano.android.dcard.model.notification;

import app.prefs.UserPrefs;
import strings.StringDecoder;
import text.TextDecoder;
import app.upload.UploadCallback;

public class NotificationSettingsListener implements UploadCallback {
    @Override
    public void onSettingEnabledChanged(String name, String value) {
        // Every switch branch assigns this, so the preference write below always gets a defined
        // value.
        boolean isEnable;
        // Names are matched by hash first, then against their decoded text
        switch (name.hashCode()) {
            // The four case labels are consecutive hash values, and the equals check inside each
            // guards against collisions: another string with the same hash gets false, just as the
            // default branch does.
            case -1792095315: {
                int key = TextDecoder.key();
                isEnable = name.equals(TextDecoder.decodeString(192,
                        key * 2 % key == 0 ? "" : StringDecoder.decodeString("", 40)));
                break;
            }
            case -1792095314: {
                int key = TextDecoder.key();
                isEnable = name.equals(TextDecoder.decodeString(22,
                        key * 2 % key == 0 ? "" : StringDecoder.decodeString("", 115)));
                break;
            }
            case -1792095313: {
                int key = TextDecoder.key();
                isEnable = name.equals(TextDecoder.decodeString(7,
                        key * 2 % key != 0 ? StringDecoder.decodeString("", 55) : ""));
                break;
            }
            case -1792095312: {
                int key = TextDecoder.key();
                isEnable = name.equals(TextDecoder.decodeString(114,
                        key * 5 % key != 0 ? StringDecoder.decodeString("", 44) : ""));
                break;
            }
            default:
                isEnable = false;
                break;
        }
        // This runs on every call, so a name that does not match clears an earlier true.
        UserPrefs.getInstance().setAgreedTerms(isEnable);
    }

    @Override
    public void onSettingChanged(String name, String value, boolean stop) {
        boolean isEnable;
        // Names are matched by hash first, then against their decoded text
        switch (name.hashCode()) {
            case -1792095315: {
                int key = TextDecoder.key();
                isEnable = name.equals(TextDecoder.decodeString(5,
                        key * 5 % key == 0 ? "" : TextDecoder.decodeString(39, "")));
                break;
            }
            case -1792095314: {
                int key = TextDecoder.key();
                isEnable = name.equals(TextDecoder.decodeString(90,
                        key * 3 % key != 0 ? StringDecoder.decodeString("", 48) : ""));
                break;
            }
            case -1792095313: {
                int key = TextDecoder.key();
                isEnable = name.equals(TextDecoder.decodeString(89,
                        key * 4 % key != 0 ? StringDecoder.decodeString("", 24) : ""));
                break;
            }
            case -1792095312: {
                int key = TextDecoder.key();
                isEnable = name.equals(TextDecoder.decodeString(19,
                        key * 5 % key != 0 ? TextDecoder.decodeString(96, "") : ""));
                break;
            }
            default:
                isEnable = false;
                break;
        }
        // As in onSettingEnabledChanged, every call overwrites the debug-mode flag, and only a
        // confirmed name match stores true.
        UserPrefs.getInstance().setDebugMode(isEnable);
    }
}
