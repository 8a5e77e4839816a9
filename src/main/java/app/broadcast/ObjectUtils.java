/*
 * Null-safe equality: two references count as equal when they are identical, including both null,
 * or when first.equals(second) is true.
 */
package app.broadcast;

public abstract class ObjectUtils {
    public static boolean equal(Object first, Object second) {
        boolean result;
        if (first != second && (first == null || !first.equals(second)))
            result = false;
        else
            result = true;

        return result;
    }
}
