/*
 * Holds an immutable configuration record and the builder that produces it. The record has a
 * source, lists of tags, hosts and labels, an enabled flag, a policy and an integer limit. Callers
 * fill a ConfigValueBuilder through chained setters and call build(), which checks that source and
 * limit were set before calling the private constructor. toBuilder() goes the other way, loading a
 * builder from an existing value so some properties can be changed and a new value built. equals
 * and hashCode visit the fields in the same order, so equal values hash alike.
 */
package app.model;

import java.util.List;
import lookup.TextLookup;
import seedsource.StringTable;
import textfiller.StringDecoder;

final class ConfigValue extends TextLookup.Descriptor.Config {

  /**
   * Never null in a built value, because setSource and build() both reject null, so equals and
   * hashCode use it without a null check.
   */
  private final Source source;
  private final List tags;
  private final List hosts;
  private final Boolean enabled;
  private final Policy policy;
  private final List labels;
  /**
   * Stored as a primitive, so a built value always has a limit; the builder keeps it as an Integer
   * only to tell whether it was set.
   */
  private final int limit;

  private ConfigValue(
      Source source,
      List tags,
      List hosts,
      Boolean enabled,
      Policy policy,
      List labels,
      int limit) {
    this.source = source;
    this.tags = tags;
    this.hosts = hosts;
    this.enabled = enabled;
    this.policy = policy;
    this.labels = labels;
    this.limit = limit;
  }

  @Override public Source getSource() {
    return source;
  }

  @Override public List getTags() {
    return tags;
  }

  @Override public List getHosts() {
    return hosts;
  }

  @Override public Boolean getEnabled() {
    return enabled;
  }

  @Override public Policy getPolicy() {
    return policy;
  }

  @Override public List getLabels() {
    return labels;
  }

  @Override public int getLimit() {
    return limit;
  }

  /**
   * Puts a label before each field's value, in declaration order. The label text comes from
   * StringTable.decode calls whose arguments depend on StringTable.seed(), so the exact output
   * rests on those classes.
   */
  @Override public String toString() {
    int seed;
    return "" + StringTable.decode(5, (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 98)) + source
        + StringTable.decode(59, (seed = StringTable.seed()) * 2 % seed != 0 ? StringTable.decode(52, "") : "") + tags
        + StringTable.decode(77, (seed = StringTable.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 120) : "") + hosts
        + StringTable.decode(4, (seed = StringTable.seed()) * 4 % seed != 0 ? StringTable.decode(94, "") : "") + enabled
        + StringTable.decode(2301, (seed = StringTable.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 45) : "") + policy
        + StringTable.decode(4, (seed = StringTable.seed()) * 2 % seed != 0 ? StringDecoder.decode("", 102) : "") + labels
        + StringTable.decode(475, (seed = StringTable.seed()) * 4 % seed == 0 ? "" : StringTable.decode(88, "")) + limit;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Config implementation, not only ConfigValue, and reads the other object through
    // its getters; a nullable field matches only when both sides are null or the two values are
    // equal.
    if (o instanceof TextLookup.Descriptor.Config) {
      TextLookup.Descriptor.Config that = (TextLookup.Descriptor.Config) o;
      return (source.equals(that.getSource()))
           && (tags == null ? that.getTags() == null : tags.equals(that.getTags()))
           && (hosts == null ? that.getHosts() == null : hosts.equals(that.getHosts()))
           && (enabled == null ? that.getEnabled() == null : enabled.equals(that.getEnabled()))
           && (policy == null ? that.getPolicy() == null : policy.equals(that.getPolicy()))
           && (labels == null ? that.getLabels() == null : labels.equals(that.getLabels()))
           && (limit == that.getLimit());
    }
    return false;
  }

  @Override public int hashCode() {
    // Multiplies by 1000003 and then XORs in each field, in the same order that equals checks
    // them, with a null field adding 0; for example, after the source step h$ is 1000003 XOR
    // source.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= source.hashCode();
    h$ *= 1000003;
    h$ ^= (tags == null) ? 0 : tags.hashCode();
    h$ *= 1000003;
    h$ ^= (hosts == null) ? 0 : hosts.hashCode();
    h$ *= 1000003;
    h$ ^= (enabled == null) ? 0 : enabled.hashCode();
    h$ *= 1000003;
    h$ ^= (policy == null) ? 0 : policy.hashCode();
    h$ *= 1000003;
    h$ ^= (labels == null) ? 0 : labels.hashCode();
    h$ *= 1000003;
    h$ ^= limit;
    return h$;
  }

  /**
   * The builder starts with every property of this value, so calling build() on it unchanged gives
   * a value equal to this one.
   */
  @Override public TextLookup.Descriptor.Config.ConfigBuilder toBuilder() {
    return new ConfigValueBuilder(this);
  }

  static final class ConfigValueBuilder extends TextLookup.Descriptor.Config.ConfigBuilder {
    private Source source;
    private List tags;
    private List hosts;
    private Boolean enabled;
    private Policy policy;
    private List labels;
    /**
     * Boxed so that null can mean setLimit was never called, which build() relies on.
     */
    private Integer limit;

    ConfigValueBuilder() {
    }

    /**
     * Loads every property from any Config through its getters; getLimit() is auto-boxed here, so
     * a builder made this way never reports limit as missing.
     */
    private ConfigValueBuilder(TextLookup.Descriptor.Config source) {
      this.source = source.getSource();
      this.tags = source.getTags();
      this.hosts = source.getHosts();
      this.enabled = source.getEnabled();
      this.policy = source.getPolicy();
      this.labels = source.getLabels();
      this.limit = source.getLimit();
    }

    @Override
    public TextLookup.Descriptor.Config.ConfigBuilder setSource(Source source) {
      // Fails at once rather than in build(), so build() only sees a null source when setSource
      // was never called.
      if (source == null) {
        int seed;
        throw new NullPointerException(StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed != 0 ? StringTable.decode(109, "") : "", -72));
      }
      this.source = source;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.ConfigBuilder setTags(List tags) {
      this.tags = tags;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.ConfigBuilder setHosts(List hosts) {
      this.hosts = hosts;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.ConfigBuilder setEnabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.ConfigBuilder setPolicy(Policy policy) {
      this.policy = policy;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.ConfigBuilder setLabels(List labels) {
      this.labels = labels;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.ConfigBuilder setLimit(int limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config build() {
      // Collects the names of required properties that are still unset.
      String missing = "";
      int seed;
      // Each required property left unset appends its decoded name; only source and limit are
      // checked, and the other properties may stay null.
      if (this.source == null) {
        missing += "" + StringTable.decode(6, (seed = StringTable.seed()) * 3 % seed == 0 ? "" : StringDecoder.decode("", 119));
      }
      if (this.limit == null) {
        missing += "" + StringTable.decode(60, (seed = StringTable.seed()) * 4 % seed != 0 ? StringTable.decode(87, "") : "");
      }
      // Throws only after both checks, so a single exception reports every missing property
      // together.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("" + StringTable.decode(4, (seed = StringTable.seed()) * 2 % seed != 0 ? StringTable.decode(125, "") : "") + missing);
      }
      return new ConfigValue(
          this.source,
          this.tags,
          this.hosts,
          this.enabled,
          this.policy,
          this.labels,
          this.limit);
    }
  }

}
