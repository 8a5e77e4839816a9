/*
 * Runnable that passes a new IOException to taskSource.d and logs a warning when that call returns
 * true.
 */
package app.broadcast;

import android.util.Log;

import java.io.IOException;

public final class TaskFailureRunnable implements Runnable {
    /**
     * Final and public; each run calls d on it again with a freshly created exception.
     */
    public final w2.k_2 taskSource;

    public TaskFailureRunnable(w2.k_2 taskSource2) {
        this.taskSource = taskSource2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int seed = SeedSource.StringTable.nextSeed();
        if (this.taskSource.d(new IOException(SeedSource.StringTable.decode(89, seed * 4 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 60))))) {
            int seed2 = SeedSource.StringTable.nextSeed();
            String decode = SeedSource.StringTable.decode(3135, seed2 * 3 % seed2 == 0 ? "" : TextFiller.StringDecoder.decode("", 90));
            int seed3 = SeedSource.StringTable.nextSeed();
            Log.w(decode, SeedSource.StringTable.decode(6, seed3 * 5 % seed3 != 0 ? SeedSource.StringTable.decode(84, "") : ""));
        }
    }
}
