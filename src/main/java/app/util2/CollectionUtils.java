/*
 * Builds small unmodifiable lists, maps and sets. Maps and sets are first filled into a BoundedMap
 * or BoundedSet when their size is at or under a threshold, and into a HashMap or HashSet
 * otherwise. They are then wrapped read-only, so any mutation throws
 * UnsupportedOperationException.
 */
package app.util2;

import app.collection.BoundedMap;
import app.collection.BoundedSet;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class CollectionUtils {

    public static List emptyList() {
        return Collections.emptyList();
    }

    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }

    public static List listOf(Object... elements) {
        switch (elements.length) {
            case 0:
                return emptyList();
            case 1:
                return singletonList(elements[0]);
            default:
                // Arrays.asList wraps the given array without copying, so later writes to that
                // array show through this read-only list.
                return Collections.unmodifiableList(Arrays.asList(elements));
        }
    }

    public static Map mapOf(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3,
                            Object k4, Object v4, Object k5, Object v5, Object k6, Object v6) {
        // Size 6 is under the 256 cutoff in newMap, so this is a BoundedMap(6).
        final Map linkedHashMap = newMap(6, false);
        linkedHashMap.put(k1, v1);
        linkedHashMap.put(k2, v2);
        linkedHashMap.put(k3, v3);
        linkedHashMap.put(k4, v4);
        linkedHashMap.put(k5, v5);
        linkedHashMap.put(k6, v6);
        return Collections.unmodifiableMap(linkedHashMap);
    }

    public static Set setOf(Object e1, Object e2, Object e3) {
        Set linkedHashSet = newSet(3, false);
        linkedHashSet.add(e1);
        linkedHashSet.add(e2);
        linkedHashSet.add(e3);
        return Collections.unmodifiableSet(linkedHashSet);
    }

    private static Map newMap(int size, boolean strict) {
        // Sizes up to 256 get a BoundedMap; for example, 300 gets a HashMap with load factor 1.0.
        if (size <= 256) {
            return new BoundedMap(size);
        }
        float loadFactor = 1.0f;
        return new HashMap(size, loadFactor);
    }

    private static Set newSet(int size, boolean strict) {
        // Strict mode lowers the cutoff to 128 and the load factor to 0.75. For example, size 200
        // gives a BoundedSet when not strict and HashSet(200, 0.75f) when strict.
        float loadFactor = strict == true ? 0.75f : 1.0f;
        int threshold = strict == true ? 128 : 256;
        if (size <= threshold) {
            return new BoundedSet(size);
        }
        return new HashSet(size, loadFactor);
    }

}
