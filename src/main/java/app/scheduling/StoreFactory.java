package app.scheduling;

import android.content.Context;

import inject.Factory;
import inject.Preconditions;

import store.EventStore;
import store.Schema;

import persistence.Persister;

import time.Clock;

import provider.Provider;

import fog.StringFog;
import infra.CodeInfra;

/**
 * Injection factory that builds an EventStore through StoreBuilder from four provider values and
 * rejects a null result through Preconditions.checkNotNull. get casts the providers' values, in
 * constructor order, to Context, Persister, Schema and Clock.
 */
public final class StoreFactory implements Factory {

    private final Provider contextProvider;
    private final Provider clockProvider;
    private final Provider eventStoreProvider;
    private final Provider configProvider;

    public StoreFactory(Provider contextProvider, Provider clockProvider, Provider eventStoreProvider, Provider configProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
    }

  @Override
  public EventStore get() {
    // Every call fetches the four values afresh and runs StoreBuilder.build again.
    return provideStore(
        (Context) contextProvider.get(),
        (Persister) clockProvider.get(),
        (Schema) eventStoreProvider.get(),
        (Clock) configProvider.get());
  }

  public static StoreFactory create(Provider contextProvider, Provider clockProvider, Provider eventStoreProvider, Provider configProvider) {
    return new StoreFactory(contextProvider, clockProvider, eventStoreProvider, configProvider);
  }

  /**
   * dbHelper is the Schema and config the Clock; all four arguments go to StoreBuilder.build
   * unchanged and in this order.
   */
  public static EventStore provideStore(Context context, Persister persister, Schema dbHelper, Clock config) {
    EventStore eventStore = StoreBuilder.build(context, persister, dbHelper, config);
    int seed = CodeInfra.seed();
    return (EventStore) Preconditions.checkNotNull(eventStore, CodeInfra.decode(seed * 4 % seed == 0 ? "" : StringFog.decode(8, ""), 51));
  }
}
