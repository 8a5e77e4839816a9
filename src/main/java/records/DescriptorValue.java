/*
 * Holds an immutable descriptor of a long key, a title, a provider, options and two optional parts
 * (extras and policy), built only through the nested builder. The builder takes values through
 * chained setters and checks in build that the four required fields were set, then calls the
 * private constructor. toBuilder goes the other way, copying every field of an existing descriptor
 * into a fresh builder so a changed copy can be built. Equality and hashing cover all six fields,
 * with extras and policy allowed to be null.
 */
package records;

import cipher.TextDecoder;
import codec.StringDecoder;
import report.Report;

/**
 * The constructor is private and build is its only caller here, so key, title, provider and
 * options are never null in an instance. Extras and policy may be null.
 */
final class DescriptorValue extends Report.Descriptor {
    private final long key;
    private final String title;
    private final Report.Descriptor.Config provider;
    private final Report.Descriptor.Options options;
    /**
     * Extras and policy are optional: build never checks them, and equals, hashCode and toString
     * all accept null for them.
     */
    private final Report.Descriptor.Extras extras;
    private final Report.Descriptor.Policy policy;

    /**
     * Stores the values without any checks. It relies on build having already rejected missing
     * required fields.
     */
    private DescriptorValue(
        long key,
        String title,
        Report.Descriptor.Config provider,
        Report.Descriptor.Options options,
        Report.Descriptor.Extras extras,
        Report.Descriptor.Policy policy) {
        this.key = key;
        this.title = title;
        this.provider = provider;
        this.options = options;
        this.extras = extras;
        this.policy = policy;
    }

    @Override
    public Report.Descriptor.Config getProvider() {
        return provider;
    }

    @Override
    public Report.Descriptor.Options getOptions() {
        return options;
    }

    @Override
    public Report.Descriptor.Extras getExtras() {
        return extras;
    }

    @Override
    public Report.Descriptor.Policy getPolicy() {
        return policy;
    }

    /**
     * Compares against any Report.Descriptor through its getters, not only against this class. A
     * descriptor from another implementation with the same six values is therefore equal. Title,
     * provider and options are called directly because they are never null here.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Report.Descriptor) {
            Report.Descriptor that = (Report.Descriptor) o;
            return (this.key == that.getKey())
                && (this.title.equals(that.getTitle()))
                && (this.provider.equals(that.getProvider()))
                && (this.options.equals(that.getOptions()))
                && (this.extras == null ? that.getExtras() == null : this.extras.equals(that.getExtras()))
                && (this.policy == null ? that.getPolicy() == null : this.policy.equals(that.getPolicy()));
        }
        return false;
    }

    @Override
    public long getKey() {
        return key;
    }

    /**
     * The new builder starts with all six current values. This instance keeps its own values
     * whatever is set on the builder, because its fields are final.
     */
    @Override
    public Report.Descriptor.DescriptorBuilder toBuilder() {
        return new DescriptorValueBuilder(this);
    }

    /**
     * Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, in the
     * same order as equals. For key 1 the first step gives 1 * 1000003 = 1000003, and 1000003 ^ 1
     * = 1000002.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit key into an int by XORing its high and low halves. For example, key
        // 0x100000002 gives 1 ^ 2 = 3.
        h ^= (int) ((key >>> 32) ^ key);
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= provider.hashCode();
        h *= 1000003;
        h ^= options.hashCode();
        h *= 1000003;
        // A null part adds 0. This matches equals, which treats two nulls as equal.
        h ^= (extras == null) ? 0 : extras.hashCode();
        h *= 1000003;
        h ^= (policy == null) ? 0 : policy.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // Labels are decoded at run time; the seed checks pick the decoder input.
        StringBuilder builder = new StringBuilder();
        // A fresh seed is read before each label, and the remainder divides by it, so a seed of 0
        // would throw ArithmeticException. Labels and values are appended in the order key, title,
        // provider, options, extras, policy.
        int seed = StringDecoder.getSeed();
        builder.append(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                : TextDecoder.decode(49, ""), -89)).append(key);
        seed = StringDecoder.getSeed();
        builder.append(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 72) : "",
                118)).append(title);
        seed = StringDecoder.getSeed();
        builder.append(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 54) : "",
                3)).append(provider);
        seed = StringDecoder.getSeed();
        builder.append(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 34) : "",
                2419)).append(options);
        seed = StringDecoder.getSeed();
        builder.append(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("hhhhhhh", 89) : "",
                15)).append(extras);
        seed = StringDecoder.getSeed();
        builder.append(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 12),
                1173)).append(policy);
        return builder.toString();
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Key is a boxed Long so that "never set" (null) can be told apart from a set value of 0.
     */
    static final class DescriptorValueBuilder extends Report.Descriptor.DescriptorBuilder {
        private Long key;
        private String title;
        private Report.Descriptor.Config provider;
        private Report.Descriptor.Options options;
        private Report.Descriptor.Extras extras;
        private Report.Descriptor.Policy policy;

        DescriptorValueBuilder() {
        }

        /**
         * Adds one fragment to missing for each unset required field, so a single exception
         * reports every absent field at once rather than only the first.
         */
        @Override
        public Report.Descriptor build() {
            String missing = "";
            if (key == null) {
                int seed = StringDecoder.getSeed();
                missing += StringDecoder.decode(seed * 2 % seed == 0 ? ""
                        : TextDecoder.decode(11, ""), 2145);
            }
            if (title == null) {
                int seed = StringDecoder.getSeed();
                missing += StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : TextDecoder.decode(49, ""), 1127);
            }
            if (provider == null) {
                int seed = StringDecoder.getSeed();
                missing += StringDecoder.decode(seed * 4 % seed != 0
                        ? StringDecoder.decode("", 76) : "", -24);
            }
            if (options == null) {
                int seed = StringDecoder.getSeed();
                missing += StringDecoder.decode(seed * 2 % seed != 0
                        ? StringDecoder.decode("", 89) : "", 1071);
            }
            // An empty missing string means all four required fields are set. Otherwise the
            // decoded prefix is joined to the collected fragments and thrown as
            // IllegalStateException.
            if (!missing.isEmpty()) {
                int seed = StringDecoder.getSeed();
                throw new IllegalStateException(StringDecoder.decode(seed * 4 % seed != 0
                        ? TextDecoder.decode(91, "") : "", 665) + missing);
            }
            return new DescriptorValue(
                    this.key,
                    this.title,
                    this.provider,
                    this.options,
                    this.extras,
                    this.policy);
        }

        /**
         * Rejects null straight away with NullPointerException, so the error shows up at the call
         * that passed it, not later in build. Returns this so setters can be chained.
         */
        @Override
        public Report.Descriptor.DescriptorBuilder setProvider(Report.Descriptor.Config provider) {
            if (provider == null) {
                int seed = TextDecoder.getSeed();
                throw new NullPointerException(TextDecoder.decode(49,
                        seed * 3 % seed == 0 ? "" : TextDecoder.decode(110, "")));
            }
            this.provider = provider;
            return this;
        }

        @Override
        public Report.Descriptor.DescriptorBuilder setOptions(Report.Descriptor.Options options) {
            if (options == null) {
                int seed = StringDecoder.getSeed();
                throw new NullPointerException(StringDecoder.decode(seed * 4 % seed != 0
                        ? StringDecoder.decode("", 120) : "", 5));
            }
            this.options = options;
            return this;
        }

        /**
         * Accepts null, so a value copied by toBuilder can be cleared again.
         */
        @Override
        public Report.Descriptor.DescriptorBuilder setExtras(Report.Descriptor.Extras extras) {
            this.extras = extras;
            return this;
        }

        @Override
        public Report.Descriptor.DescriptorBuilder setPolicy(Report.Descriptor.Policy policy) {
            this.policy = policy;
            return this;
        }

        /**
         * Any long is accepted, including 0 and negatives. Boxing it makes the key count as set in
         * build.
         */
        @Override
        public Report.Descriptor.DescriptorBuilder setKey(long key) {
            this.key = key;
            return this;
        }

        @Override
        public Report.Descriptor.DescriptorBuilder setTitle(String title) {
            if (title == null) {
                int seed = TextDecoder.getSeed();
                throw new NullPointerException(TextDecoder.decode(4,
                        seed * 3 % seed != 0 ? StringDecoder.decode("", 54) : ""));
            }
            this.title = title;
            return this;
        }

        /**
         * Used only by toBuilder. It reads every getter of source once, so source must be
         * non-null. Extras and policy are copied even when they are null.
         */
        private DescriptorValueBuilder(Report.Descriptor source) {
            this.key = source.getKey();
            this.title = source.getTitle();
            this.provider = source.getProvider();
            this.options = source.getOptions();
            this.extras = source.getExtras();
            this.policy = source.getPolicy();
        }
    }
}
