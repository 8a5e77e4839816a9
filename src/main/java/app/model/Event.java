/*
 * Event is an immutable value with an id, a title, an optional subtitle, a start time in
 * milliseconds and a priority, and EventBuilder is the only way to create one. Every field except
 * subtitle is required. setTitle rejects null at once, and build throws if id, title, start time
 * or priority was never set. equals and hashCode treat subtitle as nullable and read the other
 * object through the Detail getters, so any Detail with matching values compares equal to an
 * Event.
 */
package app.model;

final class Event extends TextLookup.Catalog.Descriptor.Config.Source.Entry.Detail {

    private final long id;
    private final String title;
    private final String subtitle;
    private final long startMillis;
    private final int priority;

    /**
     * Private, so values arrive only from EventBuilder.build after its completeness checks.
     */
    private Event(long id, String title, String subtitle, long startMillis, int priority) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.startMillis = startMillis;
        this.priority = priority;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public long getStartMillis() {
        return startMillis;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (o instanceof TextLookup.Catalog.Descriptor.Config.Source.Entry.Detail) {
            TextLookup.Catalog.Descriptor.Config.Source.Entry.Detail that = (TextLookup.Catalog.Descriptor.Config.Source.Entry.Detail)o;
            // subtitle is the only field compared null-safely, because it is the only one the
            // builder lets stay null. title.equals is safe since title is always non-null.
            return (this.id == that.getId()) && (this.title.equals(that.getTitle())) && ((this.subtitle == null) ? (that.getSubtitle() == null) : this.subtitle.equals(that.getSubtitle())) && (this.startMillis == that.getStartMillis()) && (this.priority == that.getPriority());
        }
        return false;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit id into 32 bits by XORing its high and low halves. For example, id
        // 0x1_0000_0002 gives 1 ^ 0x1_0000_0002 = 0x1_0000_0003, which casts to the int 3.
        h ^= (int) ((this.id >>> 32) ^ this.id);
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        // A null subtitle contributes 0. This matches equals, which treats two null subtitles as
        // equal.
        h ^= (this.subtitle == null) ? 0 : this.subtitle.hashCode();
        h *= 1000003;
        // startMillis is folded the same way as id, so timestamps differing only in their high 32
        // bits still change the hash.
        h ^= (int) ((this.startMillis >>> 32) ^ this.startMillis);
        h *= 1000003;
        h ^= this.priority;
        return h;
    }

    @Override
    public String toString() {
        // Field labels are produced by the runtime string decoder.
        StringBuilder builder = new StringBuilder();
        // Fields go out in the order id, title, subtitle, startMillis, priority, each behind a
        // label fetched with a fresh seed. A null subtitle is appended as the text "null" by
        // StringBuilder.
        int seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(122, ""), 30)).append(id);
        seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 2 % seed != 0 ? SeedSource.StringTable.decode(13, "") : "", 2279)).append(title);
        seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 2 % seed != 0 ? TextFiller.StringDecoder.decode("", 75) : "", 72)).append(subtitle);
        seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 59), 3)).append(startMillis);
        seed = TextFiller.StringDecoder.nextSeed();
        builder.append(TextFiller.StringDecoder.decode(seed * 3 % seed != 0 ? SeedSource.StringTable.decode(18, "") : "", 209)).append(priority);
        return builder.append("").toString();
    }

    static final class EventBuilder
        extends TextLookup.Catalog.Descriptor.Config.Source.Entry.Detail.Builder {

        /**
         * The boxed types let build detect which primitives were never set, as opposed to set to
         * 0.
         */
        private Long id;
        private String title;
        private String subtitle;
        private Long startMillis;
        private Integer priority;

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Entry.Detail.Builder setSubtitle(String subtitle) {
            // No null check, because subtitle is optional. Passing null clears any value set
            // earlier.
            this.subtitle = subtitle;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Entry.Detail.Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Entry.Detail.Builder setStartMillis(long startMillis) {
            this.startMillis = startMillis;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Entry.Detail.Builder setId(long id) {
            // Any long is accepted, including 0 and negative ids. Only whether this setter was
            // called at all matters to build.
            this.id = id;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Entry.Detail.Builder setTitle(String title) {
            if (title == null) {
                int seed = TextFiller.StringDecoder.nextSeed();
                throw new NullPointerException(TextFiller.StringDecoder.decode(seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 116), 3));
            }
            this.title = title;
            return this;
        }

        @Override
        public TextLookup.Catalog.Descriptor.Config.Source.Entry.Detail build() {
            // subtitle is deliberately absent from these checks, so an Event may be built without
            // one.
            String missing = "";
            if (this.id == null) {
                int seed = TextFiller.StringDecoder.nextSeed();
                missing += TextFiller.StringDecoder.decode(seed * 5 % seed == 0 ? "" : SeedSource.StringTable.decode(68, ""), 16);
            }
            if (this.title == null) {
                int seed = TextFiller.StringDecoder.nextSeed();
                missing += TextFiller.StringDecoder.decode(seed * 3 % seed != 0 ? SeedSource.StringTable.decode(69, "") : "", -111);
            }
            if (this.startMillis == null) {
                int seed = TextFiller.StringDecoder.nextSeed();
                missing += TextFiller.StringDecoder.decode(seed * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(21, ""), 6);
            }
            if (this.priority == null) {
                int seed = TextFiller.StringDecoder.nextSeed();
                missing += TextFiller.StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 78), 52);
            }
            // Every missing required field is named in one exception rather than failing on the
            // first.
            if (!missing.isEmpty()) {
                int seed = TextFiller.StringDecoder.nextSeed();
                throw new IllegalStateException(TextFiller.StringDecoder.decode(seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 83), 1323) + missing);
            }
            // Unboxes id, startMillis and priority. This cannot throw, because the checks above
            // guarantee none is null.
            return new Event(
                this.id,
                this.title,
                this.subtitle,
                this.startMillis,
                this.priority);
        }

    }

}
