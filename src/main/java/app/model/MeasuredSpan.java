/*
 * Holds an immutable TextLookup.Scope.Entry.Span made of an optional Double weight, a count, a
 * flag, a level and start and end longs. MeasuredSpanBuilder gathers the six parts, and build()
 * requires every part except the weight before calling the private constructor. equals and
 * hashCode cover all six fields and treat a null weight as a value of its own. Nothing checks that
 * start is at most end or that count and level are non-negative.
 */
package app.model;

import cipher.StringCipher;
import decoding.TextDecoder;

/**
 * Immutable value with an optional weight, two int values, a flag and two long values,
 * built by {@link MeasuredSpanBuilder}.
 */
final class MeasuredSpan extends TextLookup.Scope.Entry.Span {
  /**
   * The only nullable field; a span built without setWeight, or with setWeight(null), keeps null
   * here.
   */
  private final Double weight;
  private final int count;
  private final boolean flag;
  private final int level;
  private final long start;
  private final long end;

  private MeasuredSpan(Double weight, int count, boolean flag, int level, long start, long end) {
    this.weight = weight;
    this.count = count;
    this.flag = flag;
    this.level = level;
    this.start = start;
    this.end = end;
  }

  @Override
  public Double getWeight() {
    return weight;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public long getEnd() {
    return end;
  }

  @Override
  public int getLevel() {
    return level;
  }

  /**
   * Compares with any Span through its getters; the weight uses Double.equals, so NaN equals NaN
   * while 0.0 and -0.0 differ.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TextLookup.Scope.Entry.Span)) {
      return false;
    }
    TextLookup.Scope.Entry.Span that = (TextLookup.Scope.Entry.Span) o;
    // The null branch means two spans with no weight are equal on that field, and a null weight
    // never equals a non-null one.
    return (this.weight == null ? that.getWeight() == null : this.weight.equals(that.getWeight()))
    && (this.count == that.getCount())
    && (this.flag == that.isFlag())
    && (this.level == that.getLevel())
    && (this.start == that.getStart())
    && (this.end == that.getEnd());
  }

  @Override
  public long getStart() {
    return start;
  }

  @Override
  public boolean isFlag() {
    return flag;
  }

  /**
   * Applies the 1000003 multiply and XOR in the order equals compares the fields, so equal spans
   * hash alike.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null weight adds 0, matching how equals treats two null weights as equal.
    h ^= (weight == null) ? 0 : weight.hashCode();
    h *= 1000003;
    h ^= count;
    h *= 1000003;
    h ^= (flag ? 1231 : 1237);
    h *= 1000003;
    h ^= level;
    h *= 1000003;
    // Folds each long by XORing its two 32-bit halves; start = 7 has a zero high half, so it adds
    // 7.
    h ^= (int) ((start >>> 32) ^ start);
    h *= 1000003;
    h ^= (int) ((end >>> 32) ^ end);
    return h;
  }

  /**
   * Joins the six fields in the order weight, count, flag, level, start, end, each after a label
   * string from TextDecoder; a null weight prints as "null".
   */
  @Override
  public String toString() {
    int key;
    return TextDecoder.decode(-11, (key = TextDecoder.key()) * 3 % key != 0 ? StringCipher.decode("", 70) : "") + weight
        + TextDecoder.decode(4, (key = TextDecoder.key()) * 2 % key == 0 ? "" : StringCipher.decode("", 111)) + count
        + TextDecoder.decode(1247, (key = TextDecoder.key()) * 3 % key != 0 ? TextDecoder.decode(43, "") : "") + flag
        + TextDecoder.decode(3, (key = TextDecoder.key()) * 4 % key == 0 ? "" : StringCipher.decode("", 106)) + level
        + TextDecoder.decode(915, (key = TextDecoder.key()) * 2 % key == 0 ? "" : StringCipher.decode("", 60)) + start
        + TextDecoder.decode(63, (key = TextDecoder.key()) * 5 % key != 0 ? StringCipher.decode("", 102) : "") + end + "";
  }

  /**
   * Keeps each part in a boxed field so null means "not set"; for weight, null is also a valid
   * final value.
   */
  static final class MeasuredSpanBuilder extends TextLookup.Scope.Entry.Span.Builder {
    private Double weight;
    private Integer count;
    private Boolean flag;
    private Integer level;
    private Long start;
    private Long end;

    /**
     * Checks count, flag, level, start and end but not weight, so leaving the weight unset never
     * makes build() fail.
     */
    @Override
    public TextLookup.Scope.Entry.Span build() {
      String missing = "";
      int key;
      if (count == null) {
        missing += TextDecoder.decode(399, (key = TextDecoder.key()) * 2 % key == 0 ? "" : TextDecoder.decode(106, ""));
      }
      if (flag == null) {
        missing += TextDecoder.decode(69, (key = TextDecoder.key()) * 3 % key == 0 ? "" : TextDecoder.decode(9, ""));
      }
      if (level == null) {
        missing += TextDecoder.decode(-79, (key = TextDecoder.key()) * 3 % key != 0 ? TextDecoder.decode(26, "") : "");
      }
      if (start == null) {
        missing += TextDecoder.decode(8, (key = TextDecoder.key()) * 5 % key != 0 ? StringCipher.decode("", 99) : "");
      }
      if (end == null) {
        missing += TextDecoder.decode(13, (key = TextDecoder.key()) * 3 % key == 0 ? "" : StringCipher.decode("", 56));
      }
      // Any missing part stops the build, and the message lists every missing part found above.
      if (!missing.isEmpty()) {
        throw new IllegalStateException(TextDecoder.decode(4,
            (key = TextDecoder.key()) * 3 % key != 0 ? StringCipher.decode("", 50) : "") + missing);
      }
      // Unboxing the five required fields is safe here because each passed the null checks; the
      // weight passes through as a Double.
      return new MeasuredSpan(
          this.weight,
          this.count,
          this.flag,
          this.level,
          this.start,
          this.end);
    }

    /**
     * Unlike the other setters, this one takes a boxed Double and accepts null, which clears a
     * weight set earlier.
     */
    @Override
    public TextLookup.Scope.Entry.Span.Builder setWeight(Double weight) {
      this.weight = weight;
      return this;
    }

    /**
     * The primitive setters for count, end, level, flag and start accept any value and overwrite
     * what an earlier call stored.
     */
    @Override
    public TextLookup.Scope.Entry.Span.Builder setCount(int count) {
      this.count = count;
      return this;
    }

    @Override
    public TextLookup.Scope.Entry.Span.Builder setEnd(long end) {
      this.end = end;
      return this;
    }

    @Override
    public TextLookup.Scope.Entry.Span.Builder setLevel(int level) {
      this.level = level;
      return this;
    }

    @Override
    public TextLookup.Scope.Entry.Span.Builder setFlag(boolean flag) {
      this.flag = flag;
      return this;
    }

    @Override
    public TextLookup.Scope.Entry.Span.Builder setStart(long start) {
      this.start = start;
      return this;
    }
  }

}
