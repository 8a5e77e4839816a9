/*
 * Holds a DispatchManager and a ComponentRegistry that the constructor builds with this tracker as
 * its owner. The registry is marked initialized before it is stored in the protected field, so
 * subclasses reach it only through that field after setup.
 */
package app.hits;

import app.account.Preconditions;
import app.util2.Clock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseTracker {
    protected final ComponentRegistry registry;
    private final DispatchManager manager;
    private final List observers;

    protected BaseTracker(DispatchManager manager, Clock clock) {
        Preconditions.checkNotNull(manager);
        this.manager = manager;
        observers = new ArrayList();
        // The registry gets this tracker as its owner and the same Clock passed to this
        // constructor.
        ComponentRegistry newRegistry = new ComponentRegistry(this, clock);
        newRegistry.markInitialized();
        registry = newRegistry;
    }

    protected final void start(ComponentRegistry registry) {
        Iterator observerIter = observers.iterator();
        if (observerIter.hasNext()) {
            android.support.v4.media.session.b_2.a(observerIter.next());
            throw null;
        }
    }
}
