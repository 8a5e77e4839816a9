/*
 * Singleton Handler that binds to the Felica service and runs SessionCommand tasks one at a time
 * on a private HandlerThread. bind blocks the calling thread, polling until onServiceConnected
 * marks the session bound or a timeout passes. submit counts a task as pending and posts it.
 * dispatchMessage hands the task the Felica objects, runs it and waits until it signals ready,
 * then clears the objects and calls exactly one outcome callback. unbind resets the binding, the
 * context and the pending count.
 */
package app.card;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Printer;

import app.felica.CardStatus;

import com.pelsaria.mfc.Felica;
import com.ixvano.android.dcard.DCardApplication;

import java.util.concurrent.atomic.AtomicLong;

import strings.StringTable;

public class FelicaSession extends Handler implements ServiceConnection {

    /**
     * A single looper thread, so posted tasks run strictly in order.
     */
    private static final HandlerThread thread;

    static {
        int seed;
        thread = new HandlerThread(StringTable.decode(6,
                (seed = StringTable.seed()) * 2 % seed == 0 ? "" : StringTable.decode(114, "")));
        thread.start();
        // Looper message logging is discarded.
        thread.getLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {}
        });
    }

    private FelicaSession() {
        super(thread.getLooper());
    }

    /**
     * Blocks the looper thread until the task signals ready, so the next task cannot start before
     * asynchronous Felica callbacks finish.
     */
    private void execute(SessionCommand sessionTask) throws InterruptedException {
        sessionTask.run();
        sessionTask.awaitReady();
    }

    /**
     * cleanup runs only when the last pending task finishes.
     */
    private void onTaskDone(SessionCommand sessionTask) {
        if (pendingCount.decrementAndGet() <= 0) {
            sessionTask.cleanup();
        }
    }

    public static synchronized FelicaSession getInstance3() {
        if ( instance == null ) {
            instance = new FelicaSession();
        }

        return instance;
    }

    /**
     * Counted before posting; onTaskDone or the exception path in dispatchMessage decrements the
     * count.
     */
    private boolean enqueue(SessionCommand task) {
        pendingCount.getAndIncrement();
        return super.post(task);
    }

    private static void sleepMillis(int millis) {
        try { Thread.sleep(millis); } catch (InterruptedException e) {}
    }

    void submit(SessionCommand task) {
        enqueue(task);
    }

    /**
     * Stores the context even when already bound, so later tasks initialize with the latest
     * context.
     */
    int bind(Context context) {
        this.context = context;

        if ( bound ) {
            return 0;
        }

        boolean bindStarted = true;

        try {
            Intent intent = new Intent();
            intent.setClass( context, Felica.class );
            bindStarted = DCardApplication.bindService( intent, this );
        }
        catch( SecurityException e ) {
            return -1;
        }

        // Allows 50 × 222 = 11100 ms, polled every 222 ms, so there are at most 50 sleeps.
        int timeoutMs = 50 * 222;
        if ( !bindStarted || timeoutMs <= 0 ) {
            return -1;
        }

        // Wait for onServiceConnected to mark the session as bound.
        for ( int waited = 0; waited < timeoutMs && !bound; waited += 222 ) {
            sleepMillis( 222 );
        }

        // 0 means bound, -1 means the bind was refused or not started, and -2 means it timed out.
        return bound ? 0 : -2;
    }

    @Override
    public synchronized void dispatchMessage(Message msg) {
        final SessionCommand task = (SessionCommand)msg.getCallback();

        // The latch is created before the task runs so that awaitReady has something to wait on.
        task.createReadyLatch();

        try {
            task.setFelica(felica);
            task.setMfiClient(felica.getMfiClient());
            if ( !task.initialize(context) ) {
                // The finally block still delivers an outcome callback on this early return.
                return;
            }

            execute( task );
            onTaskDone( task );
        }
        catch (Exception ex) {
            // The exception path decrements the count itself, always calls cleanup, and makes sure
            // an error is set so that onError fires.
            pendingCount.getAndDecrement();
            if ( task.getError() == null ) {
                task.setError(CardStatus.generalError());
            }
            task.cleanup();
        }
        finally {
            // The Felica references are cleared before the outcome callbacks run.
            task.setFelica(null);
            task.setMfiClient(null);
            if ( task.getError() != null ) {
                task.onError(task.getError());
            }
            else if ( task.getIntent() != null ) {
                task.onIntent(task.getIntent());
            }
            else {
                task.onFinished();
            }
        }
    }

    /**
     * Resets the pending count, felica and context even when not bound; exceptions from
     * unbindService are ignored.
     */
    void unbind() {
        if ( bound ) {
            try {
                if ( context != null ) {
                    context.unbindService( this );
                }
            }
            catch( RuntimeException e ) {
            }
            bound = false;
        }
        pendingCount.set(0);
        felica = null;
        context = null;
    }

    @Override
    public void onServiceConnected( ComponentName name, IBinder service ) {
        // The binder is the service's local binder. Setting bound ends the polling loop in bind.
        felica = ( ( Felica.LocalBinder )service ).getInstance();
        bound = true;
    }

    @Override
    public void onServiceDisconnected( ComponentName name ) {
        felica = null;
        bound = false;
    }

    private boolean bound = false;
    private Context context = null;

    private Felica felica = null;

    private final AtomicLong pendingCount = new AtomicLong();

    private static FelicaSession instance = null;
}
