/*
 * Holds one fixed Android resource id constant, assigned once in the static initializer.
 */
package app.codec;

public abstract class StringResources {
    public static final int ERROR_STRING_RES_ID;

    static {
        ERROR_STRING_RES_ID = 2131886232;
    }
}
