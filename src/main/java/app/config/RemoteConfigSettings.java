/*
 * Holds two immutable fetch settings copied from a Builder. The builder starts from defaults and
 * validates any timeout it is given, and build() copies its current values into a new settings
 * object.
 */
package app.config;

public class RemoteConfigSettings {

  private final long minimumFetchInterval;
  private final long fetchTimeout;

  private RemoteConfigSettings(Builder settingsBuilder) {
    this.minimumFetchInterval = settingsBuilder.minimumFetchInterval;
    this.fetchTimeout = settingsBuilder.fetchTimeout;
  }

  public long getMinimumFetchInterval() {
    return this.minimumFetchInterval;
  }

  public long getFetchTimeout() {
    return this.fetchTimeout;
  }

  public static class Builder {

    /**
     * No builder method changes this default, so every built settings object reports 60 as its
     * minimum fetch interval.
     */
    private long minimumFetchInterval = 60;
    private long fetchTimeout = 43200L; // 12 hours, Remote Config's default minimum fetch interval

    public Builder setFetchTimeout(long timeout) {
      // A negative timeout is rejected with an IllegalArgumentException whose message includes the
      // rejected value. Zero is accepted.
      if (timeout < 0) {
        int seed1;
        int seed2;
        throw new IllegalArgumentException(TextFiller.StringDecoder.decode((seed1 = TextFiller.StringDecoder.seed()) * 5 % seed1 == 0 ? "" : TextFiller.StringDecoder.decode("", 5), 5) + timeout + TextFiller.StringDecoder.decode((seed2 = TextFiller.StringDecoder.seed()) * 5 % seed2 == 0 ? "" : TextFiller.StringDecoder.decode("", 54), 147));
      }
      this.fetchTimeout = timeout;
      // Returning the builder lets calls chain, e.g. new Builder().setFetchTimeout(30).build().
      return this;
    }

    public RemoteConfigSettings build() {
      return new RemoteConfigSettings(this);
    }
  }
}
