/*
 * Declares callbacks to handle an intent, finish a job given its parameters and a flag, and stop
 * work by an int id.
 */
package app.measurement.ipc;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobHandler {
    void handleIntent(Intent intent);

    void finishJob(JobParameters jobParameters, boolean flag);

    boolean stopJob(int id);
}
