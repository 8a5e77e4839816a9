/*
 * Callback that receives the result value, possibly null, of a successful task.
 */
package app.tasks;

public interface SuccessListener {

    void onSuccess(Object result);

}
