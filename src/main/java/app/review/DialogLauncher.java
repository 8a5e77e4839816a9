/*
 * Contract for fetching review dialog info and then launching the dialog flow from an activity,
 * each returning a Task.
 */
package app.review;

import android.app.Activity;

import app.tasks.Task;

public abstract interface DialogLauncher {

    public abstract Task requestInfo();

    public abstract Task launchFlow(Activity activity, DialogInfo info);
}
