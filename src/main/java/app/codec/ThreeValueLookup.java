/*
 * Maps i from 0 to 2 to i + 1 and any other value to 1. For example, 0 gives 1, 2 gives 3, and
 * both -1 and 7 give the fallback 1.
 */
package app.codec;

abstract class ThreeValueLookup {
    static int lookup(int i) {
        int[] values = {1, 2, 3};
        for (int index = 0; index < 3; index++) {
            int matchIndex = values[index];
            if (((matchIndex == 0 ? null : Integer.valueOf(matchIndex)).intValue() - 1) == i) {
                return matchIndex;
            }
        }
        return 1;
    }
}
