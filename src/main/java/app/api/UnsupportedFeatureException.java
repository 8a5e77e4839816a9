/*
 * Holds the unsupported NamedVersion and builds the message only when getMessage is called: a
 * decoded prefix followed by String.valueOf(feature), so a null feature gives the text null.
 */
package app.api;

import TextFiller.StringDecoder;
import app.codec.NamedVersion;

public final class UnsupportedFeatureException extends UnsupportedOperationException {
  private final NamedVersion feature;

  public UnsupportedFeatureException(NamedVersion feature) {
    this.feature = feature;
  }

  @Override
  public String getMessage() {
    int seed = StringDecoder.seed();
    return StringDecoder.decode(
      (seed * 3 % seed == 0 ? "Hot{`dl," : StringDecoder.decode("", 77)), 133
    ).concat(String.valueOf(feature));
  }
}
