/*
 * Holds an immutable token of name, kind and value that is created only through the nested
 * builder, because the constructor is private. The builder's setters reject null immediately and
 * may be called in any order. Build then either reports every field still unset in one
 * IllegalStateException or returns a new token. Once built, equality, hashing and the text form
 * all use the three fields in the order name, kind, value.
 */
package app.model;

/** Immutable {@link TextLookup.Group.Token} built through {@link TokenInfoBuilder}. */
final class TokenInfo extends TextLookup.Group.Token {
  private final String name;
  private final String kind;
  private final String value;

  /**
   * Does no null checks; build ensures all three arguments are set.
   */
  private TokenInfo(String name, String kind, String value) {
    this.name = name;
    this.kind = kind;
    this.value = value;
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
  public String getKind() {
    return kind;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Token implementation can compare equal when its name, kind and value all match through
    // the getters.
    if (o instanceof TextLookup.Group.Token) {
      TextLookup.Group.Token that = (TextLookup.Group.Token) o;
      return this.name.equals(that.getName())
          && this.kind.equals(that.getKind())
          && this.value.equals(that.getValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Applies the same multiply-then-xor step per field, so tokens that differ only in which field
    // holds a given string generally hash differently.
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.kind.hashCode();
    h *= 1000003;
    h ^= this.value.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // For a non-zero seed the seed checks always pick the same branch.
    int seed;
    // Joins decoded labels with the fields; a seed of zero would make the modulo throw
    // ArithmeticException.
    return "" + SeedSource.StringTable.decode(6, ((seed = SeedSource.StringTable.seed()) * 5 % seed != 0 ? TextFiller.StringDecoder.decode("", 24) : "")) + this.name
         + SeedSource.StringTable.decode(-91, ((seed = SeedSource.StringTable.seed()) * 2 % seed == 0 ? "" : SeedSource.StringTable.decode(59, ""))) + this.kind
         + SeedSource.StringTable.decode(-3, ((seed = SeedSource.StringTable.seed()) * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 98))) + this.value
         + "";
  }

  static final class TokenInfoBuilder extends TextLookup.Group.Token.Builder {
    private String name;
    private String kind;
    private String value;
    @Override
    public TextLookup.Group.Token build() {
      // Each unset field appends its own fragment, so the message can name several gaps at once.
      String missing = "";
      int seed;
      if (name == null) {
        missing = missing + "" + SeedSource.StringTable.decode(-86, ((seed = SeedSource.StringTable.seed()) * 3 % seed != 0 ? TextFiller.StringDecoder.decode("", 51) : ""));
      }
      if (kind == null) {
        missing = missing + "" + SeedSource.StringTable.decode(6, ((seed = SeedSource.StringTable.seed()) * 4 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 37)));
      }
      if (value == null) {
        missing = missing + "" + SeedSource.StringTable.decode(6, ((seed = SeedSource.StringTable.seed()) * 4 % seed != 0 ? SeedSource.StringTable.decode(71, "") : ""));
      }
      // A non-empty collection aborts the build; otherwise the current fields go into a new token,
      // and the builder stays reusable.
      if (!missing.isEmpty()) {
        throw new IllegalStateException(""
           + SeedSource.StringTable.decode(3, ((seed = SeedSource.StringTable.seed()) * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 81))) + missing);
      }
      return new TokenInfo(
          this.name,
          this.kind,
          this.value);
    }

    @Override
    public TextLookup.Group.Token.Builder setName(String name) {
      // Because null is rejected here, being unset is the only way a field can be null at build
      // time.
      if (name == null) {
        int seed;
        throw new NullPointerException(SeedSource.StringTable.decode(31, ((seed = SeedSource.StringTable.seed()) * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 13))));
      }
      this.name = name;
      return this;
    }

    @Override
    public TextLookup.Group.Token.Builder setValue(String value) {
      if (value == null) {
        int seed;
        throw new NullPointerException("" + TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 2 % seed != 0 ? SeedSource.StringTable.decode(1, "") : ""), 5));
      }
      this.value = value;
      return this;
    }

    @Override
    public TextLookup.Group.Token.Builder setKind(String kind) {
      if (kind == null) {
        int seed;
        throw new NullPointerException(TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 4 % seed != 0 ? TextFiller.StringDecoder.decode("", 7) : ""), -18));
      }
      this.kind = kind;
      return this;
    }
  }

}
