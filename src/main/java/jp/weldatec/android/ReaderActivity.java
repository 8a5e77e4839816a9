/*
 * Starts the one intent left by setPendingIntent and waits for its result. It passes the outcome
 * to FelicaReader, then closes itself. setPendingIntent must run before this activity starts.
 */
package jp.weldatec.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Runs the pending reader intent and reports its result to {@link FelicaReader}.
 */
public class ReaderActivity extends Activity {

    private static Intent pendingIntent = null;

    static void setPendingIntent(Intent intent) {
        pendingIntent = intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the intent was already started, and its result still arrives in
        // onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = pendingIntent;
        // Cleared at once so each pending intent is launched a single time.
        pendingIntent = null;
        if (intent == null) {
            FelicaReader.notifyFailure();
            finish();
            return;
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            FelicaReader.notifyCancelled();
        } else {
            // When no data came back, 0 is reported as the result code.
            FelicaReader.notifyResult(resultCode, data == null ? 0 : data.getIntExtra(SdkConstants.JsonKeys.RESULT_CODE, 0));
        }
        finish();
    }
}
