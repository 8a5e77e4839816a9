package app.scheduling;

import callback.Callback;

import transport.EventPayload;
import transport.TransportContext;
import transport.TransportRuntime;

import backend.Backend;
import backend.EventHandler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import store.EventStore;

import persistence.Persister;

import work.WorkScheduler;

import fog.StringFog;
import infra.CodeInfra;

/**
 * Dispatches events off the caller's thread: on the executor it finds the handler named by the
 * context, transforms the event, and inside the scheduler's critical section persists it and
 * schedules the context in the store. The callback learns the outcome through onComplete,
 * receiving null after the critical section returns, or the exception that stopped the work.
 */
public class JobRunner implements Dispatcher {
    /**
     * Logs under TransportRuntime's class name, not this class's.
     */
    private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final Persister persister;
    private final Backend backend;
    private final WorkScheduler scheduler;

    private final EventStore store;

    public JobRunner(
            Executor executor,
            Backend backend,
            EventStore store,
            Persister persister,
            WorkScheduler scheduler) {
        this.executor = executor;
        this.backend = backend;
        this.store = store;
        this.persister = persister;
        this.scheduler = scheduler;
    }

    @Override
    public void schedule(TransportContext context, EventPayload event, final Callback callback) {
        executor.execute(
                () -> {
                    try {
                        final EventPayload dataToSend;
                        EventHandler transportBackend = backend.get(context.getBackendName());
                        // An unknown backend name is logged and reported to the callback as an
                        // IllegalArgumentException with the formatted message; nothing is
                        // transformed or persisted.
                        if (transportBackend == null) {
                            int seed = CodeInfra.seed();
                            String message = String.format(CodeInfra.decode(seed * 3 % seed != 0 ? StringFog.decode(3, "") : "", 40), context.getBackendName());
                            LOGGER.warning(message);
                            callback.onComplete(new IllegalArgumentException(message));
                            return;
                        }
                        dataToSend = transportBackend.transform(event);

                        // Persisting and scheduling run together within runCriticalSection, and
                        // success is reported only after that call returns.
                        scheduler.runCriticalSection(() -> saveAndSchedule(context, dataToSend));
                        callback.onComplete(null);

                    } catch (Exception e) {
                        int seed = CodeInfra.seed();
                        LOGGER.warning(CodeInfra.decode(seed * 5 % seed != 0 ? StringFog.decode(93, "") : "", 4) + e.getMessage());
                        callback.onComplete(e);
                    }
                });
    }

    /**
     * Returns null only so that it can serve as the value-returning lambda body above; the store
     * is scheduled with 1 after the event is persisted.
     */
    private Object saveAndSchedule(TransportContext context, EventPayload dataToSend) {

        // Save
        persister.persist(context, dataToSend);

        store.schedule(context, 1);

        return null;
    }
}
