/*
 * Holds completion listeners in first-in, first-out order. Flushing runs each one once and removes
 * it.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue {

    private Queue listeners;

    private boolean running;

    private final Object lock = new Object();

    /**
     * The queue is created on first use, so a task that never gets a listener allocates none.
     */
    public final void addListener(CompleteListener listener) {
        CompleteListener next = listener;
        synchronized(lock){
            if(listeners==null) {
                listeners = new ArrayDeque();
            }
            listeners.add(next);
        }
    }

    /**
     * The running flag makes a concurrent or re-entrant flush return at once. The loop already in
     * progress then picks up any listeners added meanwhile.
     */
    public final void flush(Task task) {
        synchronized(lock){
            if(listeners==null || running) {
                return;
            }
            running = true;
        }
        while(true) {
            CompleteListener next;
            synchronized(lock){
                next = (CompleteListener) listeners.poll();
                if(next==null) {
                    running = false;
                    return;
                }
            }
            // dispatch runs outside the lock, so a listener may add listeners or flush without
            // blocking the queue.
            next.dispatch(task);
        }
    }

}
