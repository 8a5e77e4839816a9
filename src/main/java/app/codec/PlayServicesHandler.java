/*
 * Handler that, on message 1, asks the PushRegistry for the current availability code and shows a
 * notification only when that code is recoverable. Any other message id is logged as a warning
 * with the id appended to a table string.
 */
package app.codec;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import handlers.HandlerBase;
import seedsource.StringTable;
import textfiller.StringDecoder;

final class PlayServicesHandler extends HandlerBase {
    final PushRegistry client;
    private final Context appContext;

    public PlayServicesHandler(PushRegistry pushRegistry, Context context) {
        // Binds to the calling thread's looper when it has one, otherwise to the main looper, so
        // construction also works on threads without a looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.client = pushRegistry;
        // Keeps the application context rather than the passed one, so the handler does not hold
        // on to an activity-level context.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 1:
                int availabilityCode = this.client.getAvailabilityCode(this.appContext);
                if (this.client.isRecoverable(availabilityCode)) {
                    this.client.showNotification(this.appContext, availabilityCode);
                    return;
                }
                return;
            default:
                StringBuilder sb = new StringBuilder(50);
                int next = StringTable.next();
                sb.append(StringTable.lookup(-16, next * 4 % next == 0 ? "" : StringDecoder.decode("", 91)));
                sb.append(what);
                int next2 = StringTable.next();
                Log.w(StringTable.lookup(1425, next2 * 3 % next2 != 0 ? StringDecoder.decode("", 24) : ""), sb.toString());
                return;
        }
    }
}
