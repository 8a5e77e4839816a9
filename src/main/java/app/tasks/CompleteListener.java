/*
 * Callback that a task's listener queue invokes with the task once it has completed.
 */
package app.tasks;

interface CompleteListener {

    void dispatch(Task task);

}
