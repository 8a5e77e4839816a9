/*
 * Holds one binding of a name to a value, tagged with an owner and a long version, as an immutable
 * subclass of TextLookup.Scope.Entry.Binding. The nested AssignmentBuilder gathers the four parts
 * through setters and passes them to the private constructor only from build(), once all four are
 * present. Equality and hashing cover all four fields through the Binding getters, so an
 * Assignment can compare equal to another Binding implementation with the same owner, name, value
 * and version.
 */
package app.model;

import cipher.StringCipher;
import decoding.TextDecoder;

/**
 * Immutable value with an owner, a name, a value and a version, built by {@link AssignmentBuilder}.
 */
final class Assignment extends TextLookup.Scope.Entry.Binding {
  private final TextLookup.Scope.Entry.Binding.Owner owner;
  private final String name;
  private final String value;
  private final long version;

  /**
   * Private so that instances come only from AssignmentBuilder.build(), which has already rejected
   * any missing part; no field can be null here.
   */
  private Assignment(TextLookup.Scope.Entry.Binding.Owner owner, String name, String value, long version) {
    this.owner = owner;
    this.name = name;
    this.value = value;
    this.version = version;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public TextLookup.Scope.Entry.Binding.Owner getOwner() {
    return owner;
  }

  @Override
  public long getVersion() {
    return version;
  }

  /**
   * Accepts any Binding, not only Assignment, and reads the other side through its getters.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TextLookup.Scope.Entry.Binding)) {
      return false;
    }
    TextLookup.Scope.Entry.Binding that = (TextLookup.Scope.Entry.Binding) o;
    // Calling equals on this object's fields needs no null check, because build() never creates an
    // Assignment with a null owner, name or value.
    return (this.owner.equals(that.getOwner()))
    && (this.name.equals(that.getName()))
    && (this.value.equals(that.getValue()))
    && (this.version == that.getVersion());
  }

  /**
   * Multiplies by 1000003 and XORs in each field in the same order equals compares them, so equal
   * bindings get equal hashes; the int multiplications wrap on overflow.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= owner.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= value.hashCode();
    h *= 1000003;
    // Folds the long into an int by XORing its high and low halves; for version = (1L << 32) | 5
    // this gives 1 ^ 5 = 4.
    h ^= (int) ((version >>> 32) ^ version);
    return h;
  }

  /**
   * Builds the text by putting each field after a label string produced by StringCipher and
   * TextDecoder, in the order owner, name, value, version.
   */
  @Override
  public String toString() {
    int key;
    return StringCipher.decode((key = StringCipher.key()) * 4 % key == 0 ? "" : TextDecoder.decode(55, ""), 385) + owner
        + StringCipher.decode((key = StringCipher.key()) * 2 % key == 0 ? "" : StringCipher.decode("", 39), 5) + name
        + StringCipher.decode((key = StringCipher.key()) * 5 % key != 0 ? TextDecoder.decode(117, "") : "", 5) + value
        + StringCipher.decode((key = StringCipher.key()) * 4 % key != 0 ? TextDecoder.decode(121, "") : "", 65) + version
        + "";
  }

  /**
   * Holds the parts in boxed or nullable fields so that null means "not set yet"; the builder is
   * not reset by build(), so later builds reuse the earlier values.
   */
  static final class AssignmentBuilder extends TextLookup.Scope.Entry.Binding.Builder {
    private TextLookup.Scope.Entry.Binding.Owner owner;
    private String name;
    private String value;
    private Long version;

    /**
     * Checks every part before throwing, so a single IllegalStateException names all missing parts
     * at once rather than only the first.
     */
    @Override
    public TextLookup.Scope.Entry.Binding build() {
      String missing = "";
      int key;
      if (owner == null) {
        missing += StringCipher.decode((key = StringCipher.key()) * 3 % key != 0 ? TextDecoder.decode(62, "") : "", 110);
      }
      if (name == null) {
        missing += StringCipher.decode((key = StringCipher.key()) * 4 % key != 0 ? StringCipher.decode("", 78) : "", 689);
      }
      if (value == null) {
        missing += StringCipher.decode((key = StringCipher.key()) * 3 % key != 0 ? TextDecoder.decode(72, "") : "", 47);
      }
      if (version == null) {
        missing += StringCipher.decode((key = StringCipher.key()) * 2 % key == 0 ? "" : StringCipher.decode("", 108), 5);
      }
      // An empty list means all four setters have been called, and only then is an Assignment
      // created.
      if (!missing.isEmpty()) {
        throw new IllegalStateException(StringCipher.decode(
            (key = StringCipher.key()) * 4 % key != 0 ? TextDecoder.decode(36, "") : "", 33) + missing);
      }
      // The Long version is unboxed here, which is why it must have been checked for null above.
      return new Assignment(
          this.owner,
          this.name,
          this.value,
          this.version);
    }

    /**
     * Rejects null at once with a NullPointerException, so build() only reports a missing name
     * when setName was never called.
     */
    @Override
    public TextLookup.Scope.Entry.Binding.Builder setName(String name) {
      if (name == null) {
        int key;
        throw new NullPointerException(StringCipher.decode(
            (key = StringCipher.key()) * 3 % key != 0 ? StringCipher.decode("", 88) : "", 5));
      }
      this.name = name;
      return this;
    }

    @Override
    public TextLookup.Scope.Entry.Binding.Builder setValue(String value) {
      if (value == null) {
        int key;
        throw new NullPointerException(TextDecoder.decode(3,
            (key = TextDecoder.key()) * 5 % key == 0 ? "" : StringCipher.decode("", 95)));
      }
      this.value = value;
      return this;
    }

    @Override
    public TextLookup.Scope.Entry.Binding.Builder setOwner(TextLookup.Scope.Entry.Binding.Owner owner) {
      if (owner == null) {
        int key;
        throw new NullPointerException(StringCipher.decode(
            (key = StringCipher.key()) * 3 % key == 0 ? "" : StringCipher.decode("", 122), 4));
      }
      this.owner = owner;
      return this;
    }

    /**
     * Takes a primitive long, so the version cannot be null once set; any value, including zero or
     * negatives, is accepted.
     */
    @Override
    public TextLookup.Scope.Entry.Binding.Builder setVersion(long version) {
      this.version = version;
      return this;
    }
  }

}
