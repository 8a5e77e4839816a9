/*
 * Runs a subclass's work on an executor and turns any failure into an error report for the
 * session. run calls doWork, sends a TaskException to ErrorHandler.dispatchOutcome with the
 * subclass's session, channel and responder, and reports any other Exception as unknown.
 */
package com.dorvero.trsdk.flow;

import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.service.session.PaymentSession;

import java.util.concurrent.Executor;

public abstract class BaseTask implements Runnable {
    protected abstract Environment getChannel();
    protected abstract void doWork(Object... args) throws com.dorvero.trsdk.error2.TaskException;
    protected abstract PaymentSession getSession();
    protected abstract ErrorType getResponder();
    private Object[] args;

    @Override
    public void run() {
        try {
            doWork(args);
        } catch (TaskException e) {
            com.dorvero.trsdk.flow.ErrorHandler.dispatchOutcome(getSession(), getChannel(), getResponder(), e);
        } catch (Exception e) {
            com.dorvero.trsdk.flow.ErrorHandler.handleUnexpectedError(getSession(), getChannel(), getResponder());
        }

    }

    /**
     * Only hands this task to the executor, so when run happens and on which thread depends on
     * that executor.
     */
    public void start(Executor executor) {
        executor.execute(this);
    }
}
