/*
 * Callback that is handed the exception that made the work fail.
 */
package app.tasks;

public interface FailureListener {

    void onFailure(Exception exception);

}
