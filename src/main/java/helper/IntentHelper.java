package helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvano.android.dcard.activity.StartWebViewActivity;
import com.ixvano.dcard.R;

/**
 * Intents exchanged with the ID manager app: the URL it hands back and the launch of its browser authentication.
 */
public class IntentHelper {
    private final Context mContext;

    public IntentHelper(Context context) {
        mContext = context;
    }

    /** URL to load after the ID manager's browser authentication: the URL extra, else the intent's data. */
    public String getLoadUrl(Intent intent) {
        String url = intent.getStringExtra(StartWebViewActivity.INTENT_KEY_IDMANAGER_URL);
        // An empty extra counts as absent. With no data either, the result is null.
        return TextUtils.isEmpty(url) ? intent.getDataString() : url;
    }

    /** Starts the ID manager's browser authentication; falls back to its store page when it is missing. */
    public void launch(String launchKey, String url) {
        Intent intent = new Intent().setClassName(mContext.getString(R.string.dacountmanager_package_name),
                mContext.getString(R.string.idmanager_browserauth_class_name));
        intent.putExtra(StartWebViewActivity.INTENT_KEY_LAUNCH_IDMANAGER, launchKey);
        intent.putExtra(StartWebViewActivity.INTENT_KEY_IDMANAGER_URL, url);
        // A context that is not an activity needs NEW_TASK to start an activity.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The ID manager app is not installed, so its store page opens instead, always in a
            // new task.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.idmanager_google_play)))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
