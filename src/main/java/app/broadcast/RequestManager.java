/*
 * Process-wide singleton that numbers outgoing requests and hands them to a MessengerConnection,
 * returning the completion task of each request. getInstance creates it lazily with the
 * application context and a one-thread scheduled executor. requestWithCode and requestSimple both
 * take an id from nextId and go through execute. When the current connection refuses a request,
 * execute replaces it with a fresh connection and enqueues the request there.
 */
package app.broadcast;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class RequestManager {
    /**
     * Replaced by execute whenever enqueue returns false; that swap happens under the instance
     * lock.
     */
    private MessengerConnection queue = new MessengerConnection(this, null);
    private final Context context;
    private final ScheduledExecutorService executor;
    private int nextRequestId = 1;
    private static RequestManager instance;

    RequestManager(Context context2, ScheduledExecutorService executor2) {
        this.executor = executor2;
        // Keeping the application context rather than the caller's avoids holding a short-lived
        // activity or receiver context in the long-lived singleton.
        this.context = context2.getApplicationContext();
    }

    static Context getContext(RequestManager manager) {
        return manager.context;
    }

    /**
     * Both the synchronized modifier and the inner block lock RequestManager.class, so concurrent
     * first callers cannot create two instances.
     */
    public static synchronized RequestManager getInstance(Context context) {
        RequestManager requestManager;
        synchronized (RequestManager.class) {
            if (instance == null) {
                n2.e_2.a();
                int seed = SeedSource.StringTable.nextSeed();
                String decode = SeedSource.StringTable.decode(-95, seed * 3 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 59));
                instance = new RequestManager(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new h2.a_2(decode))));
            }
            requestManager = instance;
        }
        return requestManager;
    }

    static ScheduledExecutorService getExecutor(RequestManager manager) {
        return manager.executor;
    }

    /**
     * Starts at 1 and grows by one per request; synchronized so that two concurrent callers cannot
     * read the same value.
     */
    private synchronized int nextId() {
        int id;
        id = this.nextRequestId;
        this.nextRequestId = id + 1;
        return id;
    }

    private synchronized w2.j_2 execute(Request request) {
        int seed = TextFiller.StringDecoder.nextSeed();
        String decode = TextFiller.StringDecoder.decode(seed * 4 % seed != 0 ? SeedSource.StringTable.decode(38, "") : "", 649);
        if (Log.isLoggable(decode, 3)) {
            String description = request.toString();
            int seed2 = TextFiller.StringDecoder.nextSeed();
            String decode2 = TextFiller.StringDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : SeedSource.StringTable.decode(72, ""), 6);
            String concat = decode2.concat(description);
            int seed3 = TextFiller.StringDecoder.nextSeed();
            Log.d(TextFiller.StringDecoder.decode(seed3 * 2 % seed3 == 0 ? "" : SeedSource.StringTable.decode(10, ""), 216), concat);
        }
        if (!this.queue.enqueue(request)) {
            this.queue = new MessengerConnection(this, null);
            this.queue.enqueue(request);
        }
        return request.completion.a();
    }

    public final w2.j_2 requestWithCode(int type, Bundle data) {
        return execute(new BundleRequest(nextId(), type, data));
    }

    public final w2.j_2 requestSimple(int type, Bundle data) {
        return execute(new SdkHelper(nextId(), 1, data));
    }
}
