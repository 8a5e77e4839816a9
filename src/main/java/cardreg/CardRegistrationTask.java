/*
 * Registers a card terminal through CardManager as a background task and reports the outcome to a
 * Listener. perform() reads the stored user token, calls register with a callback, and uses
 * register's return code for an immediate report. A return of 1 posts a started notice on the UI
 * thread; any other value is logged and passed on as that code. The callback later reports success
 * or a final failure. When shouldRetry allows, it instead starts a fresh task with the same
 * manager, terminal and listener, parented to this one.
 */
package cardreg;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

import cardreg.CardTasks.AsyncTask;
import cardreg.CardTasks.Listener;

import com.dorvero.trsdk.CardManager;
import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IRegisterCallback;

import app.storage.CredentialCache;

import app.util.AnalyticsTracker;

class CardRegistrationTask extends AsyncTask {
    private final CardManager cardManager;
    private final Listener listener;
    private final String terminalId;
    /**
     * Last known register code, which the callbacks read for their log entries. It holds 2 while
     * register is still running and the returned code afterwards.
     */
    private int status;

    CardRegistrationTask(CardManager cardManager, String terminalId, Listener listener) {
        this.cardManager = cardManager;
        this.terminalId = terminalId;
        this.listener = listener;
    }

    private void notifyStarted() {
        // Code 1 paired with STARTED marks an accepted start. notifyFailure also sends 1 but
        // passes the ErrorData, so listeners tell the two apart by the second argument.
        this.listener.onResult(1, AsyncTask.STARTED);
    }

    private void notifyCode(int code) {
        this.listener.onResult(code, (Object) null);
    }

    private void notifyFailure(ErrorData error) {
        this.listener.onResult(1, (Object) error);
    }

    @Override
    protected Void perform() {
        int seed = StringTable.seed();
        StringTable.decode(5, seed * 4 % seed != 0 ? StringTable.decode(8, "") : "");
        prepare();
        String token = CredentialCache.getInstance().getUserToken();
        // Defaults to 2, so if register throws, the exception is swallowed below and the task
        // still reports code 2 instead of staying silent.
        int temp = 2;
        this.status = 2;
        try {
            temp = this.cardManager.register(this.terminalId, token, new IRegisterCallback() {
                @Override
                public void onError(ErrorData data) {
                    int errorSeed = StringTable.seed();
                    StringTable.decode(141, errorSeed * 2 % errorSeed == 0 ? "" : StringDecoder.decode("", 46));
                    // A cancelled task neither logs, reports nor retries from this callback.
                    if (!CardRegistrationTask.this.isCancelled()) {
                        int logSeed = StringTable.seed();
                        AnalyticsTracker.getInstance().logProcessingError(StringTable.decode(2907, logSeed * 3 % logSeed != 0 ? StringTable.decode(67, "") : ""), CardRegistrationTask.this.status, data, false);
                        if (!CardRegistrationTask.this.shouldRetry(data)) {
                            CardRegistrationTask.this.notifyFailure(data);
                            return;
                        }
                        // A retry runs as a new task built from this task's manager, terminal and
                        // listener; setParent links it to this one before execute starts it.
                        CardRegistrationTask c = new CardRegistrationTask(CardRegistrationTask.this.cardManager, CardRegistrationTask.this.terminalId, CardRegistrationTask.this.listener);
                        c.setParent(CardRegistrationTask.this);
                        c.execute();
                    }
                }

                @Override
                public void onSuccess(String s) {
                    int successSeed = StringTable.seed();
                    StringTable.decode(87, successSeed * 2 % successSeed == 0 ? "" : StringDecoder.decode("", 24));
                    // As in onError, cancellation suppresses both the log entry and the listener
                    // call.
                    if (!CardRegistrationTask.this.isCancelled()) {
                        int logSeed = StringTable.seed();
                        AnalyticsTracker.getInstance().logProcessingError(StringTable.decode(2035, logSeed * 4 % logSeed == 0 ? "" : StringDecoder.decode("", 95)), CardRegistrationTask.this.status, (ErrorData) null, true);
                        CardRegistrationTask.this.listener.onSuccess();
                    }
                }
            });
        } catch (Exception unused) {
        }
        this.status = temp;
        // Example: register returning 1 posts notifyStarted to the UI thread, while returning 0, 2
        // or any other value logs that status with no ErrorData and hands it to notifyCode.
        if (this.status == 1) {
            runOnUi(() -> notifyStarted());
        } else {
            int failureSeed = StringTable.seed();
            AnalyticsTracker.getInstance().logProcessingError(StringTable.decode(5, failureSeed * 4 % failureSeed != 0 ? StringTable.decode(44, "") : ""), this.status, (ErrorData) null, false);
            notifyCode(this.status);
        }
        // finish runs whichever branch was taken; the callbacks check only isCancelled, not
        // whether finish has run.
        finish();
        return null;
    }
}
