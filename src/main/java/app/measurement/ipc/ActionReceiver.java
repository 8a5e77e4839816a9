/*
 * Handles broadcast intents for the w5_2 service given to the constructor. A null intent or a null
 * action is logged through i().J() and ignored. One action is matched first by a precomputed hash
 * and then by equals against a decoded string. It does work only when ye.a() and the x().B check
 * against e0_2.M0 both pass; that path logs through i().I() and hands a new pb to g().B. Every
 * other action, including one whose hash matches but whose equals fails, is logged through
 * i().J().
 */
package app.measurement.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cipher.StringDecoder;

import com.google.android.gms.internal.measurement.ye;
import com.google.android.gms.measurement.internal.e0_2;
import com.google.android.gms.measurement.internal.p4_2;
import com.google.android.gms.measurement.internal.pb;
import com.google.android.gms.measurement.internal.w5_2;

public final class ActionReceiver extends BroadcastReceiver {
    private final w5_2 service;

    public ActionReceiver(w5_2 service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            p4_2 logger = this.service.i().J();
            StringBuilder sb = new StringBuilder();
            int seed = SeedSource.StringTable.seed();
            sb.append(SeedSource.StringTable.decode(4, (seed * 4) % seed == 0 ? "" : SeedSource.StringTable.decode(93, "")));
            logger.a(sb.toString());
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            p4_2 logger = this.service.i().J();
            StringBuilder sb2 = new StringBuilder();
            int seed2 = SeedSource.StringTable.seed();
            sb2.append(SeedSource.StringTable.decode(17, (seed2 * 4) % seed2 == 0 ? "" : SeedSource.StringTable.decode(95, "")));
            logger.a(sb2.toString());
            return;
        }
        // The hash test only screens candidates. The equals call below makes the final decision,
        // and a failed equals falls through to the generic log at the end.
        if (action.hashCode() == -1928239649) {
            int seed3 = SeedSource.StringTable.seed();
            if (action.equals(SeedSource.StringTable.decode(9, (seed3 * 5) % seed3 != 0 ? StringDecoder.decode("", 24) : ""))) {
                w5_2 core = this.service;
                // Both conditions must hold. If either fails, the matched action still returns
                // early, without writing a log line.
                if (ye.a() && core.x().B(null, e0_2.M0)) {
                    p4_2 logger = core.i().I();
                    StringBuilder sb4 = new StringBuilder();
                    int seed4 = SeedSource.StringTable.seed();
                    sb4.append(SeedSource.StringTable.decode(92, (seed4 * 5) % seed4 == 0 ? "" : StringDecoder.decode("", 103)));
                    logger.a(sb4.toString());
                    // Hands a new pb wrapping the same service to g().B rather than doing that
                    // work inline here.
                    core.g().B(new pb(core));
                }
                return;
            }
        }
        // Reached for any action that did not match the one handled above.
        p4_2 logger = this.service.i().J();
        StringBuilder sb3 = new StringBuilder();
        int seed5 = SeedSource.StringTable.seed();
        sb3.append(SeedSource.StringTable.decode(75, (seed5 * 2) % seed5 != 0 ? StringDecoder.decode("", 44) : ""));
        logger.a(sb3.toString());
    }
}
