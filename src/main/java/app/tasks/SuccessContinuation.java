/*
 * Maps a successful result to a further task, whose outcome becomes the chained task's outcome.
 */
package app.tasks;

import org.json.JSONException;

public interface SuccessContinuation {

    Task continueWith(Object result) throws JSONException;

}
