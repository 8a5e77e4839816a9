package app.scheduling;

import inject.Factory;
import inject.Preconditions;

import store.Schema;

import time.Clock;

import provider.Provider;

import infra.CodeInfra;

/**
 * Injection factory that builds the store Schema through SchemaLoader from the Clock its provider
 * supplies, and rejects a null result through Preconditions.checkNotNull with a run-time built
 * message.
 */
public final class SchemaFactory implements Factory {
  private final Provider provider;

  public SchemaFactory(Provider provider) {
    this.provider = provider;
  }

  @Override
  public Schema get() {
    return provideSchema((Clock) provider.get());
  }

  public static SchemaFactory create(Provider provider) {
    return new SchemaFactory(provider);
  }

  public static Schema provideSchema(Clock clock) {
    Schema schema = SchemaLoader.build(clock);
    int seed = CodeInfra.seed();
    return (Schema) Preconditions.checkNotNull(schema, CodeInfra.decode(seed * 3 % seed == 0 ? "" : CodeInfra.decode("", 96), -79));
  }
}
