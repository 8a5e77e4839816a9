package app.scheduling;

import inject.Factory;

import java.util.concurrent.Executor;

import store.EventStore;

import provider.Provider;

import backend.Backend;

import persistence.Persister;

import work.WorkScheduler;

/**
 * Injection factory that assembles a JobRunner from five providers, fetching and casting each
 * dependency in the order executor, backend, store, persister, scheduler. The static create and
 * newJobRunner methods build the factory or the runner directly, the latter without providers.
 */
public final class JobRunnerFactory implements Factory {
  private final Provider executorProvider;

  private final Provider backendProvider;

  private final Provider storeProvider;

  private final Provider persisterProvider;

  private final Provider schedulerProvider;

  public JobRunnerFactory(Provider executorProvider, Provider backendProvider, Provider storeProvider, Provider persisterProvider, Provider schedulerProvider) {
    this.executorProvider = executorProvider;
    this.backendProvider = backendProvider;
    this.storeProvider = storeProvider;
    this.persisterProvider = persisterProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public JobRunner get() {
    // Each call queries every provider again and returns a new JobRunner; a provider yielding the
    // wrong type makes its cast throw ClassCastException.
    return newJobRunner(
        (Executor) executorProvider.get(),
        (Backend) backendProvider.get(),
        (EventStore) storeProvider.get(),
        (Persister) persisterProvider.get(),
        (WorkScheduler) schedulerProvider.get());
  }

  public static JobRunnerFactory create(Provider executorProvider, Provider backendProvider, Provider storeProvider, Provider persisterProvider, Provider schedulerProvider) {
    return new JobRunnerFactory(executorProvider, backendProvider, storeProvider, persisterProvider, schedulerProvider);
  }

  /**
   * Argument order matches the JobRunner constructor exactly: executor, backend, store, persister,
   * scheduler.
   */
  public static JobRunner newJobRunner(Executor executor, Backend backend, EventStore store, Persister persister, WorkScheduler scheduler) {
    return new JobRunner(executor, backend, store, persister, scheduler);
  }
}
