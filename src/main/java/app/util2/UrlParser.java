/*
 * Turns a URI's raw query into a map of decoded names to values. The query is split on '&' with
 * empty pieces dropped, then each piece is split on '='. Both sides are decoded with URLDecoder,
 * using the given charset or a decoded default. Three regex patterns are compiled once at class
 * load.
 */
package app.util2;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.base.CharMatchers;
import app.base.Splitter;
import app.strings.StringTable;
import app.text.StringDecoder;

public abstract class UrlParser {

    private static final Pattern queryPattern;
    private static final Pattern entryPattern;
    private static final Pattern escapePattern;

    static {
        int seed = StringTable.seed();
        queryPattern = Pattern.compile(StringTable.decode(80,
                seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 37)));
        int seed1 = StringTable.seed();
        entryPattern = Pattern.compile(StringTable.decode(429,
                seed1 * 2 % seed1 == 0 ? "" : StringDecoder.decode("", 121)));
        int seed2 = StringTable.seed();
        escapePattern = Pattern.compile(StringTable.decode(3135,
                seed2 * 3 % seed2 == 0 ? "" : StringDecoder.decode("", 95)));
    }

    private static String decodeComponent(String value, String charset) {
        if (charset == null) {
            int seed = StringTable.seed();
            charset = StringTable.decode(97, seed * 3 % seed != 0 ? StringDecoder.decode("", 87) : "");
        }
        try {
            return URLDecoder.decode(value, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name surfaces as an IllegalArgumentException wrapping the
            // UnsupportedEncodingException.
            throw new IllegalArgumentException(e);
        }
    }

    public static Map parseQuery(URI uri, String charset) {
        // A null or empty query returns the shared immutable empty map; otherwise a new mutable
        // HashMap is returned.
        Map query = Collections.emptyMap();

        // The raw form keeps percent escapes, so an encoded '&' or '=' inside a value does not
        // split the query; decoding happens per part.
        String value = uri.getRawQuery();
        if (value != null) {
            if (value.length() > 0) {
                query = new HashMap();
                Splitter keyValue = Splitter.on(CharMatchers.is('='));
                for (String entry : (Iterable<String>) Splitter.on(CharMatchers.is('&')).omitEmptyStrings().split(value)) {
                    List next = keyValue.splitToList(entry);

                    // More than two parts, for example from an entry with two '=' signs, rejects
                    // the whole query.
                    if (next.isEmpty() || next.size() > 2) {
                        int seed = StringDecoder.seed();
                        throw new IllegalArgumentException(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                                : StringTable.decode(46, ""), 3));
                    }
                    // A one-part entry maps its key to null. A repeated key keeps the last value,
                    // so a=1&a=2 yields a mapped to 2.
                    query.put(decodeComponent((String) next.get(0), charset), next.size() == 2 ? decodeComponent((String) next.get(1), charset)
                        : null);
                }
            }
        }
        return query;
    }

}
