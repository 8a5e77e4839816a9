/*
 * Wraps a non-null Set as a SetView that equals any SetView holding an equal set and hashes from
 * the wrapped set. The set is stored by reference, so later changes to it show through getValues,
 * equals and hashCode.
 */
package app.config;

import java.util.Set;

/**
 * Wrapper around a given {@link Set}.
 */
final class SetWrapper extends SetView {

  private final Set values;

  /**
   * A null set fails here with a NullPointerException instead of failing later in equals or
   * hashCode.
   */
  SetWrapper(Set values) {
    if (values != null) {
      this.values = values;
    } else {
      int seed;
      throw new NullPointerException(SeedSource.StringTable.decode(5, (seed = SeedSource.StringTable.seed()) * 4 % seed != 0 ? TextFiller.StringDecoder.decode("", 88) : ""));
    }
  }

  @Override
  public Set getValues() {
    return this.values;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof SetView) {
      SetView that = (SetView) o;
      // Equality does not depend on the implementation: any SetView with an equal set counts, not
      // only another SetWrapper.
      return this.values.equals(that.getValues());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Both sides apply the same constant, so equal sets still get equal hashes after the XOR.
    return this.values.hashCode() ^ 1000003;
  }

  @Override
  public String toString() {
    int seed = TextFiller.StringDecoder.seed();
    return new StringBuilder().append(TextFiller.StringDecoder.decode(seed * 5 % seed == 0 ? "" : SeedSource.StringTable.decode(122, ""), 703)).append(this.values).append("").toString();
  }
}
