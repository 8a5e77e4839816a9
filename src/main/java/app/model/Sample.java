/*
 * Sample is an immutable record of an owner, a tag and a timestamp in milliseconds, and
 * SampleBuilder is the only way to create one. All three fields are required. The owner and tag
 * setters throw NullPointerException on null, and build throws IllegalStateException naming every
 * field still unset. equals and hashCode read the other object through the Schedule getters, so
 * any Schedule with the same three values is equal to a Sample.
 */
package app.model;

final class Sample extends TextLookup.Catalog.Descriptor.Config.Source.Schedule {

    private final String owner;
    private final String tag;
    private final long timestampMillis;

    /**
     * Private, so values come only from SampleBuilder.build after its checks.
     */
    private Sample(String owner, String tag, long timestampMillis) {
        this.owner = owner;
        this.tag = tag;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public long getTimestampMillis() {
        return timestampMillis;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (o instanceof TextLookup.Catalog.Descriptor.Config.Source.Schedule) {
            TextLookup.Catalog.Descriptor.Config.Source.Schedule that = (TextLookup.Catalog.Descriptor.Config.Source.Schedule)o;
            // owner and tag are dereferenced without null checks, because the builder refuses null
            // for both.
            return (this.owner.equals(that.getOwner())) && (this.tag.equals(that.getTag())) && (this.timestampMillis == that.getTimestampMillis());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes owner, then tag, then the timestamp. Each step multiplies by 1000003 and XORs in
        // the field's hash, the same order that equals uses.
        int h = 1;
        h *= 1000003;
        h ^= this.owner.hashCode();
        h *= 1000003;
        h ^= this.tag.hashCode();
        h *= 1000003;
        // XORs the high and low 32 bits of the timestamp. For example, -1 gives 0xFFFFFFFF ^
        // 0xFFFFFFFFFFFFFFFF = 0xFFFFFFFF00000000, which casts to the int 0.
        h ^= (int) ((this.timestampMillis >>> 32) ^ this.timestampMillis);
        return h;
    }

    @Override
    public String toString() {
        // Field labels are produced by the runtime string decoder.
        StringBuilder builder = new StringBuilder();
        // Labels are fetched from the string table with a fresh seed each time. Values are
        // appended in the order owner, tag, timestampMillis.
        int seed = SeedSource.StringTable.nextSeed();
        builder.append(SeedSource.StringTable.decode(131, seed * 2 % seed != 0 ? SeedSource.StringTable.decode(57, "") : "")).append(owner);
        seed = SeedSource.StringTable.nextSeed();
        builder.append(SeedSource.StringTable.decode(-10, seed * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 93))).append(tag);
        seed = SeedSource.StringTable.nextSeed();
        builder.append(SeedSource.StringTable.decode(79, seed * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 67))).append(timestampMillis);
        return builder.append("").toString();
    }

    static final class SampleBuilder
        extends TextLookup.Catalog.Descriptor.Config.Source.Schedule.Builder {

        private String owner;
        private String tag;
        /**
         * Boxed so an unset timestamp can be told apart from a timestamp of 0, which would
         * otherwise be a valid epoch value.
         */
        private Long timestampMillis;

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Schedule.Builder setTimestampMillis(long timestampMillis) {
            // Any long is accepted, negative ones included. Calling this setter is what marks the
            // field as set.
            this.timestampMillis = timestampMillis;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Schedule.Builder setTag(String tag) {
            if (tag == null) {
                int seed = SeedSource.StringTable.nextSeed();
                throw new NullPointerException(SeedSource.StringTable.decode(4, seed * 4 % seed != 0 ? TextFiller.StringDecoder.decode("", 32) : ""));
            }
            this.tag = tag;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Schedule.Builder setOwner(String owner) {
            if (owner == null) {
                int seed = SeedSource.StringTable.nextSeed();
                throw new NullPointerException(SeedSource.StringTable.decode(167, seed * 2 % seed != 0 ? SeedSource.StringTable.decode(81, "") : ""));
            }
            this.owner = owner;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Schedule build() {
            // Collects the labels of every unset field in order, so a single exception can name
            // them all.
            String missing = "";
            if (this.owner == null) {
                int seed = SeedSource.StringTable.nextSeed();
                missing += SeedSource.StringTable.decode(209, seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 100));
            }
            if (this.tag == null) {
                int seed = SeedSource.StringTable.nextSeed();
                missing += SeedSource.StringTable.decode(5, seed * 3 % seed != 0 ? SeedSource.StringTable.decode(113, "") : "");
            }
            if (this.timestampMillis == null) {
                int seed = SeedSource.StringTable.nextSeed();
                missing += SeedSource.StringTable.decode(75, seed * 3 % seed == 0 ? "" : SeedSource.StringTable.decode(99, ""));
            }
            if (!missing.isEmpty()) {
                int seed = SeedSource.StringTable.nextSeed();
                throw new IllegalStateException(SeedSource.StringTable.decode(-74, seed * 3 % seed != 0 ? TextFiller.StringDecoder.decode("", 5) : "") + missing);
            }
            // timestampMillis is unboxed here. This is reached only after the checks above
            // confirmed it is non-null.
            return new Sample(
                this.owner,
                this.tag,
                this.timestampMillis);
        }

    }

}
