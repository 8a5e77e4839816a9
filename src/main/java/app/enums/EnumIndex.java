/*
 * Keeps a fixed two-way mapping between the three AuthStateManager constants FIRST, SECOND and
 * THIRD and the indices 0, 1 and 2. The static block fills the value-to-index HashMap first and
 * then builds the index-to-value SparseArray from its entries, so the two lookups always agree.
 * indexOf and valueAt read these tables. When the input is not mapped, they throw with a message
 * made from a string-table entry followed by the bad input.
 */
package app.enums;

import android.util.SparseArray;

import auth.AuthStateManager;
import cipher.StringDecoder;

import java.util.HashMap;
import java.util.Set;

public abstract class EnumIndex {
    private static SparseArray indexToValue = new SparseArray();
    private static HashMap valueToIndex = new HashMap();

    static {
        valueToIndex.put(AuthStateManager.FIRST, 0);
        valueToIndex.put(AuthStateManager.SECOND, 1);
        valueToIndex.put(AuthStateManager.THIRD, 2);
        // Builds the reverse lookup from index to value.
        for (AuthStateManager state : (Set<AuthStateManager>) valueToIndex.keySet()) {
            indexToValue.append(((Integer) valueToIndex.get(state)).intValue(), state);
        }
    }

    /**
     * Returns the stored index, so SECOND gives 1. Any state without an entry, null included, ends
     * in IllegalStateException.
     */
    public static int indexOf(AuthStateManager state) {
        Integer num = (Integer) valueToIndex.get(state);
        if (num != null) {
            return num.intValue();
        }
        StringBuilder sb = new StringBuilder();
        int seed = SeedSource.StringTable.seed();
        sb.append(SeedSource.StringTable.decode(3, (seed * 3) % seed != 0 ? StringDecoder.decode("", 85) : ""));
        sb.append(state);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * Does the reverse of indexOf, so 2 gives THIRD. Any index outside 0 to 2 finds no entry and
     * raises IllegalArgumentException, with the index appended to the message.
     */
    public static AuthStateManager valueAt(int index) {
        AuthStateManager state = (AuthStateManager) indexToValue.get(index);
        if (state != null) {
            return state;
        }
        StringBuilder sb = new StringBuilder();
        int seed = StringDecoder.seed();
        sb.append(StringDecoder.decode((seed * 4) % seed == 0 ? "" : SeedSource.StringTable.decode(31, ""), 176));
        sb.append(index);
        throw new IllegalArgumentException(sb.toString());
    }
}
