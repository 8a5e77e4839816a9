package app.wakeful;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;
import android.util.SparseArray;

import fog.StringFog;
import infra.CodeInfra;

abstract public class WakefulReceiver extends BroadcastReceiver {

    private static final SparseArray wakeLocks = new SparseArray();
	private static int nextId = 1;
    /**
     * Release the WakeLock associated with this intent.
     * @return
     * 		{@code false} if the intent carries no WakeLock id, {@code true} otherwise
     */
    static public boolean releaseWakeLock(Intent intent) {

        int seed = CodeInfra.seed();
        int id = intent.getIntExtra(CodeInfra.decode(seed * 4 % seed != 0 ? StringFog.decode(31, "") : "", 106), 0);

        if (id == 0) return (false);

        synchronized(wakeLocks) {

            PowerManager.WakeLock w = (PowerManager.WakeLock) wakeLocks.get(id);

            if (w == null) {

				int tagSeed = CodeInfra.seed();
				String tag = CodeInfra.decode(tagSeed * 3 % tagSeed != 0 ? CodeInfra.decode("", 126) : "", 299);
				int messageSeed = CodeInfra.seed();
				Log.w(tag, CodeInfra.decode(messageSeed * 5 % messageSeed == 0 ? "" : CodeInfra.decode("", 37), 67) + id);

            } else {
                w.release();
                wakeLocks.remove(id);
            }

            return (true);
        }
    }
    /**
     * Start the service described by the intent and acquire a WakeLock for the
     * device. The WakeLock is released after 60 seconds or when
     * {@link #releaseWakeLock(Intent)} is called with the intent.
     * @param context   The Context to use to start the Service
     * @param intent    The Intent describing the Service to start.
     * @return the ComponentName of the started service, as per
     * <var>startService(Intent)</var>
     */
    static public ComponentName startWakefulService(Context context, Intent intent) {
        synchronized(wakeLocks) {
			int id = nextId;

			nextId++;

			if (nextId <= 0) {
				nextId = 1;
			}

			int extraSeed = CodeInfra.seed();
			intent.putExtra(CodeInfra.decode(extraSeed * 2 % extraSeed == 0 ? "" : CodeInfra.decode("", 56), 525), id);

            ComponentName comp = context.startService(intent);

            if (comp != null) {
                int serviceSeed = CodeInfra.seed();
                PowerManager pm = (PowerManager) context.getSystemService(CodeInfra.decode(serviceSeed * 3 % serviceSeed != 0 ? StringFog.decode(2, "") : "", 725));
                int tagSeed = CodeInfra.seed();
                PowerManager.WakeLock w = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, CodeInfra.decode(tagSeed * 5 % tagSeed != 0 ? CodeInfra.decode("", 32) : "", 1029)+comp.flattenToShortString());

                w.setReferenceCounted(false);
                w.acquire(60000);

                wakeLocks.put(id, w);
                return (comp);
            }
        }

        return (null);
    }
}
