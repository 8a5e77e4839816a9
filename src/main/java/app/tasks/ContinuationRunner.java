/*
 * Runs a success continuation on a finished source task and links the task it returns to the
 * forwarder's output task, passing failures and cancellation straight through.
 */
package app.tasks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import strings.StringDecoder;
import text.TextDecoder;

final class ContinuationRunner implements Runnable {

    final ListenerForwarder forwarder;

    final Task task;

    ContinuationRunner(ListenerForwarder forwarder, Task task) {
        this.forwarder = forwarder;
        this.task = task;
    }

    @Override
    public final void run() {
        Task chain = null;
        try{
            // getResult throws ContinuationException for a failed task and CancellationException
            // for a canceled one, so those outcomes reach the catch blocks below and the
            // continuation is not called.
            chain = ListenerForwarder.getContinuation(forwarder).continueWith(task.getResult());
        }catch(ContinuationException e) {
            // Unwraps the stored exception so the output task fails with the same exception as the
            // source. A cause that is not an Exception keeps the wrapper.
            if (e.getCause() instanceof Exception) {
                forwarder.onFailure((Exception) e.getCause());
            } else
                forwarder.onFailure(e);
            return;
        }catch(CancellationException e) {
            forwarder.onCanceled();
            return;
        }catch (Exception e) {
            forwarder.onFailure(e);
            return;
        }
        // A continuation that returns null instead of a task fails the output task with a
        // NullPointerException.
        if(chain==null) {
            int seed = StringDecoder.seed();
            forwarder.onFailure(new NullPointerException(StringDecoder.decode(seed*5%seed!=0?TextDecoder.decode(17, ""):"R}}`|xbymstr=lz440-!!f)=%&",-79)));
            return;
        }
        // The direct executor runs these listeners on whichever thread completes the returned
        // task. The forwarder's callbacks then copy that task's result, exception or cancellation
        // into the output task.
        final Executor executor = TaskExecutors.directExecutor;
        chain.addOnSuccessListener(executor, forwarder);
        chain.addOnFailureListener(executor, forwarder);
        chain.addOnCanceledListener(executor, forwarder);
    }
}
