package api2;

import android.text.TextUtils;

/**
 * Tells from the server message of a contract answer whether a message is to be shown.
 */
public final class ErrorClassifier {

    public enum Kind {
        SKIP, SHOW
    }

    private ErrorClassifier() {
    }

    /**
     * Null and empty text give SKIP. Any other text gives SHOW, even text that is only whitespace.
     */
    public static Kind classify(String text) {
        return TextUtils.isEmpty(text) ? Kind.SKIP : Kind.SHOW;
    }
}
