/*
 * Wraps a single piece of text as an immutable TextLookup.Scope.Entry.Token. IdentifierBuilder
 * collects the text, rejects null, and lets build() create the Identifier only after the text has
 * been set.
 */
package app.model;

import cipher.StringCipher;
import decoding.TextDecoder;

/**
 * Immutable single-text value built by {@link IdentifierBuilder}.
 */
final class Identifier extends TextLookup.Scope.Entry.Token {
  private final String text;

  private Identifier(String text) {
    this.text = text;
  }

  @Override
  public String getText() {
    return text;
  }

  /**
   * Matches any Token, not only Identifier, by comparing the text returned by getText.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TextLookup.Scope.Entry.Token)) {
      return false;
    }
    TextLookup.Scope.Entry.Token that = (TextLookup.Scope.Entry.Token) o;
    return (this.text.equals(that.getText()));
  }

  /**
   * Seeds with 1, multiplies by 1000003, then XORs in the text's hash, which follows the same
   * scheme as the other value classes.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= text.hashCode();
    return h;
  }

  @Override
  public String toString() {
    int key;
    return StringCipher.decode((key = StringCipher.key()) * 3 % key != 0 ? StringCipher.decode("", 16) : "", 1173)
        + text + "";
  }

  /**
   * A null text field means setText has not been called; build() leaves the field as it is, so the
   * builder can produce more equal identifiers.
   */
  static final class IdentifierBuilder extends TextLookup.Scope.Entry.Token.Builder {
    private String text;

    @Override
    public TextLookup.Scope.Entry.Token build() {
      String missing = "";
      int key;
      if (text == null) {
        missing += StringCipher.decode((key = StringCipher.key()) * 4 % key != 0 ? TextDecoder.decode(18, "") : "", 6);
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException(StringCipher.decode(
            (key = StringCipher.key()) * 2 % key != 0 ? StringCipher.decode("", 32) : "", 233) + missing);
      }
      return new Identifier(
          this.text);
    }

    /**
     * Fails at once on null, so the text held by an Identifier is never null.
     */
    @Override
    public TextLookup.Scope.Entry.Token.Builder setText(String text) {
      if (text == null) {
        int key;
        throw new NullPointerException(StringCipher.decode(
            (key = StringCipher.key()) * 4 % key == 0 ? "" : StringCipher.decode("", 119), 6));
      }
      this.text = text;
      return this;
    }
  }

}
