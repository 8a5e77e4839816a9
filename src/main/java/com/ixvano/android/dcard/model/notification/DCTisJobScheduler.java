/*
 * Runs two kinds of background work triggered by Firebase Cloud Messaging data messages.
 * scheduleFromMessage reads a command and two arguments from the message data, drops messages
 * whose command is unknown or lacks its argument, and schedules an expedited job with id 1 that
 * carries all three as extras. When the job starts, dispatchJob matches the command extra and runs
 * one of two jobs. runRequestJob calls ResultCode.request and shows a result notification on
 * success, and runDeleteJob calls ResultCode.deleteRegistration. Both show a foreground
 * notification on Android Q and later while working, and every callback path, like an unknown
 * command, ends with finishJob.
 */
package com.ixvano.android.dcard.model.notification;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.ixvano.dcard.R;
import com.dorvero.trsdk.ErrorData;

import java.util.Map;

import api.ErrorType;

import cardreg.ResultCode;

import seed.StringTable;

import text.StringDecoder;

/**
 * Job service that runs work scheduled from FCM messages.
 */
@SuppressLint("SpecifyJobSchedulerIdRange")
public class DCTisJobScheduler extends JobService {

    /**
     * Foreground notification id 11 is shared with runDeleteJob, while the success notification
     * uses id 10 as a separate notification.
     */
    private void runRequestJob(JobParameters jobParameters) {
        int seed = StringTable.nextKey();
        StringTable.decode(5, seed * 5 % seed != 0 ? StringTable.decode(98, "") : "");
        NotificationHelper h = new NotificationHelper();
        NotificationCompat.Builder builder = h.buildNotification(getString(R.string.notification_ssc2_001_title),
            getString(R.string.notification_ssc2_001_text), false);
        // The three-argument startForeground overload with a foreground service type exists only
        // from API level 29 (Q), so on older versions the job runs without a foreground
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(11, builder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }

        seed = StringTable.nextKey();
        String key = StringTable.decode(-87, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 117));
        // The extra name comes from StringTable. getString returns null when that extra is
        // missing, and the null is passed on to ResultCode.request.
        String extraValue = jobParameters.getExtras().getString(key);

        // Each of the four callbacks ends the job, so jobFinished is reached however the request
        // completes. Only onSuccess posts a notification.
        ResultCode.getInstance().request(new ResultCode.RequestCallback() {
            @Override
            public void onApiError(ErrorType.ApiError apiError) {
                // Abort
                finishJob(jobParameters);
            }

            @Override
            public void onApiErrorMessage(ErrorType.ApiError apiError,
                                          String errorMessage) {
                // Abort
                finishJob(jobParameters);
            }

            @Override
            public void onSuccess() {
                // Display a notification and terminate
                Context context = getApplicationContext();
                NotificationHelper h = new NotificationHelper();
                h.showNotification(10,
                    h.buildNotification(context.getString(R.string.notification_ssc2_002_title),
                        context.getString(R.string.notification_ssc2_002_text), true)
                );

                finishJob(jobParameters);
            }

            @Override
            public void onError(int i, ErrorData errorData) {
                // Abort
                finishJob(jobParameters);
            }
        }, extraValue, null);
    }

    /**
     * Follows the same pattern as runRequestJob with its own notification text, but success and
     * error both just finish the job with no user-visible result.
     */
    private void runDeleteJob(JobParameters jobParameters) {
        NotificationHelper h = new NotificationHelper();
        NotificationCompat.Builder notification = h.buildNotification(getString(R.string.notification_ssc2_003_title),
            getString(R.string.notification_ssc2_003_text), false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(11, notification.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }

        int seed = StringTable.nextKey();
        String key = StringTable.decode(3127, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 73));
        // The extra named by StringTable becomes the argument passed to deleteRegistration, and it
        // is null if missing.
        String extraValue = jobParameters.getExtras().getString(key);

        ResultCode.getInstance().deleteRegistration(new ResultCode.DeleteCallback(){
            @Override
            public void onSuccess() {
                // Terminate
                finishJob(jobParameters);
            }

            @Override
            public void onError(int i, ErrorData errorData) {
                // Terminate
                finishJob(jobParameters);
            }
        }, extraValue);
    }

    private void dispatchJob(JobParameters jobParameters) {

        int seed = StringTable.nextKey();
        String executeKey = StringTable.decode(4, seed * 5 % seed != 0 ? StringDecoder.decode("", 114) : "");
        String dispatchKey = jobParameters.getExtras().getString(executeKey);
        // A null or empty command skips the switch and falls through to finishJob.
        if (!TextUtils.isEmpty(dispatchKey)) {
            // The hash code selects which encoded command name is compared
            switch (dispatchKey.hashCode()) {
                case -245332650:
                    seed = StringTable.nextKey();
                    // equals confirms the match because different strings can share a hash code.
                    // On a mismatch, break leads to finishJob.
                    if (dispatchKey.equals(StringTable.decode(143,
                            seed * 5 % seed == 0 ? "" : StringTable.decode(123, "")))) {
                        // return skips the finishJob at the end, since the started request's
                        // callbacks call it later.
                        runRequestJob(jobParameters);
                        return;
                    }
                    break;
                case -823723485:
                    seed = StringTable.nextKey();
                    if (dispatchKey.equals(StringTable.decode(1525,
                            seed * 3 % seed != 0 ? StringTable.decode(82, "") : ""))) {
                        runDeleteJob(jobParameters);
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        // Processing terminated when transferred key is invalid
        finishJob(jobParameters);
    }

    /**
     * Schedule FCM job.
     * @param c context
     * @param message FCM message
     */
    public static void scheduleFromMessage(Context c, RemoteMessage message) {
        // Each data key is produced by StringDecoder, and a missing key gives a null value.
        Map<String, String> data = message.getData();

        int seed = StringDecoder.nextKey();
        String cmd = data.get(StringDecoder.decode(seed * 3 % seed == 0 ? ""
            : StringTable.decode(44, ""), -70));
        seed = StringDecoder.nextKey();
        String firstArgument = data.get(StringDecoder.decode(seed * 5 % seed != 0
            ? StringDecoder.decode("", 106) : "", 6));
        seed = StringDecoder.nextKey();
        String secondArgument = data.get(StringDecoder.decode(seed * 4 % seed == 0 ? ""
            : StringTable.decode(54, ""), 111));

        // Only a known command that carries its value is scheduled
        seed = StringDecoder.nextKey();
        // The job is scheduled when the command equals the first known name and firstArgument is
        // non-empty, or when it equals the second name and secondArgument is non-empty. For
        // example, the first command with an empty firstArgument passes the outer test, then fails
        // the inner one, so the message is dropped.
        if (!StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 45) : "", 765).equals(cmd)
                || TextUtils.isEmpty(firstArgument)) {
            seed = StringDecoder.nextKey();
            if (!StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(27, "") : "", 230).equals(cmd)
                    || TextUtils.isEmpty(secondArgument)) {
                return;
            }
        }

        PersistableBundle extras = new PersistableBundle();
        seed = StringDecoder.nextKey();
        String extraKey = StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 70) : "", 1295);
        // All three values are stored, a null value included.
        extras.putString(extraKey, cmd);
        seed = StringDecoder.nextKey();
        extraKey = StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(111, "") : "", 1287);
        extras.putString(extraKey, firstArgument);
        seed = StringDecoder.nextKey();
        extraKey = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(68, ""), -77);
        extras.putString(extraKey, secondArgument);

        // Register the JobInfo and schedule it
        final int JOB_ID = 1;
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID,
            new ComponentName(c, DCTisJobScheduler.class));
        builder.setExtras(extras);
        builder.setExpedited(true);
        seed = StringDecoder.nextKey();
        // The system service name is computed by StringDecoder, and the result is cast to
        // JobScheduler before scheduling.
        JobScheduler scheduler = (JobScheduler) c.getSystemService(
            StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(96, ""), 4));
        scheduler.schedule(builder.build());
    }

    /**
     * Mark job finished.
     * @param jobParameters job to mark finished
     */
    private void finishJob(JobParameters jobParameters) {
        // false tells the system not to reschedule, whether the work succeeded or failed.
        jobFinished(jobParameters, false);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        dispatchJob(jobParameters);
        // true keeps the job active after this returns, because the ResultCode callbacks finish it
        // asynchronously. dispatchJob's invalid-command path calls finishJob itself.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // false means a job stopped by the system is not rescheduled.
        return false;
    }
}
