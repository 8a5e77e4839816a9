/*
 * Holds an immutable source record and the builder that creates it. The record has a label list, a
 * Binding called policy, a Scope, a Schedule and a host list. A SourceValueBuilder collects values
 * through chained setters, and build() checks that schedule and hosts are set before calling the
 * private constructor, so every built value has both. labels, policy and scope may be null, and
 * equals and hashCode treat them that way.
 */
package app.model;

import java.util.List;
import lookup.Scope;
import lookup.TextLookup;
import seedsource.StringTable;
import textfiller.StringDecoder;

final class SourceValue extends TextLookup.Descriptor.Config.Source {

  private final List labels;
  private final Binding policy;
  private final Scope scope;
  private final Schedule schedule;
  /**
   * schedule and hosts are non-null in any built value, which is why equals and hashCode call
   * methods on them directly.
   */
  private final List hosts;

  private SourceValue(
      List labels,
      Binding policy,
      Scope scope,
      Schedule schedule,
      List hosts) {
    this.labels = labels;
    this.policy = policy;
    this.scope = scope;
    this.schedule = schedule;
    this.hosts = hosts;
  }

  @Override public List getLabels() {
    return labels;
  }

  @Override public Binding getPolicy() {
    return policy;
  }

  @Override public Scope getScope() {
    return scope;
  }

  @Override public Schedule getSchedule() {
    return schedule;
  }

  @Override public List getHosts() {
    return hosts;
  }

  /**
   * Each field value follows a label decoded through StringTable.decode, with the fields in
   * declaration order.
   */
  @Override public String toString() {
    int seed;
    return "" + StringTable.decode(85, (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringDecoder.decode("", 57)) + labels
        + StringTable.decode(121, (seed = StringTable.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 7) : "") + policy
        + StringTable.decode(2565, (seed = StringTable.seed()) * 3 % seed != 0 ? StringTable.decode(23, "") : "") + scope
        + StringTable.decode(21, (seed = StringTable.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 77) : "") + schedule
        + StringTable.decode(-8, (seed = StringTable.seed()) * 5 % seed != 0 ? StringTable.decode(36, "") : "") + hosts;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Source implementation through its getters, so this value can equal another
    // Source type that holds equal fields. If the other side returns a null schedule or hosts,
    // equals(null) simply yields false.
    if (o instanceof TextLookup.Descriptor.Config.Source) {
      TextLookup.Descriptor.Config.Source that = (TextLookup.Descriptor.Config.Source) o;
      return (labels == null ? that.getLabels() == null : labels.equals(that.getLabels()))
           && (policy == null ? that.getPolicy() == null : policy.equals(that.getPolicy()))
           && (scope == null ? that.getScope() == null : scope.equals(that.getScope()))
           && (schedule.equals(that.getSchedule()))
           && (hosts.equals(that.getHosts()));
    }
    return false;
  }

  @Override public int hashCode() {
    // Uses the same mixing as the other value types: multiply by 1000003, then XOR in the next
    // field's hash, with a null nullable field adding 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (labels == null) ? 0 : labels.hashCode();
    h$ *= 1000003;
    h$ ^= (policy == null) ? 0 : policy.hashCode();
    h$ *= 1000003;
    h$ ^= (scope == null) ? 0 : scope.hashCode();
    h$ *= 1000003;
    h$ ^= schedule.hashCode();
    h$ *= 1000003;
    h$ ^= hosts.hashCode();
    return h$;
  }

  /**
   * Has no constructor that takes an existing Source, so building a changed value means setting
   * every property again on a new builder.
   */
  static final class SourceValueBuilder extends TextLookup.Descriptor.Config.Source.SourceBuilder {
    private List labels;
    private Binding policy;
    private Scope scope;
    private Schedule schedule;
    private List hosts;

    SourceValueBuilder() {
    }

    @Override
    public TextLookup.Descriptor.Config.Source.SourceBuilder setLabels(List labels) {
      this.labels = labels;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.Source.SourceBuilder setPolicy(Binding policy) {
      this.policy = policy;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.Source.SourceBuilder setScope(Scope scope) {
      this.scope = scope;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.Source.SourceBuilder setSchedule(Schedule schedule) {
      // setSchedule and setHosts reject null at once, while labels, policy and scope accept null
      // as an ordinary value.
      if (schedule == null) {
        int seed;
        throw new NullPointerException(StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed == 0 ? "" : StringDecoder.decode("", 40), 50));
      }
      this.schedule = schedule;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.Source.SourceBuilder setHosts(List hosts) {
      if (hosts == null) {
        int seed;
        throw new NullPointerException(StringDecoder.decode((seed = StringDecoder.seed()) * 5 % seed == 0 ? "" : StringTable.decode(21, ""), -76));
      }
      this.hosts = hosts;
      return this;
    }

    @Override
    public TextLookup.Descriptor.Config.Source build() {
      // Collects the names of required properties that are still unset.
      String missing = "";
      int seed;
      // Appends the decoded name of each required property left unset; because the setters refuse
      // null, this only happens when a setter was never called.
      if (this.schedule == null) {
        missing += "" + StringTable.decode(6, (seed = StringTable.seed()) * 4 % seed != 0 ? StringDecoder.decode("", 4) : "");
      }
      if (this.hosts == null) {
        missing += "" + StringTable.decode(33, (seed = StringTable.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 57) : "");
      }
      // A single exception names every missing property at once.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("" + StringTable.decode(-64, (seed = StringTable.seed()) * 5 % seed != 0 ? StringDecoder.decode("", 112) : "") + missing);
      }
      return new SourceValue(
          this.labels,
          this.policy,
          this.scope,
          this.schedule,
          this.hosts);
    }
  }

}
