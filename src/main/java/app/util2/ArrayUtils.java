/*
 * Null-tolerant linear membership tests for int and Object arrays; a null array counts as
 * containing nothing.
 */
package app.util2;

import app.account.ObjectHelper;

public abstract class ArrayUtils {

    public static boolean containsInt(int[] arr, int value) {
        if (arr == null) {
            return false;
        }

        for (int element : arr) {
            if (element == value) {
                return true;
            }
        }

        return false;
    }

    public static boolean containsObject(Object[] arr, Object value) {
        // A null array gives length 0, so the loop is skipped and false is returned.
        int length = arr != null ? arr.length : 0;

        int index = 0;
        while (index < length) {
            // Equality is delegated to ObjectHelper.equal; a mismatch moves on to the next index.
            if (!ObjectHelper.equal(arr[index], value)) {
                index++;
                continue;
            }
            if (index >= 0) {
                return true;
            }
            break;
        }

        return false;
    }

}
