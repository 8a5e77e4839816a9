/*
 * Holds a label, a min and a max int, and an enabled flag as an immutable
 * TextLookup.Scope.Entry.Source.Counter. LabeledCounterBuilder records each part in a boxed field,
 * and build() refuses to create the counter until all four are set, listing every missing one.
 * equals and hashCode cover all four fields through the Counter getters. Neither class checks how
 * min and max relate, so min may exceed max.
 */
package app.model;

import cipher.StringCipher;
import decoding.TextDecoder;

/**
 * Immutable value with a label, two int values and a flag, built by {@link LabeledCounterBuilder}.
 */
final class LabeledCounter extends TextLookup.Scope.Entry.Source.Counter {
  private final String label;
  private final int min;
  private final int max;
  private final boolean enabled;

  /**
   * Private so that the only way in is LabeledCounterBuilder.build(), which guarantees a non-null
   * label.
   */
  private LabeledCounter(String label, int min, int max, boolean enabled) {
    this.label = label;
    this.min = min;
    this.max = max;
    this.enabled = enabled;
  }

  @Override
  public int getMax() {
    return max;
  }

  @Override
  public int getMin() {
    return min;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Compares with any Counter through its getters; the label is compared with equals and the
   * numbers and flag with ==.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TextLookup.Scope.Entry.Source.Counter)) {
      return false;
    }
    TextLookup.Scope.Entry.Source.Counter that = (TextLookup.Scope.Entry.Source.Counter) o;
    return (this.label.equals(that.getLabel()))
    && (this.min == that.getMin())
    && (this.max == that.getMax())
    && (this.enabled == that.isEnabled());
  }

  /**
   * Mixes the fields in the order equals checks them, using the usual 1000003 multiply and XOR;
   * the int products wrap on overflow.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= label.hashCode();
    h *= 1000003;
    h ^= min;
    h *= 1000003;
    h ^= max;
    h *= 1000003;
    // Uses 1231 for true and 1237 for false, the same values Boolean.hashCode returns.
    h ^= (enabled ? 1231 : 1237);
    return h;
  }

  /**
   * Concatenates the four fields, each after a label string from TextDecoder, in the order label,
   * min, max, enabled.
   */
  @Override
  public String toString() {
    int key;
    return TextDecoder.decode(22, (key = TextDecoder.key()) * 4 % key == 0 ? "" : StringCipher.decode("", 123)) + label
        + TextDecoder.decode(6, (key = TextDecoder.key()) * 3 % key != 0 ? TextDecoder.decode(63, "") : "") + min
        + TextDecoder.decode(65, (key = TextDecoder.key()) * 4 % key != 0 ? StringCipher.decode("", 49) : "") + max
        + TextDecoder.decode(3, (key = TextDecoder.key()) * 3 % key == 0 ? "" : TextDecoder.decode(45, "")) + enabled + "";
  }

  /**
   * Uses Integer and Boolean instead of primitives so that null marks a part the caller has not
   * set; a zero min or a false flag still counts as set.
   */
  static final class LabeledCounterBuilder extends TextLookup.Scope.Entry.Source.Counter.Builder {
    private String label;
    private Integer min;
    private Integer max;
    private Boolean enabled;

    /**
     * Appends the name of each missing part before throwing, so a builder with nothing set reports
     * all four in one IllegalStateException.
     */
    @Override
    public TextLookup.Scope.Entry.Source.Counter build() {
      String missing = "";
      int key;
      if (label == null) {
        missing += TextDecoder.decode(114, (key = TextDecoder.key()) * 2 % key == 0 ? "" : TextDecoder.decode(71, ""));
      }
      if (min == null) {
        missing += TextDecoder.decode(28, (key = TextDecoder.key()) * 2 % key == 0 ? "" : TextDecoder.decode(61, ""));
      }
      if (max == null) {
        missing += TextDecoder.decode(180, (key = TextDecoder.key()) * 4 % key != 0 ? TextDecoder.decode(82, "") : "");
      }
      if (enabled == null) {
        missing += TextDecoder.decode(819, (key = TextDecoder.key()) * 5 % key == 0 ? "" : StringCipher.decode("", 70));
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException(TextDecoder.decode(82,
            (key = TextDecoder.key()) * 5 % key != 0 ? StringCipher.decode("", 58) : "") + missing);
      }
      // Unboxes min, max and enabled, which is safe only because each was checked for null above.
      return new LabeledCounter(
          this.label,
          this.min,
          this.max,
          this.enabled);
    }

    /**
     * The primitive parameters of setEnabled, setMax and setMin cannot be null, so these setters
     * need no check; calling one again overwrites the earlier value.
     */
    @Override
    public TextLookup.Scope.Entry.Source.Counter.Builder setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public TextLookup.Scope.Entry.Source.Counter.Builder setMax(int max) {
      this.max = max;
      return this;
    }

    @Override
    public TextLookup.Scope.Entry.Source.Counter.Builder setMin(int min) {
      this.min = min;
      return this;
    }

    /**
     * Only the label can be null, so this is the only setter in the builder that throws
     * NullPointerException.
     */
    @Override
    public TextLookup.Scope.Entry.Source.Counter.Builder setLabel(String label) {
      if (label == null) {
        int key;
        throw new NullPointerException(StringCipher.decode(
            (key = StringCipher.key()) * 3 % key != 0 ? StringCipher.decode("", 62) : "", 3));
      }
      this.label = label;
      return this;
    }
  }

}
