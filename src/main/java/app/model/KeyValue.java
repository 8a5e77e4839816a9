/*
 * Holds an immutable key and value pair that only its nested builder can create, since the
 * constructor is private. The builder's setters reject null at once, and build refuses to create
 * the pair while either field is still unset. Once an instance exists, neither field is null, and
 * equality, hashing and the text form all read both fields.
 */
package app.model;

/** Immutable {@link TextLookup.KeyValuePair} built through {@link KeyValueBuilder}. */
final class KeyValue extends TextLookup.KeyValuePair {
  private final String key;
  private final String value;

  private KeyValue(String key, String value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public String getKey() {
    return key;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any KeyValuePair, not just this class, and compares through its getters, so key and
    // value must both match.
    if (o instanceof TextLookup.KeyValuePair) {
      TextLookup.KeyValuePair that = (TextLookup.KeyValuePair) o;
      return this.key.equals(that.getKey())
          && this.value.equals(that.getValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes key then value by multiply and xor; with a key hash of 97 the first steps give 1000003
    // ^ 97 = 999970 before the value is folded in, so swapping key and value generally changes the
    // result.
    int h = 1;
    h *= 1000003;
    h ^= this.key.hashCode();
    h *= 1000003;
    h ^= this.value.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // For a non-zero seed the seed checks always pick the same branch.
    int seed;
    // Joins decoded label text with the key and value; a seed of zero would make the modulo throw
    // ArithmeticException.
    return "" + TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 2 % seed != 0 ? TextFiller.StringDecoder.decode("", 107) : ""), -28) + this.key
         + TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5 % seed != 0 ? TextFiller.StringDecoder.decode("", 106) : ""), 14) + this.value
         + "";
  }

  static final class KeyValueBuilder extends TextLookup.KeyValuePair.Builder {
    private String key;
    private String value;
    @Override
    public TextLookup.KeyValuePair build() {
      // Collects a text fragment for each unset field so that one exception can report both.
      String missing = "";
      int seed;
      if (key == null) {
        missing = missing + "" + TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 2 % seed != 0 ? SeedSource.StringTable.decode(95, "") : ""), 671);
      }
      if (value == null) {
        missing = missing + "" + TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 70)), 200);
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException(""
           + TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 2 % seed != 0 ? TextFiller.StringDecoder.decode("", 32) : ""), 88) + missing);
      }
      return new KeyValue(
          this.key,
          this.value);
    }

    @Override
    public TextLookup.KeyValuePair.Builder setKey(String key) {
      // Because null is rejected here, a null field at build time can only mean this setter was
      // never called.
      if (key == null) {
        int seed;
        throw new NullPointerException(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 3 % seed == 0 ? "" : SeedSource.StringTable.decode(76, "")), -39));
      }
      this.key = key;
      return this;
    }

    @Override
    public TextLookup.KeyValuePair.Builder setValue(String value) {
      if (value == null) {
        int seed;
        throw new NullPointerException(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 2 % seed != 0 ? TextFiller.StringDecoder.decode("", 112) : ""), 52));
      }
      this.value = value;
      return this;
    }
  }

}
