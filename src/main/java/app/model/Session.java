/*
 * Immutable entry record for TextLookup. A Session holds twelve values and is created only through
 * the nested SessionBuilder, whose build checks that key, value, timestamp, enabled, policy and
 * count were set before it calls the private constructor. toBuilder works the other way: it seeds
 * a new builder from an existing entry, so a caller can change some fields and build again.
 * Equality and hashing go field by field over the getters of the Entry type, so a Session can
 * equal any other Entry implementation that holds the same values.
 */
package app.model;

import java.util.List;
import strings.StringDecoder;
import text.TextDecoder;

final class Session extends TextLookup.Entry {
  private final int count;
  private final List items;
  private final String key;
  private final String label;
  private final long timestamp;
  /**
   * Boxed so an entry can carry no expiry at all; null is a legal value here, unlike the primitive
   * timestamp.
   */
  private final Long expiry;
  private final Snapshot context;
  private final String value;
  private final boolean enabled;
  private final Policy policy;
  private final Source source;
  private final Target target;

  /**
   * Private, so build is the only caller in this code; it stores the arguments as given, with no
   * null checks of its own, and relies on build for the required ones.
   */
  private Session(
      String key,
      String value,
      String label,
      long timestamp,
      Long expiry,
      boolean enabled,
      Policy policy,
      Source source,
      Target target,
      Snapshot context,
      List items,
      int count) {
    this.key = key;
    this.value = value;
    this.label = label;
    this.timestamp = timestamp;
    this.expiry = expiry;
    this.enabled = enabled;
    this.policy = policy;
    this.source = source;
    this.target = target;
    this.context = context;
    this.items = items;
    this.count = count;
  }

  @Override
  public Policy getPolicy() {
    return policy;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public Snapshot getContext() {
    return context;
  }

  @Override
  public Long getExpiry() {
    return expiry;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Entry, not just a Session, and reads the other side through its getters. key,
    // value and policy are compared with equals directly because build refuses to create a Session
    // without them; every other reference field uses a null-safe comparison.
    if (o instanceof TextLookup.Entry) {
      TextLookup.Entry that = (TextLookup.Entry) o;
      return (this.key.equals(that.getKey()))
          && (this.value.equals(that.getValue()))
          && ((this.label == null) ? (that.getLabel() == null) : this.label.equals(that.getLabel()))
          && (this.timestamp == that.getTimestamp())
          && ((this.expiry == null) ? (that.getExpiry() == null) : this.expiry.equals(that.getExpiry()))
          && (this.enabled == that.isEnabled())
          && (this.policy.equals(that.getPolicy()))
          && ((this.source == null) ? (that.getSource() == null) : this.source.equals(that.getSource()))
          && ((this.target == null) ? (that.getTarget() == null) : this.target.equals(that.getTarget()))
          && ((this.context == null) ? (that.getContext() == null) : this.context.equals(that.getContext()))
          && ((this.items == null) ? (that.getItems() == null) : this.items.equals(that.getItems()))
          && (this.count == that.getCount());
    }
    return false;
  }

  @Override
  public List getItems() {
    return items;
  }

  @Override
  public String getKey() {
    return key;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public int hashCode() {
    // Uses the same 1000003 multiply-then-xor step across all twelve fields, in the order equals
    // checks them, so objects that are equal by equals get equal hashes; each null field
    // contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= key.hashCode();
    h *= 1000003;
    h ^= value.hashCode();
    h *= 1000003;
    h ^= (label == null) ? 0 : label.hashCode();
    h *= 1000003;
    // Folds the long into the int hash: the high 32 bits are xored onto the low ones, and the
    // compound assignment keeps only the low 32. Example: timestamp 0x100000002 gives 0x100000003,
    // which contributes 3.
    h ^= (timestamp >>> 32) ^ timestamp;
    h *= 1000003;
    h ^= (expiry == null) ? 0 : expiry.hashCode();
    h *= 1000003;
    // These are the same constants Boolean.hashCode uses for true and false.
    h ^= enabled ? 1231 : 1237;
    h *= 1000003;
    h ^= policy.hashCode();
    h *= 1000003;
    h ^= (source == null) ? 0 : source.hashCode();
    h *= 1000003;
    h ^= (target == null) ? 0 : target.hashCode();
    h *= 1000003;
    h ^= (context == null) ? 0 : context.hashCode();
    h *= 1000003;
    h ^= (items == null) ? 0 : items.hashCode();
    h *= 1000003;
    h ^= count;
    return h;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public Target getTarget() {
    return target;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public Source getSource() {
    return source;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public SessionBuilderBase toBuilder() {
    // Hands back a fresh builder copied from this entry; changing that builder leaves this Session
    // untouched, since build always makes a new object.
    return new SessionBuilder(this);
  }

  @Override
  public String toString() {
    // Puts a decoded text piece before each field, in constructor order; null fields print as the
    // word null.
    return ""
        + TextDecoder.decode(30, "")
        + key
        + TextDecoder.decode(115, "")
        + value
        + TextDecoder.decode(363, "")
        + label
        + TextDecoder.decode(126, "")
        + timestamp
        + TextDecoder.decode(107, "")
        + expiry
        + TextDecoder.decode(4, "")
        + enabled
        + TextDecoder.decode(1419, "")
        + policy
        + TextDecoder.decode(5, "")
        + source
        + TextDecoder.decode(102, "")
        + target
        + TextDecoder.decode(1443, "")
        + context
        + TextDecoder.decode(117, "")
        + items
        + TextDecoder.decode(133, "")
        + count
        + "";
  }

  /**
   * Fields are boxed so that null means never set, which is how build detects required values that
   * were skipped.
   */
  static final class SessionBuilder extends SessionBuilderBase {
    private Integer count;
    private List items;
    private String key;
    private String label;
    private Long timestamp;
    private Long expiry;
    private Snapshot context;
    private String value;
    private Boolean enabled;
    private Policy policy;
    private Source source;
    private Target target;

    SessionBuilder() {}

    @Override
    public TextLookup.Entry build() {
      // Collects the decoded name of every required field that is still unset, then throws once
      // with all of them, so a caller missing both key and count sees both in one
      // IllegalStateException. label, expiry, source, target, context and items may stay null.
      String missing = "";
      if (this.key == null) {
        missing += StringDecoder.decode("", -16);
      }
      if (this.value == null) {
        missing += StringDecoder.decode("", 371);
      }
      if (this.timestamp == null) {
        missing += StringDecoder.decode("", -72);
      }
      if (this.enabled == null) {
        missing += StringDecoder.decode("", 5);
      }
      if (this.policy == null) {
        missing += StringDecoder.decode("", 3477);
      }
      if (this.count == null) {
        missing += StringDecoder.decode("", 6);
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException(StringDecoder.decode("", 18) + missing);
      }
      return new Session(
          this.key,
          this.value,
          this.label,
          this.timestamp,
          this.expiry,
          this.enabled,
          this.policy,
          this.source,
          this.target,
          this.context,
          this.items,
          this.count);
    }

    @Override
    public SessionBuilderBase setPolicy(Policy policy) {
      // Required setters reject null at once with a NullPointerException, so an explicit null
      // never reaches build.
      if (policy == null) {
        throw new NullPointerException(TextDecoder.decode(5, ""));
      }
      this.policy = policy;
      return this;
    }

    @Override
    public SessionBuilderBase setLabel(String label) {
      this.label = label;
      return this;
    }

    @Override
    public SessionBuilderBase setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public SessionBuilderBase setContext(Snapshot context) {
      this.context = context;
      return this;
    }

    @Override
    public SessionBuilderBase setExpiry(Long expiry) {
      this.expiry = expiry;
      return this;
    }

    @Override
    public SessionBuilderBase setItems(List items) {
      this.items = items;
      return this;
    }

    @Override
    public SessionBuilderBase setKey(String key) {
      if (key == null) {
        throw new NullPointerException(StringDecoder.decode("", 146));
      }
      this.key = key;
      return this;
    }

    @Override
    public SessionBuilderBase setCount(int count) {
      this.count = count;
      return this;
    }

    @Override
    public SessionBuilderBase setValue(String value) {
      if (value == null) {
        throw new NullPointerException(TextDecoder.decode(1147, ""));
      }
      this.value = value;
      return this;
    }

    @Override
    public SessionBuilderBase setTarget(Target target) {
      this.target = target;
      return this;
    }

    @Override
    public SessionBuilderBase setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public SessionBuilderBase setSource(Source source) {
      this.source = source;
      return this;
    }

    /**
     * Copies every field from any Entry by reference; the items list is stored exactly as getItems
     * returns it, with no copy made.
     */
    private SessionBuilder(TextLookup.Entry source) {
      this.key = source.getKey();
      this.value = source.getValue();
      this.label = source.getLabel();
      this.timestamp = source.getTimestamp();
      this.expiry = source.getExpiry();
      this.enabled = source.isEnabled();
      this.policy = source.getPolicy();
      this.source = source.getSource();
      this.target = source.getTarget();
      this.context = source.getContext();
      this.items = source.getItems();
      this.count = source.getCount();
    }
  }
}
