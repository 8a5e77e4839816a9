/*
 * Tells a callback, synchronously, whether the device's display language is English.
 */
package language;

import android.content.Context;

import java.util.Locale;

/**
 * 端末の表示言語が英語かを調べて返す。
 */
public class LanguageChecker {

    public interface Callback {
        void onResult(boolean isEnglish);
    }

    public static void check(Context context, Callback callback) {
        // Only the first locale counts, so a list of Japanese then English gives false.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        callback.onResult(Locale.ENGLISH.getLanguage().equals(locale.getLanguage()));
    }
}
