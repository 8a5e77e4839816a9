/*
 * Static list helpers that each build or scan a list without changing the input, throwing
 * IllegalArgumentException on null arguments.
 */
package jp.weldatec.android;

import java.util.ArrayList;
import java.util.List;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

class CollectionUtils {

    /**
     * Copies the elements from index size onward into a new list; for example, [a, b, c] with size
     * 1 gives [b, c], size 0 copies everything and a size at or past the end gives an empty list.
     */
    static <TYPE> List<TYPE> dropFirst(List<TYPE> list, int size) {
        // A negative size or a null list is rejected.
        if (list == null || size <= -1) {
            int seed;
            throw new IllegalArgumentException(Strings.substring(StringTable.lookup(6, (seed = StringTable.seed()) * 2 % seed != 0 ? StringDecoder.decode("", 25) : ""), 3));
        }

        List<TYPE> result = new ArrayList<TYPE>();
        for (int i = 0; i < list.size(); i++) {
            if (i >= size) {
                result.add(list.get(i));
            }
        }

        return result;
    }

    /**
     * Returns the first element the predicate accepts, or null when none does, so a matching null
     * element looks the same as no match.
     */
    static <T> T findFirst(List<T> list, Predicate<T> predicate) {
        try {
            if (list == null || predicate == null) {
                int seed;
                throw new IllegalArgumentException(StringConverter.toString(20, StringTable.lookup(5, (seed = StringTable.seed()) * 3 % seed != 0 ? StringDecoder.decode("", 81) : "")));
            }

            for (T t: list) {
                if (predicate.test(t)) {
                    return t;
                }
            }

            return null;
        } catch (LookupException e) {
            return null;
        }
    }

    /**
     * Applies transform to each element in order and returns a new list of the same length,
     * keeping any null outputs.
     */
    static <IN, OUT> List<OUT> transform(List<IN> l, Transform<IN, OUT> transform) {
        if (l == null || transform == null) {
            int seed;
            throw new IllegalArgumentException(Strings.substring(StringTable.lookup(5, (seed = StringTable.seed()) * 3 % seed != 0 ? StringTable.lookup(64, "") : ""), 3));
        }

        List<OUT> result = new ArrayList<OUT>(l.size());
        for (IN data: l) {
            result.add(transform.apply(data));
        }

        return result;
    }


    /**
     * Condition used by findFirst.
     */
    public interface Predicate<T> {
        // returns true if given argument match the condition.
        boolean test(T t);
    }

    /**
     * Per-element mapping used by transform.
     */
    public interface Transform<IN, OUT> {
        OUT apply(IN str);
    }
}
