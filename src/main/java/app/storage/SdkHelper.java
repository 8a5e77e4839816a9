/*
 * Holds a name and an ErrorDetail in static fields shared across the process; setters overwrite
 * them and getters return null until something is set.
 */
package app.storage;

import app.dialog.ErrorDetail;

public abstract class SdkHelper {
    private static String sharedName = null;
    private static ErrorDetail sharedHandler = null;

    public static ErrorDetail getSharedHandler() {
        return sharedHandler;
    }

    public static String getSharedName() {
        return sharedName;
    }

    public static void setSharedHandler(ErrorDetail errorDetail) {
        sharedHandler = errorDetail;
    }

    public static void setSharedName(String str) {
        sharedName = str;
    }
}
