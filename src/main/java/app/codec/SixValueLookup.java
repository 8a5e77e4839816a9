/*
 * Maps i from 0 to 5 to i + 1 and any other value to 1; for example, 2 gives 3 and 9 gives 1.
 */
package app.codec;

abstract class SixValueLookup {
    static int lookup(int i) {
        for (int value : new int[]{1, 2, 3, 4, 5, 6}) {
            if ((value == 0 ? null : Integer.valueOf(value)).intValue() - 1 == i) {
                return value;
            }
        }
        return 1;
    }
}
