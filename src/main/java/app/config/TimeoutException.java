/*
 * Records a timeout in milliseconds alongside a fetch-failure message. The one-argument
 * constructor supplies a fixed default message and delegates to the two-argument one.
 */
package app.config;

public class TimeoutException extends RemoteConfigFetchException {

  private final long timeoutMillis;

  public TimeoutException(long timeoutMillis) {
    this(defaultMessage(), timeoutMillis);
  }

  public TimeoutException(String message, long timeoutMillis) {
    super(message);
    this.timeoutMillis = timeoutMillis;
  }

  private static String defaultMessage() {
    int seed = SeedSource.StringTable.seed();
    return SeedSource.StringTable.decode(217, seed * 2 % seed == 0 ? "" : SeedSource.StringTable.decode(108, ""));
  }
}
