/*
 * Holds an immutable TextLookup.Scope snapshot of kind, label, rank, level, start, end and
 * duration, plus an optional note and an optional item list. Because the constructor is private, a
 * snapshot can only be created through the nested Builder. The Builder collects values through
 * chained setters in any order; build then checks that the seven required values are present and
 * throws IllegalStateException if any are missing. equals and hashCode cover all nine fields and
 * treat a null note or null item list as a value of its own.
 */
package app.model;

import java.util.List;
import seedsource.StringTable;
import textfiller.StringDecoder;

final class PlaybackState extends TextLookup.Scope {
    private final int kind;
    private final String label;
    private final long start;
    private final long end;
    private final long duration;
    private final String note;
    private final int level;
    private final int rank;
    /**
     * Holds the reference the builder was given, so changes made through that list reference show
     * up in getItems, equals and hashCode.
     */
    private final List items;

    /**
     * Parameter names do not match their fields: the first four values land in kind, label, rank
     * and level by position. That is the order Builder.build passes them, so the snapshot ends up
     * with the builder's own kind, label, rank and level.
     */
    private PlaybackState(int level, String kind, int label, int rank, long start, long end, long duration, String note, List items) {
        this.kind = level;
        this.label = kind;
        this.rank = label;
        this.level = rank;
        this.start = start;
        this.end = end;
        this.duration = duration;
        // note and items may be null here; label is the only reference value that is guarded, and
        // that check happens in the builder's setter.
        this.note = note;
        this.items = items;
    }

    @Override
    public List getItems() {
        return this.items;
    }

    @Override
    public boolean equals(Object o2) {
        boolean bl;
        if (o2 == this) {
            return true;
        }
        // Accepts any TextLookup.Scope and compares it through its getters, returning false at the
        // first differing field; null or other types give false.
        if (o2 instanceof TextLookup.Scope) {
            TextLookup.Scope snapshot = (TextLookup.Scope)o2;
            int n2 = this.kind;
            boolean bl2 = false;
            if (n2 != snapshot.getKind()) return bl2;
            String string = this.label;
            bl = string.equals(snapshot.getLabel());
            if (!bl) return bl2;
            int n3 = this.rank;
            int n4 = snapshot.getRank();
            if (n3 != n4) return bl2;
            int n5 = this.level;
            int n6 = snapshot.getLevel();
            if (n5 != n6) return bl2;
            long l = this.start;
            long l2 = snapshot.getStart();
            if (l != l2) return bl2;
            long l3 = this.end;
            long l4 = snapshot.getEnd();
            if (l3 != l4) return bl2;
            long l5 = this.duration;
            long l6 = snapshot.getDuration();
            if (l5 != l6) return bl2;
            String string2 = this.note;
            String string3 = snapshot.getNote();
            // note and items are optional, so two nulls count as equal, while a null on only one
            // side counts as a difference.
            bl = string2 == null ? string3 == null : string2.equals(string3);
            if (!bl) return bl2;
            List list = this.items;
            List list2 = snapshot.getItems();
            bl = list == null ? list2 == null : list.equals(list2);
            if (!bl) return bl2;
            bl2 = true;
            return bl2;
        }
        bl = false;
        return bl;
    }

    @Override
    public int getLevel() {
        return this.level;
    }

    @Override
    public long getStart() {
        return this.start;
    }

    @Override
    public int getRank() {
        return this.rank;
    }

    @Override
    public long getEnd() {
        return this.end;
    }

    @Override
    public int getKind() {
        return this.kind;
    }

    @Override
    public int hashCode() {
        int n2 = this.kind;
        int n3 = this.label.hashCode();
        int n4 = this.rank;
        int n5 = this.level;
        long l = this.start;
        long l2 = this.end;
        long l3 = this.duration;
        String string = this.note;
        // A null note contributes 0, in line with equals treating two null notes as equal.
        int n6 = string == null ? 0 : string.hashCode();
        // Starts from kind xor 1000003, then multiplies by 1000003 and xors in label, rank and
        // level; each long is folded to an int by xoring its high and low halves, and the note
        // hash comes last.
        int n8 = ((n2 ^ 1000003) * 1000003 ^ n3) * 1000003 ^ n4;
        n8 = n8 * 1000003 ^ n5;
        int n9 = (int)(l ^ l >>> 32);
        n8 = n8 * 1000003 ^ n9;
        n8 = n8 * 1000003 ^ (n9 = (int)(l2 ^ l2 >>> 32));
        n8 = n8 * 1000003 ^ (n9 = (int)(l3 ^ l3 >>> 32));
        n8 = n8 * 1000003 ^ n6;
        int n7 = n8 * 1000003;
        List list = this.items;
        // A null item list skips the final xor, which gives the same result as xoring in 0, so
        // equal snapshots with null items still hash alike.
        if (list != null) {
            n6 = list.hashCode();
            return n7 ^ n6;
        }
        return n7;
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public String getNote() {
        return this.note;
    }

    @Override
    public String toString() {
        // Builds one labelled piece per field in field order, then joins them behind an empty
        // prefix; a null note or item list prints as the text null, as StringBuilder.append does
        // for null references.
        StringBuilder stringBuilder = new StringBuilder();
        int n2 = StringTable.key();
        String string = stringBuilder.append(StringTable.decode(32, n2 * 2 % n2 != 0 ? StringTable.decode(30, "") : "")).append(this.kind).toString();
        StringBuilder stringBuilder2 = new StringBuilder();
        n2 = StringTable.key();
        String string2 = stringBuilder2.append(StringTable.decode(71, n2 * 4 % n2 == 0 ? "" : StringDecoder.decode("", 30))).append(this.label).toString();
        StringBuilder stringBuilder3 = new StringBuilder();
        n2 = StringTable.key();
        String string3 = stringBuilder3.append(StringTable.decode(114, n2 * 5 % n2 != 0 ? StringTable.decode(43, "") : "")).append(this.rank).toString();
        StringBuilder stringBuilder4 = new StringBuilder();
        n2 = StringTable.key();
        String string4 = stringBuilder4.append(StringTable.decode(1147, n2 * 3 % n2 != 0 ? StringDecoder.decode("", 122) : "")).append(this.level).toString();
        StringBuilder stringBuilder5 = new StringBuilder();
        n2 = StringTable.key();
        String string5 = stringBuilder5.append(StringTable.decode(-30, n2 * 3 % n2 == 0 ? "" : StringDecoder.decode("", 56))).append(this.start).toString();
        StringBuilder stringBuilder6 = new StringBuilder();
        n2 = StringTable.key();
        String string6 = stringBuilder6.append(StringTable.decode(1935, n2 * 5 % n2 != 0 ? StringDecoder.decode("", 57) : "")).append(this.end).toString();
        StringBuilder stringBuilder7 = new StringBuilder();
        n2 = StringTable.key();
        String string7 = stringBuilder7.append(StringTable.decode(3, n2 * 3 % n2 == 0 ? "" : StringDecoder.decode("", 49))).append(this.duration).toString();
        StringBuilder stringBuilder8 = new StringBuilder();
        n2 = StringTable.key();
        String string8 = stringBuilder8.append(StringTable.decode(6, n2 * 5 % n2 != 0 ? StringTable.decode(82, "") : "")).append(this.note).toString();
        StringBuilder stringBuilder9 = new StringBuilder();
        n2 = StringTable.key();
        String string9 = stringBuilder9.append(StringTable.decode(102, n2 * 4 % n2 != 0 ? StringTable.decode(117, "") : "")).append(this.items).toString();
        StringBuilder stringBuilder10 = new StringBuilder();
        StringBuilder stringBuilder11 = stringBuilder10.append("").append(string).append(string2);
        String string10 = string3;
        return stringBuilder11.append(string10).append(string4).append(string5).append(string6).append(string7).append(string8).append(string9).toString();
    }

    /**
     * Boxed fields stay null until their setter runs, which is how build tells a missing value
     * from one that was set, including a value set to zero. Every setter returns this so calls can
     * be chained, and each build call makes a new snapshot from the current values.
     */
    static final class Builder extends TextLookup.Scope.SnapshotBuilder {
        private Long duration;
        private String label;
        private Long end;
        private Integer rank;
        private Integer kind;
        private List items;
        private Long start;
        private String note;
        private Integer level;

        Builder() {
        }

        @Override
        public TextLookup.Scope.SnapshotBuilder setItems(List list) {
            this.items = list;
            return this;
        }

        @Override
        public TextLookup.Scope.SnapshotBuilder setLevel(int n2) {
            this.level = n2;
            return this;
        }

        @Override
        public TextLookup.Scope build() {
            // Collects one decoded piece per missing required value, in the order kind, label,
            // rank, level, start, end, duration; for example, a builder lacking only start and
            // duration gathers the start piece followed by the duration piece.
            String string3 = "";
            if (this.kind == null) {
                int n1 = StringDecoder.key();
                string3 = "" + StringDecoder.decode(n1 * 4 % n1 != 0 ? StringDecoder.decode("", 55) : "", 74);
            }
            if (this.label == null) {
                StringBuilder stringBuilder = new StringBuilder();
                int n2 = StringDecoder.key();
                String string4 = stringBuilder.append(string3).append(StringDecoder.decode(n2 * 2 % n2 != 0 ? StringTable.decode(58, "") : "", 6)).toString();
                string3 = string4;
            }
            if (this.rank == null) {
                StringBuilder stringBuilder = new StringBuilder();
                int n3 = StringDecoder.key();
                String string5 = stringBuilder.append(string3).append(StringDecoder.decode(n3 * 3 % n3 == 0 ? "" : StringDecoder.decode("", 21), 551)).toString();
                string3 = string5;
            }
            if (this.level == null) {
                StringBuilder stringBuilder = new StringBuilder();
                int n4 = StringDecoder.key();
                String string6 = stringBuilder.append(string3).append(StringDecoder.decode(n4 * 5 % n4 != 0 ? StringDecoder.decode("", 48) : "", 160)).toString();
                string3 = string6;
            }
            
            if (this.start == null) {
                int n5 = StringDecoder.key();
                string3 = new StringBuilder().append(string3).append(StringDecoder.decode(n5 * 4 % n5 == 0 ? "" : StringDecoder.decode("", 18), 1275)).toString();
            }
            
            if (this.end == null) {
                StringBuilder stringBuilder = new StringBuilder();
                int n6 = StringDecoder.key();
                String string7 = stringBuilder.append(string3).append(StringDecoder.decode(n6 * 2 % n6 != 0 ? StringDecoder.decode("", 38) : "", 6)).toString();
                string3 = string7;
            }
            if (this.duration == null) {
                StringBuilder stringBuilder = new StringBuilder();
                int n7 = StringDecoder.key();
                String string9 = stringBuilder.append(string3).append(StringDecoder.decode(n7 * 3 % n7 != 0 ? StringDecoder.decode("", 47) : "", 195)).toString();
                string3 = string9;
            }
            
            // A non-empty string3 means something is missing, and the exception message is a
            // decoded prefix followed by all collected pieces, so every missing value is reported
            // at once.
            if (!string3.isEmpty()) {
                int n8 = StringDecoder.key();
                throw new IllegalStateException(new StringBuilder().append(StringDecoder.decode(n8 * 2 % n8 != 0 ? StringTable.decode(105, "") : "", 483)).append(string3).toString());
            }
            // Reached only when all seven boxed values are non-null, so unboxing them here cannot
            // throw; note and items are passed through unchecked and may be null.
            return new PlaybackState(this.kind, this.label, this.rank, this.level, this.start, this.end, this.duration, this.note, this.items);
        }

        @Override
        public TextLookup.Scope.SnapshotBuilder setEnd(long l) {
            this.end = l;
            return this;
        }

        @Override
        public TextLookup.Scope.SnapshotBuilder setKind(int n2) {
            this.kind = n2;
            return this;
        }

        @Override
        public TextLookup.Scope.SnapshotBuilder setDuration(long l) {
            this.duration = l;
            return this;
        }

        @Override
        public TextLookup.Scope.SnapshotBuilder setLabel(String string) {
            // label is the only setter that rejects null, and it throws at once rather than
            // leaving build to report the value as missing.
            if (string == null) {
                int n1 = StringTable.key();
                throw new NullPointerException(StringTable.decode(34, (n1 * 4) % n1 == 0 ? "" : StringTable.decode(95, "")));
            }
            this.label = string;
            return this;
        }

        @Override
        public TextLookup.Scope.SnapshotBuilder setRank(int n2) {
            this.rank = n2;
            return this;
        }

        @Override
        public TextLookup.Scope.SnapshotBuilder setStart(long l) {
            this.start = l;
            return this;
        }

        @Override
        public TextLookup.Scope.SnapshotBuilder setNote(String string) {
            // There is no null check and build does not require note, so leaving it unset or
            // setting it to null both produce a snapshot with a null note.
            this.note = string;
            return this;
        }
    }
}
