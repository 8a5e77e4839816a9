/*
 * Base broadcast receiver that moves intent handling off the main thread. onReceive calls goAsync,
 * runs the work on a shared cached thread pool, and finishes the pending result afterwards. An
 * intent with a nested Intent extra goes to processPendingIntent, which passes the extras to
 * handleExtras. Any other intent goes to processIntent, which calls handleIntent and may also send
 * a request through RequestManager. Subclasses supply both handlers, and the result code is set
 * only for ordered broadcasts.
 */
package app.broadcast;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class RequestReceiver extends BroadcastReceiver {
    /**
     * Soft reference, so the pool can be reclaimed under memory pressure; getExecutor rebuilds it
     * once the reference is cleared.
     */
    private static SoftReference executorRef;

    /**
     * Returns 500 when the intent has no extras, and otherwise the code from handleIntent; the
     * request outcome only affects logging.
     */
    private int processIntent(Context context, Intent intent) {
        w2.j_2 forResult;
        if (intent.getExtras() == null) {
            return 500;
        }
        MessageIntent wrappedIntent = new MessageIntent(intent);
        // Without a message id no request is sent, and forResult comes from w2.m_2.e(null) so the
        // wait below still has a task.
        if (TextUtils.isEmpty(wrappedIntent.getMessageId())) {
            forResult = w2.m_2.e(null);
        } else {
            Bundle bundle = new Bundle();
            String messageId = wrappedIntent.getMessageId();
            int seed = TextFiller.StringDecoder.nextSeed();
            bundle.putString(TextFiller.StringDecoder.decode(seed * 2 % seed == 0 ? "" : SeedSource.StringTable.decode(24, ""), -120), messageId);
            Integer optionalInt = wrappedIntent.getOptionalInt();
            if (optionalInt != null) {
                int seed2 = TextFiller.StringDecoder.nextSeed();
                bundle.putInt(TextFiller.StringDecoder.decode(seed2 * 3 % seed2 != 0 ? SeedSource.StringTable.decode(117, "") : "", 5), optionalInt.intValue());
            }
            int seed3 = TextFiller.StringDecoder.nextSeed();
            bundle.putBoolean(TextFiller.StringDecoder.decode(seed3 * 2 % seed3 != 0 ? SeedSource.StringTable.decode(35, "") : "", 192), true);
            // Sends code 2 with the message id, the optional int and a true flag; its task is only
            // waited on afterwards.
            forResult = RequestManager.getInstance(context).requestWithCode(2, bundle);
        }
        // handleIntent runs before the wait, so the subclass work is not delayed by the request
        // round trip.
        int handleIntent = handleIntent(context, wrappedIntent);
        try {
            // Waits at most one second (1000 ms). A failure, interruption or timeout is logged as
            // a warning and does not change the returned code.
            w2.m_2.b(forResult, TimeUnit.SECONDS.toMillis(1), TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            String valueOf = String.valueOf(e);
            int seed4 = TextFiller.StringDecoder.nextSeed();
            String decode = TextFiller.StringDecoder.decode(seed4 * 4 % seed4 == 0 ? "" : SeedSource.StringTable.decode(120, ""), 2);
            String concat = decode.concat(valueOf);
            int seed5 = TextFiller.StringDecoder.nextSeed();
            Log.w(TextFiller.StringDecoder.decode(seed5 * 4 % seed5 != 0 ? SeedSource.StringTable.decode(57, "") : "", 95), concat);
        }
        return handleIntent;
    }

    /**
     * Handles an intent nested in the broadcast. It sends its PendingIntent extra if present and
     * removes one extra key. It calls handleExtras and returns -1 only when the action matches the
     * decoded action; any other action is logged and yields 500.
     */
    private int processPendingIntent(Context context, Intent intent) {
        int seed = SeedSource.StringTable.nextSeed();
        PendingIntent pendingIntent = (PendingIntent) intent.getParcelableExtra(SeedSource.StringTable.decode(4, seed * 3 % seed != 0 ? TextFiller.StringDecoder.decode("", 98) : ""));
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                int seed2 = SeedSource.StringTable.nextSeed();
                String decode = SeedSource.StringTable.decode(3, seed2 * 5 % seed2 != 0 ? SeedSource.StringTable.decode(103, "") : "");
                int seed3 = SeedSource.StringTable.nextSeed();
                Log.e(decode, SeedSource.StringTable.decode(46, seed3 * 4 % seed3 != 0 ? SeedSource.StringTable.decode(18, "") : ""));
            }
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            int seed4 = SeedSource.StringTable.nextSeed();
            extras.remove(SeedSource.StringTable.decode(225, seed4 * 3 % seed4 == 0 ? "" : SeedSource.StringTable.decode(92, "")));
        } else {
            // An intent without extras still reaches handleExtras, with an empty bundle rather
            // than null.
            extras = new Bundle();
        }
        String action = intent.getAction();
        int seed5 = SeedSource.StringTable.nextSeed();
        String decode2 = SeedSource.StringTable.decode(15, seed5 * 3 % seed5 != 0 ? SeedSource.StringTable.decode(120, "") : "");
        if (action == decode2 || (action != null && action.equals(decode2))) {
            handleExtras(context, extras);
            return -1;
        }
        int seed6 = SeedSource.StringTable.nextSeed();
        String decode3 = SeedSource.StringTable.decode(102, seed6 * 3 % seed6 == 0 ? "" : TextFiller.StringDecoder.decode("", 2));
        int seed7 = SeedSource.StringTable.nextSeed();
        Log.e(decode3, SeedSource.StringTable.decode(171, seed7 * 2 % seed7 == 0 ? "" : SeedSource.StringTable.decode(46, "")));
        return 500;
    }

    /**
     * Returns the shared cached thread pool, creating it on first use or after the soft reference
     * was cleared; the class lock keeps concurrent receivers from creating two pools.
     */
    protected Executor getExecutor() {
        ExecutorService executorService;
        synchronized (RequestReceiver.class) {
            SoftReference ref = executorRef;
            if (ref != null) {
                executorService = (ExecutorService) ref.get();
            } else {
                executorService = null;
            }
            if (executorService == null) {
                n2.e_2.a();
                int seed = SeedSource.StringTable.nextSeed();
                String decode = SeedSource.StringTable.decode(3087, seed * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 112));
                executorService = Executors.unconfigurableExecutorService(Executors.newCachedThreadPool(new h2.a_2(decode)));
                executorRef = new SoftReference<>(executorService);
            }
        }
        return executorService;
    }

    protected abstract void handleExtras(Context context, Bundle bundle);

    protected abstract int handleIntent(Context context, MessageIntent messageIntent);

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored before goAsync is called, so no pending result is left open.
        if (intent != null) {
            boolean isOrderedBroadcast = isOrderedBroadcast();
            // goAsync has to be called inside onReceive; the PendingResult it returns keeps the
            // broadcast alive until the worker calls finish.
            BroadcastReceiver.PendingResult goAsync = goAsync();
            getExecutor().execute(function(context, intent, isOrderedBroadcast, goAsync));
        }
    }

    private Runnable function(final Context ctx, final Intent intent, final boolean ordered, final PendingResult res) {
        return new Runnable() {
            @Override
            public void run() {
                int responseCode;
                try {
                    int seed = TextFiller.StringDecoder.nextSeed();
                    String decode = TextFiller.StringDecoder.decode(seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 53), 195);
                    Parcelable parcelableExtra = intent.getParcelableExtra(decode);
                    Intent nested = parcelableExtra instanceof Intent ? (Intent) parcelableExtra : null;
                    if (nested != null) {
                        responseCode = RequestReceiver.this.processPendingIntent(ctx, nested);
                    } else {
                        responseCode = RequestReceiver.this.processIntent(ctx, intent);
                    }
                    // setResultCode only applies to ordered broadcasts, so for a normal broadcast
                    // the code is dropped.
                    if (ordered) {
                        res.setResultCode(responseCode);
                    }
                } finally {
                    // finish runs in finally so the broadcast is released even when processing
                    // throws.
                    res.finish();
                }
            }
        };
    }
}
