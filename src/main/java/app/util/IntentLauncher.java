/*
 * Starts Android activities, either from a URI through a static call or from an intent held by an
 * instance.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import seedsource.StringTable;
import textfiller.StringDecoder;

public class IntentLauncher {
    
    private Intent intent;
    
    public IntentLauncher(Intent intent) {
        this.intent = intent;
    }
    
    /**
     * Builds an intent with a decoded action and url as its data. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it. Returns false only when no activity can handle it.
     */
    public static boolean launchUri(final Context context, final String url) {
        int seed = StringDecoder.seed();
        final Intent MyIntent = new Intent(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(69, ""), 4)).setData(Uri.parse(url));
        MyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(MyIntent);
            return true;
        } catch (final ActivityNotFoundException anfe) {
        }
        return false;
    }
    
    /*
     * 生成時のインテントで特定のアクティビティを起動する。
     */
    public void launchIntent(Context context) {
        // A null context or intent makes this do nothing; unlike launchUri,
        // ActivityNotFoundException is not caught here.
        if (context != null) {
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

}
