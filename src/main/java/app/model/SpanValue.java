/*
 * Holds an immutable span with start and end positions as longs, a required name and an optional
 * description, plus its builder. SpanValueBuilder keeps start and end as Long so build() can tell
 * an unset value from zero. build() checks start, end and name and throws one
 * IllegalStateException listing whatever is missing. description is the only field that equals and
 * hashCode treat as nullable.
 */
package app.model;

import lookup.TextLookup;
import seedsource.StringTable;
import textfiller.StringDecoder;

final class SpanValue extends TextLookup.Descriptor.Config.Source.Span {

  private final long start;
  private final long end;
  /**
   * Non-null in every built value, since setName and build() both reject null.
   */
  private final String name;
  private final String description;

  private SpanValue(
      long start,
      long end,
      String name,
      String description) {
    this.start = start;
    this.end = end;
    this.name = name;
    this.description = description;
  }

  @Override public long getStart() {
    return start;
  }

  @Override public String getName() {
    return name;
  }

  @Override public long getEnd() {
    return end;
  }

  @Override public String getDescription() {
    return description;
  }

  /**
   * Joins a decoded label and the value of each field, in declaration order.
   */
  @Override public String toString() {
    int seed;
    return "" + StringTable.decode(4, (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 50)) + start
        + StringTable.decode(18, (seed = StringTable.seed()) * 5 % seed == 0 ? "" : StringTable.decode(64, "")) + end
        + StringTable.decode(1, (seed = StringTable.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 21) : "") + name
        + StringTable.decode(26, (seed = StringTable.seed()) * 4 % seed == 0 ? "" : StringTable.decode(126, "")) + description;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TextLookup.Descriptor.Config.Source.Span) {
      TextLookup.Descriptor.Config.Source.Span that = (TextLookup.Descriptor.Config.Source.Span) o;
      // The primitive positions compare with ==; name is dereferenced directly because a built
      // value always has one.
      return (start == that.getStart())
           && (end == that.getEnd())
           && (name.equals(that.getName()))
           && (description == null ? that.getDescription() == null : description.equals(that.getDescription()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the long into an int by XORing its high and low 32 bits; for example, start = 1L << 32
    // gives high 1 XOR low 0, which is 1.
    h$ ^= (int) ((start >>> 32) ^ start);
    h$ *= 1000003;
    h$ ^= (int) ((end >>> 32) ^ end);
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : description.hashCode();
    return h$;
  }

  static final class SpanValueBuilder extends TextLookup.Descriptor.Config.Source.Span.SpanBuilder {
    /**
     * Boxed so that null means never set; a primitive could not tell an explicit 0 from a missing
     * start.
     */
    private Long start;
    private Long end;
    private String name;
    private String description;

    SpanValueBuilder() {
    }

    @Override
    public TextLookup.Descriptor.Config.Source.Span.SpanBuilder setStart(long start) {
      this.start = start;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.Source.Span.SpanBuilder setEnd(long end) {
      this.end = end;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.Source.Span.SpanBuilder setName(String name) {
      // A null name is rejected here, so build() only reports name as missing if setName was never
      // called.
      if (name == null) {
        int seed;
        throw new NullPointerException(StringDecoder.decode((seed = StringDecoder.seed()) * 3 % seed == 0 ? "" : StringDecoder.decode("", 31), 3));
      }
      this.name = name;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.Source.Span.SpanBuilder setDescription(String description) {
      this.description = description;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.Source.Span build() {
      // Collects the names of required properties that are still unset.
      String missing = "";
      int seed;
      // Appends the decoded name of each unset required field; description is optional and is not
      // checked.
      if (this.start == null) {
        missing += "" + StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed == 0 ? "" : StringTable.decode(30, ""), -105);
      }
      if (this.end == null) {
        missing += "" + StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed != 0 ? StringTable.decode(20, "") : "", 98);
      }
      if (this.name == null) {
        missing += "" + StringDecoder.decode((seed = StringDecoder.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 46) : "", 34);
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("" + StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed == 0 ? "" : StringDecoder.decode("", 38), -40) + missing);
      }
      // start and end are unboxed here, and the checks above have ensured both are non-null.
      return new SpanValue(
          this.start,
          this.end,
          this.name,
          this.description);
    }
  }

}
