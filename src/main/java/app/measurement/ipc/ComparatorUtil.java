/*
 * Builds a Comparator from a key-extraction function and a comparator for the extracted keys.
 */
package app.measurement.ipc;

import java.util.Comparator;
import java.util.function.Function;

public abstract class ComparatorUtil {
    public static Comparator comparing(Function function, Comparator comparator) {
        return Comparator.comparing(function, comparator);
    }
}
