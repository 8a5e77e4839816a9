/*
 * An immutable pair of two non-null strings, first and second, created only through its nested
 * builder. The builder's setters reject null, and build throws if either value was never set,
 * listing each missing one. equals accepts any Value.Kind.Part.Pair and compares both strings, and
 * hashCode mixes both string hashes in order, so swapping first and second usually changes the
 * hash.
 */
package app.model;

import codec.StringDecoder;
import data.Value;
import strings.StringTable;

final class StringPair
extends Value.Kind.Part.Pair {
    private final String first;
    private final String second;

    private StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String first() {
        return this.first;
    }

    @Override
    public String second() {
        return this.second;
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Compares against any Value.Kind.Part.Pair through its accessors, so pairs from other
        // implementations with the same strings are equal.
        if (object instanceof Value.Kind.Part.Pair) {
            Value.Kind.Part.Pair pair = (Value.Kind.Part.Pair) object;
            return this.first.equals(pair.first()) && this.second.equals(pair.second());
        }
        return false;
    }

    /**
     * With first "a" (hash 97), the first step gives 1000003 ^ 97 = 999970. The second step
     * multiplies that by 1000003, wrapping on int overflow, then XORs in the hash of second.
     */
    public int hashCode() {
        int n = 1;
        // The compound assignment inside the parentheses yields the same value as the plain
        // multiply used on the next line.
        n = (n *= 1000003) ^ this.first.hashCode();
        n = n * 1000003 ^ this.second.hashCode();
        return n;
    }

    /**
     * Concatenates a decoded label before first and another before second.
     */
    public String toString() {
        int n = StringDecoder.seed();
        String text = "" + StringDecoder.decode(n * 5 % n == 0 ? "" : StringTable.decode(38, ""), 22) + this.first;
        n = StringDecoder.seed();
        return text + StringDecoder.decode(n * 4 % n == 0 ? "" : StringTable.decode(121, ""), -41) + this.second + "";
    }

    static final class StringPairBuilder
    extends Value.Kind.Part.Pair.Builder {
        /**
         * Null here means "not yet set"; the setters never store null.
         */
        private String first;
        private String second;

        StringPairBuilder() {
        }

        @Override
        public Value.Kind.Part.Pair build() {
            // Checks both fields before throwing, so the message names every missing value at
            // once.
            String missing = "";
            if (this.first == null) {
                int n = StringTable.seed();
                missing = missing + "" + StringTable.decode(109, n * 5 % n == 0 ? "" : StringDecoder.decode("", 78));
            }
            if (this.second == null) {
                int n = StringTable.seed();
                missing = missing + StringTable.decode(182, n * 4 % n == 0 ? "" : StringDecoder.decode("", 15));
            }
            if (!missing.isEmpty()) {
                int n = StringTable.seed();
                throw new IllegalStateException(StringTable.decode(945, n * 5 % n == 0 ? "" : StringTable.decode(89, "")) + missing);
            }
            return new StringPair(this.first, this.second);
        }

        @Override
        public Value.Kind.Part.Pair.Builder first(String first) {
            // Throws NullPointerException at set time instead of deferring to build.
            if (first == null) {
                int n = StringTable.seed();
                throw new NullPointerException(StringTable.decode(-20, n * 3 % n == 0 ? "" : StringTable.decode(23, "")));
            }
            this.first = first;
            return this;
        }

        @Override
        public Value.Kind.Part.Pair.Builder second(String second) {
            // Same rule as first: a null second is rejected before it can be stored.
            if (second == null) {
                int n = StringTable.seed();
                throw new NullPointerException(StringTable.decode(-120, n * 3 % n == 0 ? "" : StringDecoder.decode("", 74)));
            }
            this.second = second;
            return this;
        }
    }
}
