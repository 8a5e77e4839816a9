/*
 * Holds one chip operation with its Felica and MfiClient, its result, its exception and a retry
 * count. The no-argument run calls the typed run with the stored Felica, keeps a non-null return
 * as the result, and stores any Exception instead of throwing it. open activates the chip, waits
 * for the answer, and then opens the Felica only for the FELICA kind. release closes the Felica
 * for that kind only and always inactivates it. begin replaces the latch that finish releases and
 * awaitFinish waits on, so a task run again can be awaited anew.
 */
package jp.weldatec.android;

import android.content.Context;

import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.FelicaException;
import com.pelsaria.mfc.mfi.MfiClient;

import java.util.concurrent.CountDownLatch;

/**
 * One operation on the FeliCa chip, run by {@link FelicaServiceHandler} on its thread.
 * {@link #run(Felica)} holds the body; {@link #finish()} marks an asynchronous body as done.
 */
abstract class FelicaTask<T> implements Runnable {

    /** What the task needs opened before it runs. */
    enum Kind {
        FELICA, GENERAL, CARD
    }

    private final Kind kind;
    /**
     * Captured at construction, so it records where the task was created, not where it runs.
     */
    private final StackTraceElement[] callerStackTrace = new Throwable().getStackTrace();
    private Felica felica = null;
    private MfiClient mfiClient = null;
    private Exception exception = null;
    private T result = null;
    private int retryCount = 0;
    private boolean activated = false;
    private CountDownLatch latch = new CountDownLatch(1);

    FelicaTask() {
        this(Kind.FELICA);
    }

    FelicaTask(Kind kind) {
        this.kind = kind;
    }

    abstract T run(Felica felica) throws Exception;

    @Override
    public void run() {
        try {
            // A null return keeps any result already stored, for example one set through setResult
            // by an asynchronous body.
            T value = run(felica);
            if (value != null) {
                result = value;
            }
        } catch (Exception e) {
            // Errors are kept rather than rethrown, and are read back through getException. Only
            // Exception is caught, so other Throwables still escape.
            setException(e);
        }
    }

    void begin() {
        latch = new CountDownLatch(1);
    }

    void end() throws InterruptedException {
    }

    void finish() {
        latch.countDown();
    }

    final void awaitFinish() throws InterruptedException {
        latch.await();
    }

    /** Activates the chip and, for {@link Kind#FELICA}, opens it. */
    boolean open(Context context) throws FelicaException, InterruptedException {
        initialize(context);
        if (!activated) {
            return false;
        }
        connect();
        return true;
    }

    void initialize(Context context) throws FelicaException, InterruptedException {
        FelicaEventWaiter waiter = new FelicaEventWaiter();
        // setFelica must have been called before this, or the call fails. activateFelica gets an
        // empty array and reports through the waiter. awaitResult blocks until that report
        // arrives, and its value decides whether open goes on to connect.
        felica.activateFelica(new String[0], waiter);
        activated = waiter.awaitResult();
    }

    void connect() throws FelicaException {
        if (kind == Kind.FELICA) {
            felica.open();
        }
    }

    /** Closes and deactivates the chip. */
    void release() throws FelicaException {
        // There is nothing to release when no Felica was set.
        if (felica == null) {
            return;
        }
        if (kind == Kind.FELICA) {
            try {
                // A failed close is ignored so that inactivateFelica still runs.
                felica.close();
            } catch (FelicaException e) {
                // not open
            }
        }
        felica.inactivateFelica();
        activated = false;
    }

    void abort() {
        // abort lowers the retry count by one. pause only clears the activated flag and does not
        // touch the chip.
        retryCount--;
    }

    void pause() {
        activated = false;
    }

    void reset() {
        // reset clears the exception and the result but leaves the retry count as it is.
        exception = null;
        result = null;
    }

    Kind getKind() {
        return kind;
    }

    int getRetryCount() {
        return retryCount;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    StackTraceElement[] getCallerStackTrace() {
        return callerStackTrace;
    }

    Felica getFelica() {
        return felica;
    }

    void setFelica(Felica felica) {
        this.felica = felica;
    }

    MfiClient getMfiClient() {
        return mfiClient;
    }

    void setMfiClient(MfiClient mfiClient) {
        this.mfiClient = mfiClient;
    }

    Exception getException() {
        return exception;
    }

    void setException(Exception exception) {
        this.exception = exception;
    }

    T getResult() {
        return result;
    }

    void setResult(T result) {
        this.result = result;
    }

    public void onSuccess() {
    }

    public void onFailure(Exception e) {
    }
}
