/*
 * Immutable Policy value holding the parts of a URI: scheme, host, path, query, fragment and user
 * info. UriBuilder collects the parts, requires scheme and host, and passes them to the private
 * constructor together with a null builder argument that the object does not keep. hashCode and
 * toString both account for that unkept slot in its place between path and query, so their field
 * order matches the constructor.
 */
package app.model;

import strings.StringDecoder;
import text.TextDecoder;

final class Uri2 extends TextLookup.Entry.Policy {
  private final String path;
  private final String userInfo;
  private final String host;
  private final String fragment;
  private final String scheme;
  private final String query;

  /**
   * The fourth parameter is dropped; only the six strings are stored, and none of them is checked
   * for null here.
   */
  private Uri2(
      String scheme,
      String host,
      String path,
      PolicyBuilderBase ignored,
      String query,
      String fragment,
      String userInfo) {
    this.scheme = scheme;
    this.host = host;
    this.path = path;
    this.query = query;
    this.fragment = fragment;
    this.userInfo = userInfo;
  }

  @Override
  public String getFragment() {
    return fragment;
  }

  @Override
  public String getUserInfo() {
    return userInfo;
  }

  @Override
  public String getPath() {
    return path;
  }

  @Override
  public String getScheme() {
    return scheme;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any Policy through its getters. scheme and host use equals directly because
    // UriBuilder will not build without them, while path, query, fragment and userInfo are
    // compared null-safely.
    if (o instanceof TextLookup.Entry.Policy) {
      TextLookup.Entry.Policy that = (TextLookup.Entry.Policy) o;
      if ((this.scheme.equals(that.getScheme()))
          && (this.host.equals(that.getHost()))
          && ((this.path == null) ? (that.getPath() == null) : this.path.equals(that.getPath()))) {
        // the other side's builder slot is read but not compared
        that.toBuilder();
        return ((this.query == null) ? (that.getQuery() == null) : this.query.equals(that.getQuery()))
            && ((this.fragment == null) ? (that.getFragment() == null) : this.fragment.equals(that.getFragment()))
            && ((this.userInfo == null) ? (that.getUserInfo() == null) : this.userInfo.equals(that.getUserInfo()));
      }
      return false;
    }
    return false;
  }

  @Override
  public String getQuery() {
    return query;
  }

  @Override
  public PolicyBuilderBase toBuilder() {
    return null;
  }

  @Override
  public String getHost() {
    return host;
  }

  @Override
  public int hashCode() {
    // Multiply-then-xor over the six fields in the same order equals checks them, with 0 for each
    // null optional field, so equal URIs hash alike.
    int h = 1;
    h *= 1000003;
    h ^= scheme.hashCode();
    h *= 1000003;
    h ^= host.hashCode();
    h *= 1000003;
    h ^= (path == null) ? 0 : path.hashCode();
    // -721379959 == 1000003 * 1000003, folding in the always-null builder slot
    h *= -721379959;
    h ^= (query == null) ? 0 : query.hashCode();
    h *= 1000003;
    h ^= (fragment == null) ? 0 : fragment.hashCode();
    h *= 1000003;
    h ^= (userInfo == null) ? 0 : userInfo.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // The literal null between path and query prints as the word null and fills the place of the
    // unkept builder slot.
    return StringDecoder.decode("", -6) + scheme + StringDecoder.decode("", 106) + host + StringDecoder.decode("", 5) + path + StringDecoder.decode("", 779) + null + StringDecoder.decode("", 225) + query + StringDecoder.decode("", 6) + fragment + StringDecoder.decode("", 99) + userInfo + "";
  }

  static final class UriBuilder extends PolicyBuilder {
    private String path;
    private String userInfo;
    private String host;
    private String fragment;
    private String scheme;
    private String query;

    @Override
    public TextLookup.Entry.Policy build() {
      // Gathers the decoded names of whichever of scheme and host are missing, then throws one
      // IllegalStateException that lists them all, so an empty builder reports both. path, query,
      // fragment and userInfo stay optional.
      String missing = "";
      if (this.scheme == null) {
        missing += TextDecoder.decode(213, "");
      }
      if (this.host == null) {
        missing += TextDecoder.decode(108, "");
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException(TextDecoder.decode(4, "") + missing);
      }
      return new Uri2(
          this.scheme,
          this.host,
          this.path,
          null,
          this.query,
          this.fragment,
          this.userInfo);
    }

    @Override
    public PolicyBuilder setFragment(String fragment) {
      this.fragment = fragment;
      return this;
    }

    @Override
    public PolicyBuilder setUserInfo(String userInfo) {
      this.userInfo = userInfo;
      return this;
    }

    @Override
    public PolicyBuilder setPath(String path) {
      this.path = path;
      return this;
    }

    @Override
    public PolicyBuilder setScheme(String scheme) {
      // Rejects null right away, so the scheme check in build only catches a scheme that was never
      // set.
      if (scheme == null) {
        throw new NullPointerException(StringDecoder.decode("", 12));
      }
      this.scheme = scheme;
      return this;
    }

    @Override
    public PolicyBuilder setQuery(String query) {
      this.query = query;
      return this;
    }

    @Override
    public PolicyBuilder setHost(String host) {
      // Same rule as setScheme: an explicit null fails here rather than in build.
      if (host == null) {
        throw new NullPointerException(StringDecoder.decode("", -37));
      }
      this.host = host;
      return this;
    }

    UriBuilder() {}
  }
}
