/*
 * Groups the keys of dialogs and screens with the kinds and reasons of errors, and maps every
 * screen key to the names sent to the analytics log.
 */
package constants;

import java.util.EnumMap;
import java.util.Map;

/**
 * 画面（ダイアログ）の識別子とエラーの分類。
 */
public abstract class ErrorType {

    /** ダイアログ・画面の識別子 */
    public enum ScreenKey {
        DEFAULT,
        SYSTEM,
        CONFIRM_ID_SETTING,
        CONFIRM_CONTINUE_ID_SETTING,
        CONFIRM_DELETE_DCARD_ID,
        ID_SET_BY_OTHER,
        NO_CALL_APP,
        CALL_FINISHED
    }

    /** エラーの分類 */
    public enum ErrorCategory {
        CARD_REGISTRATION
    }

    /** エラーの理由 */
    public enum ErrorReason {
        SESSION_RECOVERY_FAILED
    }

    /** 分析ログに送る画面名 */
    public static class ScreenInfo {
        private final String mTitle;
        private final String mFullName;
        private final String mShortName;

        public ScreenInfo(String title, String fullName, String shortName) {
            mTitle = title;
            mFullName = fullName;
            mShortName = shortName;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getFullName() {
            return mFullName;
        }

        public String getShortName() {
            return mShortName;
        }
    }

    /** 識別子ごとの画面名 */
    public static final Map<ScreenKey, ScreenInfo> screenInfoMap = new EnumMap<>(ScreenKey.class);

    static {
        // Each key gets an entry automatically, so adding a ScreenKey needs no other change.
        for (ScreenKey key : ScreenKey.values()) {
            // The title and full name are the constant's name, and the short name is that name in
            // lower case, so CALL_FINISHED gives "call_finished".
            screenInfoMap.put(key, new ScreenInfo(key.name(), key.name(), key.name().toLowerCase()));
        }
    }
}
