/*
 * Maps a finished task to a new value and may throw IOException or JSONException.
 */
package app.tasks;

import java.io.IOException;

import org.json.JSONException;

public interface Continuation {

    Object then(Task task) throws IOException, JSONException;

}
