/*
 * Flattens nested values into one string. formatValue starts at depth 0, so a top-level list or
 * map gets no brackets or braces. formatMap starts at depth 1, so its map is wrapped in braces.
 * Null, empty, zero and false values become "", and map entries that format to "" are dropped.
 * ComponentRegistry calls attachTo with a new instance of the subclass.
 */
package app.hits;

import android.text.TextUtils;

import app.seedsource.StringTable;
import app.textfiller.StringDecoder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class ValueFormatter {
    public abstract void attachTo(ValueFormatter component);

    /**
     * Depth rises by one per nested list or map level. A value reached at depth 11 returns the
     * decoded marker instead of being formatted.
     */
    private static String formatRecursive(Object value, int depth) {
        // Stops recursion past depth 10.
        if (depth > 10) {
            int seed = StringDecoder.seed();
            return StringDecoder.decode(
                    seed * 2 % seed == 0
                            ? "LXYC_4/Btqfff\u007fa}9ntOilvnf\"`eijt"
                            : StringTable.decode(40, "l:8=<:8k=\"&*\"8\"s. 7#$+.2y$&pp|w\".*z)"),
                    9);
        }
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return TextUtils.isEmpty((String) value) ? "" : value.toString();
        }
        if (value instanceof Integer) {
            // Zero counts as absent: 0 gives "" and 5 gives "5".
            return ((Integer) value == 0) ? "" : value.toString();
        }
        if (value instanceof Long) {
            return ((Long) value == 0) ? "" : value.toString();
        }
        if (value instanceof Double) {
            return ((Double) value == 0) ? "" : value.toString();
        }
        if (value instanceof Boolean) {
            return !((Boolean) value) ? "" : value.toString();
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder();
            if (depth > 0) {
                sb.append("[");
            }
            List list = (List) value;
            // The separator goes before an element only once output exists past the bracket. A
            // first element that formats to "" is kept, but it adds nothing and triggers no
            // separator.
            int startLength = sb.length();
            for (Object element : list) {
                if (sb.length() > startLength) {
                    int seed = StringDecoder.seed();
                    sb.append(
                            StringDecoder.decode(
                                    seed * 2 % seed == 0
                                            ? "*'"
                                            : StringTable.decode(18, "tw%w,& xx!/,-y:7ca2?e3mo0n?<o5r#\"*.quv|"),
                                    6));
                }
                sb.append(formatRecursive(element, depth + 1));
            }
            if (depth > 0) {
                sb.append("]");
            }
            return sb.toString();
        }
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder();
            boolean isParentMap = false;
            int startLength = 0;
            // Copying into a TreeMap sorts the entries by key, so output order is stable. Keys
            // must be mutually comparable and non-null, and the cast at the append below requires
            // String keys.
            for (Iterator iterator = new TreeMap((Map) value).entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String formatted = formatRecursive(entry.getValue(), depth + 1);
                if (!TextUtils.isEmpty(formatted)) {
                    // The brace opens lazily on the first non-empty entry. A nested map with only
                    // empty values returns "", so its parent drops it.
                    if (depth > 0 && !isParentMap) {
                        sb.append("{");
                        startLength = sb.length();
                        isParentMap = true;
                    }
                    if (sb.length() > startLength) {
                        int seed = StringDecoder.seed();
                        sb.append(
                                StringDecoder.decode(
                                        seed * 5 % seed == 0
                                                ? "?4"
                                                : StringTable.decode(13, "@VJiuh]x[^^%"),
                                        819));
                    }
                    sb.append((String) entry.getKey());
                    sb.append('=');
                    sb.append(formatted);
                }
            }
            // At depth 0 no brace was opened, so none is closed.
            if (isParentMap) {
                sb.append("}");
            }
            return sb.toString();
        }
        // Any other type falls back to its own toString.
        return value.toString();
    }

    public static String formatValue(Object value) {
        return formatRecursive(value, 0);
    }

    /**
     * Example: {b=1, a=0} gives "{b=1}", because a is zero and so dropped.
     */
    public static String formatMap(Map map) {
        return formatRecursive(map, 1);
    }
}
