/*
 * An immutable setting record holding a priority, a tag, a title and an enabled flag. Instances
 * come only from the nested builder, because the constructor is private. The builder's fluent
 * setters each return the builder, and build creates the record only once all four fields have
 * been set. Equality and hashing use all four fields, and equals accepts any Value.Setting, so an
 * instance compares by value with other implementations of that type.
 */
package app.model;

import codec.StringDecoder;
import data.Value;
import strings.StringTable;

final class ConfigEntry
extends Value.Setting {
    private final int priority;
    private final String tag;
    private final String title;
    private final boolean enabled;

    /**
     * Performs no null checks of its own; it relies on the builder having already rejected a null
     * tag or title and having confirmed that every field was set.
     */
    private ConfigEntry(int priority, String tag, String title, boolean enabled) {
        this.priority = priority;
        this.tag = tag;
        this.title = title;
        this.enabled = enabled;
    }

    @Override
    public String title() {
        return this.title;
    }

    @Override
    public int priority() {
        return this.priority;
    }

    @Override
    public String tag() {
        return this.tag;
    }

    @Override
    public boolean enabled() {
        return this.enabled;
    }

    /**
     * Compares against any Value.Setting through its accessors, not just ConfigEntry, so the other
     * object's implementations of priority, tag, title and enabled decide the outcome.
     */
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof Value.Setting) {
            Value.Setting setting = (Value.Setting) object;
            return this.priority == setting.priority() && this.tag.equals(setting.tag()) && this.title.equals(setting.title()) && this.enabled == setting.enabled();
        }
        return false;
    }

    /**
     * Each step multiplies by 1000003 and XORs in the next field. For example, the priority step
     * with priority 5 gives 1000003 ^ 5 = 1000006. Later steps may overflow int, which simply
     * wraps.
     */
    public int hashCode() {
        int n = 1;
        n = n * 1000003 ^ this.priority;
        n = n * 1000003 ^ this.tag.hashCode();
        n = n * 1000003 ^ this.title.hashCode();
        n = n * 1000003 ^ (this.enabled ? 1231 : 1237);
        return n;
    }

    /**
     * Concatenates a decoded label before each field value, in the order priority, tag, title,
     * enabled.
     */
    public String toString() {
        int n = StringTable.seed();
        String text = "" + StringTable.decode(1015, n * 2 % n == 0 ? "" : StringTable.decode(61, "")) + this.priority;
        n = StringTable.seed();
        text = text + StringTable.decode(891, n * 3 % n == 0 ? "" : StringDecoder.decode("", 120)) + this.tag;
        n = StringTable.seed();
        text = text + StringTable.decode(6, n * 2 % n == 0 ? "" : StringTable.decode(27, "")) + this.title;
        n = StringTable.seed();
        return text + StringTable.decode(31, n * 4 % n == 0 ? "" : StringDecoder.decode("", 80)) + this.enabled + "";
    }

    static final class ConfigEntryBuilder
    extends Value.Setting.Builder {
        /**
         * Boxed types let null mean "not yet set", which build checks for each field.
         */
        private Integer priority;
        private String tag;
        private String title;
        private Boolean enabled;

        ConfigEntryBuilder() {
        }

        @Override
        public Value.Setting build() {
            // Each unset field appends its own piece to this text, so one exception reports every
            // missing field rather than only the first.
            String missing = "";
            if (this.priority == null) {
                int n = StringDecoder.seed();
                missing = missing + "" + StringDecoder.decode(n * 4 % n == 0 ? "" : StringTable.decode(96, ""), 53);
            }
            if (this.tag == null) {
                int n = StringDecoder.seed();
                missing = missing + StringDecoder.decode(n * 2 % n == 0 ? "" : StringDecoder.decode("", 11), 5);
            }
            if (this.title == null) {
                int n = StringDecoder.seed();
                missing = missing + StringDecoder.decode(n * 5 % n == 0 ? "" : StringTable.decode(52, ""), 38);
            }
            if (this.enabled == null) {
                int n = StringDecoder.seed();
                missing = missing + StringDecoder.decode(n * 5 % n == 0 ? "" : StringDecoder.decode("", 58), 6);
            }
            if (!missing.isEmpty()) {
                int n = StringDecoder.seed();
                throw new IllegalStateException(StringDecoder.decode(n * 3 % n == 0 ? "" : StringDecoder.decode("", 93), 4) + missing);
            }
            // Unboxing priority and enabled cannot meet null here, because the checks above throw
            // first.
            return new ConfigEntry(this.priority, this.tag, this.title, this.enabled);
        }

        @Override
        public Value.Setting.Builder title(String title) {
            // A null title is rejected at set time, so build only ever sees null for a title that
            // was never set.
            if (title == null) {
                int n = StringTable.seed();
                throw new NullPointerException(StringTable.decode(5, n * 5 % n == 0 ? "" : StringTable.decode(60, "")));
            }
            this.title = title;
            return this;
        }

        @Override
        public Value.Setting.Builder enabled(boolean enabled) {
            // Autoboxing makes the field non-null once this is called, even for false, which build
            // treats as set.
            this.enabled = enabled;
            return this;
        }

        @Override
        public Value.Setting.Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public Value.Setting.Builder tag(String tag) {
            // Rejects null at set time for the same reason as title.
            if (tag == null) {
                int n = StringDecoder.seed();
                throw new NullPointerException(StringDecoder.decode(n * 5 % n == 0 ? "" : StringDecoder.decode("", 39), 26));
            }
            this.tag = tag;
            return this;
        }
    }
}
