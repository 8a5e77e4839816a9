/*
 * Joins the three outcome listeners so one object can be registered for all of them.
 */
package app.tasks;

interface TaskListener extends SuccessListener, FailureListener, CancelListener {

}
