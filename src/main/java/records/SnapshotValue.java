/*
 * Holds an immutable snapshot record of nine fields: three ints, two long times, a boolean flag
 * and three strings, all required. The nested builder collects the values through chained setters
 * and keeps them in boxed fields, so an unset field stays null. build lists every field still null
 * in one IllegalStateException before it calls the private constructor. equals, hashCode and
 * toString walk the fields in the same fixed order: code, name, size, startTime, endTime, enabled,
 * priority, label, description.
 */
package records;

import cipher.TextDecoder;
import codec.StringDecoder;
import report.Report;

/**
 * The private constructor is called only from build, which refuses nulls, so name, label and
 * description are never null in an instance.
 */
final class SnapshotValue extends Report.Snapshot {
    private final int code;
    private final String name;
    private final int size;
    private final long startTime;
    private final long endTime;
    private final boolean enabled;
    private final int priority;
    private final String label;
    private final String description;

    /**
     * Copies the values with no checks; build has already validated them.
     */
    private SnapshotValue(
        int code, String name, int size, long startTime, long endTime,
        boolean enabled, int priority, String label, String description) {
        this.code = code;
        this.name = name;
        this.size = size;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.priority = priority;
        this.label = label;
        this.description = description;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /**
     * Matches any Report.Snapshot through its getters, so instances of other implementations with
     * equal values compare equal. The three strings are compared without null guards because they
     * cannot be null here.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Report.Snapshot) {
            Report.Snapshot that = (Report.Snapshot) o;
            return (this.code == that.getCode())
                && (this.name.equals(that.getName()))
                && (this.size == that.getSize())
                && (this.startTime == that.getStartTime())
                && (this.endTime == that.getEndTime())
                && (this.enabled == that.isEnabled())
                && (this.priority == that.getPriority())
                && (this.label.equals(that.getLabel()))
                && (this.description.equals(that.getDescription()));
        }
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    /**
     * Multiply-then-XOR hash over all nine fields in equals order. For code 5 the first step is 1
     * * 1000003 = 1000003, and 1000003 ^ 5 = 1000006.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= code;
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= size;
        h *= 1000003;
        // Each long time is folded by XORing its high 32 bits into its low 32 bits before the
        // cast. For example, 0x100000002 gives 3.
        h ^= (int) ((startTime >>> 32) ^ startTime);
        h *= 1000003;
        h ^= (int) ((endTime >>> 32) ^ endTime);
        h *= 1000003;
        // true adds 1231 and false adds 1237, the same values Boolean.hashCode uses.
        h ^= enabled ? 1231 : 1237;
        h *= 1000003;
        h ^= priority;
        h *= 1000003;
        h ^= label.hashCode();
        h *= 1000003;
        h ^= description.hashCode();
        return h;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // Labels are decoded at run time; the seed checks pick the decoder input.
        StringBuilder builder = new StringBuilder();
        // Each field's label comes from its own decoder call with a fresh seed. A seed of 0 would
        // make the remainder throw ArithmeticException before anything is appended.
        int seed = TextDecoder.getSeed();
        builder.append(TextDecoder.decode(5,
            seed * 3 % seed != 0 ? StringDecoder.decode("", 22) : "")).append(code);
        seed = TextDecoder.getSeed();
        builder.append(TextDecoder.decode(1,
            seed * 3 % seed != 0 ? TextDecoder.decode(73, "") : "")).append(name);
        seed = TextDecoder.getSeed();
        builder.append(TextDecoder.decode(1425,
            seed * 3 % seed != 0 ? StringDecoder.decode("", 107) : "")).append(size);
        seed = TextDecoder.getSeed();
        builder.append(TextDecoder.decode(363,
            seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 12))).append(startTime);
        seed = TextDecoder.getSeed();
        builder.append(TextDecoder.decode(171,
            seed * 4 % seed != 0 ? StringDecoder.decode("", 2) : "")).append(endTime);
        seed = TextDecoder.getSeed();
        builder.append(TextDecoder.decode(6,
            seed * 4 % seed != 0 ? StringDecoder.decode("", 57) : "")).append(enabled);
        seed = TextDecoder.getSeed();
        builder.append(TextDecoder.decode(5,
            seed * 5 % seed != 0 ? TextDecoder.decode(71, "") : "")).append(priority);
        seed = TextDecoder.getSeed();
        builder.append(TextDecoder.decode(2223,
            seed * 5 % seed != 0 ? StringDecoder.decode("", 54) : "")).append(label);
        seed = TextDecoder.getSeed();
        builder.append(TextDecoder.decode(-1,
            seed * 3 % seed == 0 ? "" : TextDecoder.decode(4, ""))).append(description);
        return builder.toString();
    }

    /**
     * Every field is boxed so that null means "not yet set", even for the int, long and boolean
     * values.
     */
    static final class SnapshotValueBuilder extends Report.Snapshot.SnapshotBuilder {
        private Integer code;
        private String name;
        private Integer size;
        private Long startTime;
        private Long endTime;
        private Boolean enabled;
        private Integer priority;
        private String label;
        private String description;

        /**
         * Checks all nine fields, because none of them is optional. Each null field adds its own
         * fragment to missing, so one failed build reports every gap.
         */
        @Override
        public Report.Snapshot build() {
            String missing = "";
            if (code == null) {
                int seed = TextDecoder.getSeed();
                missing += TextDecoder.decode(663,
                    seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 74));
            }
            if (name == null) {
                int seed = TextDecoder.getSeed();
                missing += TextDecoder.decode(-77,
                    seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 115));
            }
            if (size == null) {
                int seed = TextDecoder.getSeed();
                missing += TextDecoder.decode(144,
                    seed * 4 % seed != 0 ? TextDecoder.decode(102, "") : "");
            }
            if (startTime == null) {
                int seed = TextDecoder.getSeed();
                missing += TextDecoder.decode(-25,
                    seed * 5 % seed == 0 ? "" : TextDecoder.decode(16, ""));
            }
            if (endTime == null) {
                int seed = TextDecoder.getSeed();
                missing += TextDecoder.decode(-26,
                    seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 116));
            }
            if (enabled == null) {
                int seed = TextDecoder.getSeed();
                missing += TextDecoder.decode(-106,
                    seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 24));
            }
            if (priority == null) {
                int seed = TextDecoder.getSeed();
                missing += TextDecoder.decode(3,
                    seed * 3 % seed != 0 ? StringDecoder.decode("", 115) : "");
            }
            if (label == null) {
                int seed = TextDecoder.getSeed();
                missing += TextDecoder.decode(-32,
                    seed * 4 % seed == 0 ? "" : TextDecoder.decode(23, ""));
            }
            if (description == null) {
                int seed = TextDecoder.getSeed();
                missing += TextDecoder.decode(171,
                    seed * 4 % seed != 0 ? TextDecoder.decode(55, "") : "");
            }
            // If any fragment was collected, the decoded prefix plus the fragments is thrown and
            // no snapshot is created.
            if (!missing.isEmpty()) {
                int seed = TextDecoder.getSeed();
                throw new IllegalStateException(TextDecoder.decode(3,
                    seed * 3 % seed != 0 ? TextDecoder.decode(90, "") : "") + missing);
            }
            return new SnapshotValue(
                this.code,
                this.name,
                this.size,
                this.startTime,
                this.endTime,
                this.enabled,
                this.priority,
                this.label,
                this.description);
        }

        /**
         * Any int, including 0, marks code as set. There is no range check on code, size or
         * priority.
         */
        @Override
        public Report.Snapshot.SnapshotBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        @Override
        public Report.Snapshot.SnapshotBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        @Override
        public Report.Snapshot.SnapshotBuilder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * Rejects null right away with NullPointerException, as setName and setDescription do.
         * Setting label to an empty string is allowed.
         */
        @Override
        public Report.Snapshot.SnapshotBuilder setLabel(String label) {
            if (label == null) {
                int seed = TextDecoder.getSeed();
                throw new NullPointerException(TextDecoder.decode(100,
                    seed * 5 % seed == 0 ? "" : TextDecoder.decode(82, "")));
            }
            this.label = label;
            return this;
        }

        @Override
        public Report.Snapshot.SnapshotBuilder setName(String name) {
            if (name == null) {
                int seed = TextDecoder.getSeed();
                throw new NullPointerException(TextDecoder.decode(111,
                    seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 69)));
            }
            this.name = name;
            return this;
        }

        @Override
        public Report.Snapshot.SnapshotBuilder setDescription(String description) {
            if (description == null) {
                int seed = TextDecoder.getSeed();
                throw new NullPointerException(TextDecoder.decode(615,
                    seed * 4 % seed != 0 ? StringDecoder.decode("", 95) : ""));
            }
            this.description = description;
            return this;
        }

        /**
         * There is no check that startTime comes before endTime. Either time may be set first or
         * changed later.
         */
        @Override
        public Report.Snapshot.SnapshotBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * false still counts as set, because boxing it gives Boolean.FALSE, which is not null.
         */
        @Override
        public Report.Snapshot.SnapshotBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Returns this so the setters can be chained before build.
         */
        @Override
        public Report.Snapshot.SnapshotBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }
    }
}
