/*
 * Batch is an immutable value holding a name, a count and a list of items. Its constructor is
 * private, so the nested BatchBuilder is the only way to create one. The builder collects fields
 * one setter at a time and rejects a null name or item list at once. build then checks that every
 * field was set before it calls the constructor. Equality and hashing read the other object
 * through the getters of the parent Entry type, so a Batch can equal any other Entry with the same
 * three values.
 */
package app.model;

import java.util.List;

final class Batch extends TextLookup.Catalog.Descriptor.Config.Source.Entry {

    private final String name;
    private final int count;
    private final List items;

    /**
     * Only BatchBuilder.build reaches this constructor. It passes values that were already checked
     * for null, and count arrives unboxed from the builder's Integer.
     */
    private Batch(String name, int count, List items) {
        this.name = name;
        this.count = count;
        this.items = items;
    }

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (o instanceof TextLookup.Catalog.Descriptor.Config.Source.Entry) {
            TextLookup.Catalog.Descriptor.Config.Source.Entry that = (TextLookup.Catalog.Descriptor.Config.Source.Entry)o;
            // Compares field by field through the other object's getters. name.equals and
            // items.equals are called without null checks because the builder never lets either
            // field be null.
            return (this.name.equals(that.getName())) && (this.count == that.getCount()) && (this.items.equals(that.getItems()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1. For each field, in the order equals checks them, it multiplies by
        // 1000003 and XORs in that field's hash, so equal objects get equal hashes. Int overflow
        // during the multiply simply wraps around.
        int h = 1;
        h *= 1000003;
        h ^= this.name.hashCode();
        h *= 1000003;
        h ^= this.count;
        h *= 1000003;
        h ^= this.items.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // Field labels are produced by the runtime string decoder.
        StringBuilder builder = new StringBuilder();
        // Before each field value is appended, a fresh seed is taken and a label is fetched. The
        // fields go out in the order name, count, items.
        int seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(80, ""), 3)).append(name);
        seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 77), 6)).append(count);
        seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(17, ""), 493)).append(items);
        return builder.append("").toString();
    }

    static final class BatchBuilder
        extends TextLookup.Catalog.Descriptor.Config.Source.Entry.Builder {

        private String name;
        /**
         * Boxed so that null can mean "not set yet", which lets build tell a missing count apart
         * from a count of zero.
         */
        private Integer count;
        private List items;

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Entry.Builder setItems(List items) {
            if (items == null) {
                int seed = TextFiller.StringDecoder.nextSeed();
                throw new NullPointerException(TextFiller.StringDecoder.decode(seed * 4 % seed != 0 ? SeedSource.StringTable.decode(121, "") : "", 30));
            }
            this.items = items;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Entry.Builder setCount(int count) {
            // Autoboxes the int. Any value, including zero or a negative number, counts as set.
            this.count = count;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Entry.Builder setName(String name) {
            if (name == null) {
                int seed = SeedSource.StringTable.nextSeed();
                throw new NullPointerException(SeedSource.StringTable.decode(945, seed * 4 % seed != 0 ? SeedSource.StringTable.decode(25, "") : ""));
            }
            this.name = name;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Entry build() {
            // Labels of unset fields are appended here in field order. If the string stays empty,
            // every field was set.
            String missing = "";
            if (this.name == null) {
                int seed = TextFiller.StringDecoder.nextSeed();
                missing += TextFiller.StringDecoder.decode(seed * 5 % seed != 0 ? TextFiller.StringDecoder.decode("", 90) : "", 4);
            }
            if (this.count == null) {
                int seed = TextFiller.StringDecoder.nextSeed();
                missing += TextFiller.StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 67), 1403);
            }
            if (this.items == null) {
                int seed = TextFiller.StringDecoder.nextSeed();
                missing += TextFiller.StringDecoder.decode(seed * 2 % seed == 0 ? "" : SeedSource.StringTable.decode(58, ""), 2183);
            }
            // All missing fields are reported together in one IllegalStateException instead of
            // failing on the first one.
            if (!missing.isEmpty()) {
                int seed = TextFiller.StringDecoder.nextSeed();
                throw new IllegalStateException(TextFiller.StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 75), 2135) + missing);
            }
            // This point is reached only when name, count and items are all non-null, so unboxing
            // count cannot fail.
            return new Batch(
                this.name,
                this.count,
                this.items);
        }

    }

}
