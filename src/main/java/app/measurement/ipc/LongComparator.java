/*
 * Orders boxed Long values in ascending order through one shared instance; its private constructor
 * blocks other instances.
 */
package app.measurement.ipc;

import java.util.Comparator;

public final class LongComparator implements Comparator {
    public static final LongComparator INSTANCE = new LongComparator();

    private LongComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        Long left = (Long) first;
        Long right = (Long) second;
        // Compares the unboxed values, so 3 against 7 gives -1 and 7 against 7 gives 0. A null
        // argument throws NullPointerException when it is unboxed.
        return left < right ? -1 : left.longValue() == right.longValue() ? 0 : 1;
    }
}
