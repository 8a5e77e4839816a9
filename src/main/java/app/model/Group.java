/*
 * Group is an immutable node with a key, an optional label, a list of items, an optional parent
 * Binding and a depth, and GroupBuilder is the only way to create one. Key and items are required
 * and rejected as null when set. depth must be set before build, while label and parent may stay
 * null. Because parent is itself a Binding, equals, hashCode and toString call the parent's own
 * methods, so each of them walks up the chain of ancestors. Depth is stored exactly as given and
 * is not derived from parent in this code.
 */
package app.model;

import java.util.List;

final class Group extends TextLookup.Catalog.Descriptor.Config.Source.Binding {

    private final String key;
    private final String label;
    private final List items;
    private final TextLookup.Catalog.Descriptor.Config.Source.Binding parent;
    private final int depth;

    /**
     * Private, so every Group comes from GroupBuilder.build with key, items and depth already
     * present.
     */
    private Group(String key, String label, List items, TextLookup.Catalog.Descriptor.Config.Source.Binding parent, int depth) {
        this.key = key;
        this.label = label;
        this.items = items;
        this.parent = parent;
        this.depth = depth;
    }

    @Override
    public TextLookup.Catalog.Descriptor.Config.Source.Binding getParent() {
        return parent;
    }

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (o instanceof TextLookup.Catalog.Descriptor.Config.Source.Binding) {
            TextLookup.Catalog.Descriptor.Config.Source.Binding that = (TextLookup.Catalog.Descriptor.Config.Source.Binding)o;
            // label and parent are compared null-safely because the builder allows both to be
            // null. The parent comparison delegates to parent.equals, so when the parents are
            // Groups, one comparison costs one call per ancestor.
            return (this.key.equals(that.getKey())) && ((this.label == null) ? (that.getLabel() == null) : this.label.equals(that.getLabel())) && (this.items.equals(that.getItems())) && ((this.parent == null) ? (that.getParent() == null) : this.parent.equals(that.getParent())) && (this.depth == that.getDepth());
        }
        return false;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR scheme as equals' field order. Each Group's
        // hash therefore includes its parent's hash, and through that the hashes of all its
        // ancestors.
        int h = 1;
        h *= 1000003;
        h ^= this.key.hashCode();
        h *= 1000003;
        // A null label or parent contributes 0, in line with equals treating two nulls as equal.
        h ^= (this.label == null) ? 0 : this.label.hashCode();
        h *= 1000003;
        h ^= this.items.hashCode();
        h *= 1000003;
        h ^= (this.parent == null) ? 0 : this.parent.hashCode();
        h *= 1000003;
        h ^= this.depth;
        return h;
    }

    @Override
    public String toString() {
        // Field labels are produced by the runtime string decoder.
        StringBuilder builder = new StringBuilder();
        // The fields are appended in the order key, label, items, parent, depth. Appending parent
        // calls its toString, so the output nests every ancestor.
        int seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 5 % seed != 0 ? SeedSource.StringTable.decode(95, "") : "", 11)).append(key);
        seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 2 % seed != 0 ? SeedSource.StringTable.decode(57, "") : "", 56)).append(label);
        seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 53), -22)).append(items);
        seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 18), 23)).append(parent);
        seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 3 % seed != 0 ? SeedSource.StringTable.decode(112, "") : "", 3)).append(depth);
        return builder.append("").toString();
    }

    static final class GroupBuilder
        extends TextLookup.Catalog.Descriptor.Config.Source.Binding.Builder {

        private String key;
        private String label;
        private List items;
        private TextLookup.Catalog.Descriptor.Config.Source.Binding parent;
        /**
         * Boxed so build can reject a depth that was never set while still accepting 0.
         */
        private Integer depth;

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Binding.Builder setParent(TextLookup.Catalog.Descriptor.Config.Source.Binding parent) {
            // No null check here. A null parent is stored and passed through build unchanged.
            this.parent = parent;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Binding.Builder setItems(List items) {
            if (items == null) {
                int seed = SeedSource.StringTable.nextSeed();
                throw new NullPointerException(SeedSource.StringTable.decode(-80, seed * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(117, "")));
            }
            this.items = items;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Binding.Builder setDepth(int depth) {
            this.depth = depth;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Binding.Builder setLabel(String label) {
            // label is optional, so null is accepted and simply clears any earlier value.
            this.label = label;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Binding.Builder setKey(String key) {
            if (key == null) {
                int seed = TextFiller.StringDecoder.nextSeed();
                throw new NullPointerException(TextFiller.StringDecoder.decode(seed * 4 % seed != 0 ? SeedSource.StringTable.decode(120, "") : "", 37));
            }
            this.key = key;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Binding build() {
            // Only key, items and depth are checked. label and parent may be missing without
            // error.
            String missing = "";
            if (this.key == null) {
                int seed = SeedSource.StringTable.nextSeed();
                missing += SeedSource.StringTable.decode(6, seed * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 98));
            }
            if (this.items == null) {
                int seed = SeedSource.StringTable.nextSeed();
                missing += SeedSource.StringTable.decode(3, seed * 3 % seed != 0 ? TextFiller.StringDecoder.decode("", 29) : "");
            }
            if (this.depth == null) {
                int seed = SeedSource.StringTable.nextSeed();
                missing += SeedSource.StringTable.decode(-58, seed * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(35, ""));
            }
            // If any required field is unset, its label is included in one IllegalStateException
            // thrown before construction.
            if (!missing.isEmpty()) {
                int seed = SeedSource.StringTable.nextSeed();
                throw new IllegalStateException(SeedSource.StringTable.decode(825, seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 106)) + missing);
            }
            // depth is unboxed here. This is safe because the check above has already rejected a
            // null depth.
            return new Group(
                this.key,
                this.label,
                this.items,
                this.parent,
                this.depth);
        }

    }

}
