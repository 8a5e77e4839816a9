/*
 * Computes two values from package manager lookups and caches them. The first is the version code
 * of a package with a decoded name. The second is a service type of 0, 1 or 2, chosen from the
 * value of clientApi.b and from whether matching services and broadcast receivers resolve. Both
 * methods are synchronized and treat 0 as not yet computed, so a result of 0 is looked up again on
 * the next call.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

public final class ServiceStatus {
    private final Context context;
    private int cachedServiceType = 0;
    /**
     * 0 means not yet known; it stays 0 when the package lookup fails, so each later call retries
     * the lookup.
     */
    private int cachedVersion;

    public ServiceStatus(Context context2) {
        this.context = context2;
    }

    public final synchronized int getVersionCode() {
        if (this.cachedVersion == 0) {
            int seed = TextFiller.StringDecoder.nextSeed();
            String decode = TextFiller.StringDecoder.decode(seed * 3 % seed != 0 ? TextFiller.StringDecoder.decode("", 11) : "", 61);
            PackageInfo packageInfo = null;
            // A missing package is logged as a warning and leaves the cached version at 0.
            try {
                i2.d_2 clientApi = i2.e_2.a(this.context);
                packageInfo = clientApi.e(decode, 0);
            } catch (PackageManager.NameNotFoundException e) {
                String valueOf = e.toString();
                int seed2 = TextFiller.StringDecoder.nextSeed();
                String decode2 = TextFiller.StringDecoder.decode(seed2 * 2 % seed2 != 0 ? TextFiller.StringDecoder.decode("", 111) : "", 5);
                String concat = decode2.concat(valueOf);
                int seed3 = TextFiller.StringDecoder.nextSeed();
                Log.w(TextFiller.StringDecoder.decode(seed3 * 3 % seed3 == 0 ? "" : SeedSource.StringTable.decode(91, ""), 176), concat);
            }
            if (packageInfo != null) {
                this.cachedVersion = packageInfo.versionCode;
            }
        }
        return this.cachedVersion;
    }

    /**
     * The decision order is as follows. A result of -1 from clientApi.b gives 0, which is not
     * cached. Otherwise, if g2.m_2.h() is false and a matching service resolves, the result is 1.
     * If not, a matching broadcast receiver gives 2. With no receiver, the result is 2 when
     * g2.m_2.h() is true and 1 when it is false. For example, with h() false and neither a service
     * nor a receiver found, i stays 1, a warning is logged and 1 is cached.
     */
    public final synchronized int getServiceType() {
        int cached = this.cachedServiceType;
        if (cached != 0) {
            return cached;
        }
        Context context = this.context;
        PackageManager packageManager = context.getPackageManager();
        i2.d_2 clientApi = i2.e_2.a(context);
        int seed = SeedSource.StringTable.nextSeed();
        String decode = SeedSource.StringTable.decode(51, seed * 4 % seed == 0 ? "" : SeedSource.StringTable.decode(115, ""));
        int seed2 = SeedSource.StringTable.nextSeed();
        int status = clientApi.b(decode, SeedSource.StringTable.decode(465, seed2 * 5 % seed2 == 0 ? "" : SeedSource.StringTable.decode(59, "")));
        // This early return skips caching, so the check repeats on every call for as long as it
        // returns -1.
        if (status == -1) {
            int seed3 = SeedSource.StringTable.nextSeed();
            String decode2 = SeedSource.StringTable.decode(2745, seed3 * 2 % seed3 != 0 ? TextFiller.StringDecoder.decode("", 106) : "");
            int seed4 = SeedSource.StringTable.nextSeed();
            Log.e(decode2, SeedSource.StringTable.decode(4, seed4 * 3 % seed4 != 0 ? TextFiller.StringDecoder.decode("", 98) : ""));
            return 0;
        }
        boolean available = g2.m_2.h();
        // i starts at 1, which is the value cached when a service resolves, or when no receiver
        // resolves and g2.m_2.h() is false.
        int i = 1;
        // The service query only runs when g2.m_2.h() is false; when it is true, the method goes
        // straight to the receiver query.
        if (!available) {
            int seed5 = SeedSource.StringTable.nextSeed();
            Intent intent = new Intent(SeedSource.StringTable.decode(86, seed5 * 4 % seed5 == 0 ? "" : TextFiller.StringDecoder.decode("", 97)));
            int seed6 = SeedSource.StringTable.nextSeed();
            intent.setPackage(SeedSource.StringTable.decode(21, seed6 * 5 % seed6 != 0 ? TextFiller.StringDecoder.decode("", 122) : ""));
            List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                this.cachedServiceType = i;
                return i;
            }
        }
        int seed7 = SeedSource.StringTable.nextSeed();
        Intent receiverIntent = new Intent(SeedSource.StringTable.decode(6, seed7 * 3 % seed7 == 0 ? "" : SeedSource.StringTable.decode(6, "")));
        int seed8 = SeedSource.StringTable.nextSeed();
        receiverIntent.setPackage(SeedSource.StringTable.decode(5, seed8 * 5 % seed8 == 0 ? "" : SeedSource.StringTable.decode(18, "")));
        List<ResolveInfo> queryBroadcastReceivers = packageManager.queryBroadcastReceivers(receiverIntent, 0);
        if (queryBroadcastReceivers == null || queryBroadcastReceivers.isEmpty()) {
            int seed9 = SeedSource.StringTable.nextSeed();
            String decode3 = SeedSource.StringTable.decode(-14, seed9 * 4 % seed9 != 0 ? SeedSource.StringTable.decode(52, "") : "");
            int seed10 = SeedSource.StringTable.nextSeed();
            Log.w(decode3, SeedSource.StringTable.decode(3, seed10 * 4 % seed10 == 0 ? "" : SeedSource.StringTable.decode(101, "")));
            if (g2.m_2.h()) {
                i = 2;
            }
            this.cachedServiceType = i;
            return i;
        }
        // Any matching receiver yields 2, whatever g2.m_2.h() returns.
        i = 2;
        this.cachedServiceType = i;
        return i;
    }
}
