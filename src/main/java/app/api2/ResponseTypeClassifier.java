package app.api2;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells from the header text of a login answer which server reported an error.
 */
public final class ResponseTypeClassifier {

    public enum Type {
        NONE, CIRCUS, OTHER
    }

    private ResponseTypeClassifier() {
    }

    public static Type classify(String header) {
        // A null or empty header gives NONE.
        if (TextUtils.isEmpty(header)) {
            return Type.NONE;
        }
        // The match ignores case with a fixed locale, so "Circus" and "CIRCUS" also give CIRCUS.
        return header.toLowerCase(Locale.ROOT).contains("circus") ? Type.CIRCUS : Type.OTHER;
    }
}
