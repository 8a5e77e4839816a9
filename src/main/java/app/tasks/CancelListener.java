/*
 * Callback run with no arguments when the work is canceled.
 */
package app.tasks;

public interface CancelListener {

    void onCanceled();

}
