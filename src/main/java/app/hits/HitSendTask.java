/*
 * Fills in one hit's parameter map on a worker thread and then routes it to one of three sinks.
 * run() adds an optional throttle marker and an identifier from the client info. It may then stop
 * after a rate check, attaches or strips device fields, and adds app and view fields. Most hit
 * types then go to a processor. The rest get a resolved timestamp and are either queued by name or
 * stored for an id before a zzez task is submitted. Every step reads and writes the one shared
 * params map.
 */
package app.hits;

import android.text.TextUtils;

import app.account.Checks;

import com.google.android.gms.internal.gtm.zzax;
import com.google.android.gms.internal.gtm.zzbk;
import com.google.android.gms.internal.gtm.zzbt;
import com.google.android.gms.internal.gtm.zzbv;
import com.google.android.gms.internal.gtm.zzbz;
import com.google.android.gms.internal.gtm.zzez;
import com.google.android.gms.internal.gtm.zzfd;

import java.util.HashMap;
import java.util.Map;

/**
 * run() changes params in place, so a second run of the same instance starts from the entries the
 * first run added.
 */
final class HitSendTask implements Runnable {
    final boolean includeDeviceInfo;
    final boolean forceSend;
    final TagContext context;
    final String hitType;
    final String screenName;
    final long fallbackTime;
    /**
     * This is the caller's map itself, not a copy. It is the same map later passed to zzc, both
     * zzez constructors and the zzh copies.
     */
    final Map params;
    final boolean useQueue;

    /**
     * The argument order differs from the field names: attachDeviceInfo feeds includeDeviceInfo,
     * latestTimeMs feeds fallbackTime, offline feeds forceSend and name feeds screenName.
     */
    HitSendTask(TagContext tagContext, Map params, boolean attachDeviceInfo, String hitType, long latestTimeMs, boolean useQueue, boolean offline, String name) {
        this.context = tagContext;
        this.params = params;
        this.includeDeviceInfo = attachDeviceInfo;
        this.hitType = hitType;
        this.fallbackTime = latestTimeMs;
        this.useQueue = useQueue;
        this.forceSend = offline;
        this.screenName = name;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        int seed;
        // consumePending reads and clears the flag in one synchronized step, so the marker entry
        // goes into at most one hit each time the flag is set.
        if(TagContext.getThrottleState(this.context).consumePending()) {
            this.params.put(SeedSource.StringTable.decode(205, (seed = SeedSource.StringTable.seed()) * 3 % seed == 0 ? "" : SeedSource.StringTable.decode(125, "")), SeedSource.StringTable.decode(765, (seed = SeedSource.StringTable.seed()) * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(98, "")));
        }
        Map parameters = this.params;
        ClientInfo tagContext2 = this.context.zzp();
        // run() must execute off the main thread, and the identifier lookup below comes after this
        // check.
        Checks.checkNotMainThread(SeedSource.StringTable.decode(-30, (seed = SeedSource.StringTable.seed()) * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 70)));
        String advId = tagContext2.getDetails().zzi().zzb();
        if(advId != null) {
            String advIdKey = SeedSource.StringTable.decode(4, (seed = SeedSource.StringTable.seed()) * 5 % seed == 0 ? "" : SeedSource.StringTable.decode(108, ""));
            // The identifier is written only when the key is absent or empty, so a value the
            // caller already put in the map wins.
            if(TextUtils.isEmpty(((CharSequence)parameters.get(advIdKey)))) {
                parameters.put(advIdKey, advId);
            }
        }
        String str = (String)this.params.get(SeedSource.StringTable.decode(6, (seed = SeedSource.StringTable.seed()) * 4 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 35)));
        if(str != null) {
            // The rate defaults to 100 when the stored text is not a number: "25" gives 25.0,
            // while "abc" throws, is caught and keeps 100.0.
            double valueProbability = 100.0;
            try {
                valueProbability = Double.parseDouble(str);
            }
            catch(NumberFormatException unused_ex) {
            }
            // When zzfu.zzj accepts the rate together with another parameter, the rate is reported
            // through zzF and run() ends. No device, app or view fields are added, and nothing is
            // processed, queued or stored.
            if(com.google.android.gms.internal.gtm.zzfu.zzj(valueProbability, ((String)this.params.get(SeedSource.StringTable.decode(5, (seed = SeedSource.StringTable.seed()) * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(98, "")))))) {
                this.context.zzF(SeedSource.StringTable.decode(31, (seed = SeedSource.StringTable.seed()) * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(99, "")), valueProbability);
                return;
            }
        }
        TagContext tagContext = this.context;
        boolean withDeviceInfo = this.includeDeviceInfo;
        zzbk deviceProvider = tagContext.zzr();
        // With device info on, one key is added only if absent and another is set from the
        // provider's zza value. With it off, two keys are removed from the map instead.
        if(withDeviceInfo) {
            Map parameters1 = this.params;
            boolean isProtoAvailable = deviceProvider.zzb();
            String key = SeedSource.StringTable.decode(1325, (seed = SeedSource.StringTable.seed()) * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 126));
            if(!parameters1.containsKey(key)) {
                parameters1.put(key, (!isProtoAvailable ? "" : ""));
            }
            com.google.android.gms.internal.gtm.zzfu.zzg(this.params, SeedSource.StringTable.decode(-42, (seed = SeedSource.StringTable.seed()) * 3 % seed == 0 ? "" : SeedSource.StringTable.decode(82, "")), deviceProvider.zza());
        }
        else {
            this.params.remove(SeedSource.StringTable.decode(1595, (seed = SeedSource.StringTable.seed()) * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(21, "")));
            this.params.remove(SeedSource.StringTable.decode(23, (seed = SeedSource.StringTable.seed()) * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 51)));
        }
        // App fields are written for every hit that passes the rate check, whatever
        // includeDeviceInfo says.
        zzax appInfo = this.context.zzu().zza();
        Map map = this.params;
        String applicationName = appInfo.zzf();
        String appNameKey = SeedSource.StringTable.decode(76, (seed = SeedSource.StringTable.seed()) * 5 % seed == 0 ? "" : SeedSource.StringTable.decode(19, ""));
        com.google.android.gms.internal.gtm.zzfu.zzg(map, appNameKey, applicationName);
        com.google.android.gms.internal.gtm.zzfu.zzg(this.params, SeedSource.StringTable.decode(85, (seed = SeedSource.StringTable.seed()) * 3 % seed == 0 ? "" : SeedSource.StringTable.decode(80, "")), appInfo.zzg());
        com.google.android.gms.internal.gtm.zzfu.zzg(this.params, SeedSource.StringTable.decode(0x5CD, (seed = SeedSource.StringTable.seed()) * 5 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 56)), appInfo.zzd());
        com.google.android.gms.internal.gtm.zzfu.zzg(this.params, SeedSource.StringTable.decode(95, (seed = SeedSource.StringTable.seed()) * 3 % seed == 0 ? "" : SeedSource.StringTable.decode(104, "")), appInfo.zze());
        this.params.put("", "");
        this.params.put(SeedSource.StringTable.decode(2295, (seed = SeedSource.StringTable.seed()) * 5 % seed == 0 ? "" : SeedSource.StringTable.decode(12, "")), zzbv.zzb);
        Map map1 = this.params;
        String viewControllerIdentifier = this.context.zzx().zza().zzd();
        com.google.android.gms.internal.gtm.zzfu.zzg(map1, SeedSource.StringTable.decode(999, (seed = SeedSource.StringTable.seed()) * 5 % seed == 0 ? "" : SeedSource.StringTable.decode(107, "")), viewControllerIdentifier);
        Map map2 = this.params;
        String viewerId = this.context.zzx().zzb();
        com.google.android.gms.internal.gtm.zzfu.zzg(map2, SeedSource.StringTable.decode(183, (seed = SeedSource.StringTable.seed()) * 5 % seed == 0 ? "" : SeedSource.StringTable.decode(68, "")), viewerId);
        // Any hit type other than the two compared here is handed to zzc and run() stops, unless
        // the dispatch state's zza() returns true. In that case it falls through to the timestamp
        // and send steps just as those two types do.
        if(!this.hitType.equals(SeedSource.StringTable.decode(103, (seed = SeedSource.StringTable.seed()) * 4 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 64))) && !this.hitType.equals(SeedSource.StringTable.decode(9, (seed = SeedSource.StringTable.seed()) * 5 % seed == 0 ? "" : SeedSource.StringTable.decode(50, ""))) && !TagContext.getDispatchState(this.context).zza()) {
            TagContext tagContext3 = this.context;
            Map params = this.params;
            zzfd processor = tagContext3.zzz();
            String name = SeedSource.StringTable.decode(3, (seed = SeedSource.StringTable.seed()) * 2 % seed == 0 ? "" : SeedSource.StringTable.decode(119, ""));
            processor.zzc(params, name);
            return;
        }
        long tunedLatestTime = com.google.android.gms.internal.gtm.zzfu.zza((String)this.params.get(SeedSource.StringTable.decode(4, (seed = SeedSource.StringTable.seed()) * 3 % seed == 0 ? "" : SeedSource.StringTable.decode(10, ""))));
        // A parsed time of 0 falls back to the constructor value. With fallbackTime 5000, a result
        // of 0 gives 5000, while 1200 stays 1200.
        long latestTimeMs = tunedLatestTime == 0L ? this.fallbackTime : tunedLatestTime;
        // The queue path submits the map as it stands, without the stored record and id that the
        // path below adds.
        if(this.useQueue) {
            com.google.android.gms.internal.gtm.zzez task0 = new zzez(this.context, this.params, latestTimeMs, this.forceSend);
            zzbt tagContext4 = this.context.zzz();
            tagContext4.zzM(SeedSource.StringTable.decode(72, (seed = SeedSource.StringTable.seed()) * 5 % seed == 0 ? "" : SeedSource.StringTable.decode(107, "")), task0);
            return;
        }
        String sourceId = (String)this.params.get(SeedSource.StringTable.decode(3477, (seed = SeedSource.StringTable.seed()) * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(68, "")));
        // Five named entries from params are copied into a separate map that travels with the
        // stored hit record.
        Map extraParams = new HashMap();
        com.google.android.gms.internal.gtm.zzfu.zzh(extraParams, SeedSource.StringTable.decode(114, (seed = SeedSource.StringTable.seed()) * 2 % seed == 0 ? "" : SeedSource.StringTable.decode(111, "")), this.params);
        com.google.android.gms.internal.gtm.zzfu.zzh(extraParams, SeedSource.StringTable.decode(-45, (seed = SeedSource.StringTable.seed()) * 2 % seed == 0 ? "" : SeedSource.StringTable.decode(98, "")), this.params);
        com.google.android.gms.internal.gtm.zzfu.zzh(extraParams, SeedSource.StringTable.decode(49, (seed = SeedSource.StringTable.seed()) * 5 % seed == 0 ? "" : SeedSource.StringTable.decode(113, "")), this.params);
        com.google.android.gms.internal.gtm.zzfu.zzh(extraParams, SeedSource.StringTable.decode(101, (seed = SeedSource.StringTable.seed()) * 4 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 43)), this.params);
        com.google.android.gms.internal.gtm.zzfu.zzh(extraParams, SeedSource.StringTable.decode(5, (seed = SeedSource.StringTable.seed()) * 2 % seed == 0 ? "" : TextFiller.StringDecoder.decode("", 102)), this.params);
        // sourceId was read before the copies and is checked here, before it goes into the record.
        Checks.checkNotNull(sourceId);
        String flagKey = SeedSource.StringTable.decode(17, (seed = SeedSource.StringTable.seed()) * 3 % seed == 0 ? "" : SeedSource.StringTable.decode(48, ""));
        boolean hasValue = !TextUtils.isEmpty(((CharSequence)this.params.get(flagKey)));
        // The record starts with session id 0 and count 0. The store's zza returns an id, which is
        // written into params, so the zzez task built afterwards carries it.
        long sessionId = 0;
        zzbz hit = new zzbz(sessionId, sourceId, this.screenName, hasValue, 0, extraParams);
        long hitId = this.context.zzs().zza(hit);
        this.params.put(SeedSource.StringTable.decode(77, (seed = SeedSource.StringTable.seed()) * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(7, "")), String.valueOf(hitId));
        // This is the same task type as the queue path, but it is submitted through zzs().zzh
        // rather than under a queue name.
        zzez task1 = new zzez(this.context, this.params, latestTimeMs, this.forceSend);
        this.context.zzs().zzh(task1);
    }
}
