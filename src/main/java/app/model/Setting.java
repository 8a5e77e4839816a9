/*
 * Holds an immutable option made of a name, a value and an enabled flag, with null checks done in
 * the constructor rather than through a builder. Equality, hashing and the text form combine all
 * three fields in the same order.
 */
package app.model;

/** Immutable {@link Config.Option}; name and value must not be null. */
final class Setting extends Config.Option {
  private final String name;
  private final String value;
  private final boolean enabled;

  Setting(String name, String value, boolean enabled) {
    int seed;
    // Name is checked before value, so when both are null the exception comes from the name check.
    if (name == null) {
      throw new NullPointerException(SeedSource.StringTable.decode(2, ((seed = SeedSource.StringTable.seed()) * 3 % seed == 0 ? "" : SeedSource.StringTable.decode(18, ""))));
    }
    this.name = name;
    if (value == null) {
      throw new NullPointerException(SeedSource.StringTable.decode(1539, ((seed = SeedSource.StringTable.seed()) * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 58))));
    }
    this.value = value;
    this.enabled = enabled;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Option implementation and compares its name, value and flag through the getters.
    if (o instanceof Config.Option) {
      Config.Option that = (Config.Option) o;
      return this.name.equals(that.getName())
          && this.value.equals(that.getValue())
          && this.enabled == that.isEnabled();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.value.hashCode();
    h *= 1000003;
    // Folds the flag in as 1231 for true and 1237 for false, the same constants Boolean.hashCode
    // uses.
    h ^= this.enabled ? 1231 : 1237;
    return h;
  }

  @Override
  public String toString() {
    // For a non-zero seed the seed checks always pick the same branch.
    int seed;
    // Joins decoded labels with each field; a seed of zero would make the modulo throw
    // ArithmeticException.
    return "" + TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 78)), 1947) + this.name
         + TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(60, "")), 83) + this.value
         + TextFiller.StringDecoder.decode(((seed = TextFiller.StringDecoder.seed()) * 4 % seed != 0 ? SeedSource.StringTable.decode(105, "") : ""), 3) + this.enabled
         + "";
  }

}
