/*
 * Caches coupon information and coupon service info in a singleton, and loads each from FileStore
 * while its field is null. The setters write through: service info is written, or deleted for
 * null, and coupon info is saved only when it changed and either the network is connected or a
 * placeholder is being stored. needsRefresh combines the cached error type with a one-day check
 * against the update date from UserPrefs. clear removes the coupon info from memory and deletes a
 * file, leaving service info in place.
 */
package app.storage;

import com.ixvano.android.dcard.model.http.apiobjects.CouponServiceInfo;
import com.ixvano.android.dcard.model.http.apiobjects.DCIDCouponInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCVpassResultInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCVpassResultInformation.VpassErrorType;

import java.util.Date;

import app.seedsource.StringTable;
import app.textfiller.StringDecoder;
import app.util.FileStore;
import app.prefs.UserPrefs;
import app.util.Logger;

public class VpassCache {
    private static final VpassCache instance = new VpassCache();
    /**
     * Null until loaded or set; setCouponInfo stores either a real value or a NO_DATA placeholder,
     * never null.
     */
    private DCIDCouponInformation couponInfo;
    /**
     * Only getServiceInfo and setServiceInfo touch this; null makes the getter read storage again.
     */
    private CouponServiceInfo serviceInfo;

    public static VpassCache getInstance() {
        return instance;
    }

    private VpassCache() {
        this.couponInfo = null;
        this.serviceInfo = null;
    }

    public CouponServiceInfo getServiceInfo() {
        if (this.serviceInfo == null) {
            FileStore fileStore = FileStore.getInstance();
            // storage name and key are decoded at runtime
            int nameSeed = StringTable.seed();
            String name = StringTable.decode(117, nameSeed * 3 % nameSeed == 0 ? "" : StringTable.decode(72, ""));
            int keySeed = StringTable.seed();
            Object readAlternateObject = fileStore.readAlternateObject(name, StringTable.decode(100, keySeed * 2 % keySeed != 0 ? StringDecoder.decode("", 36) : ""));
            // A missing entry or an object of another type keeps the field null, so the next call
            // reads storage again.
            if (readAlternateObject instanceof CouponServiceInfo) {
                this.serviceInfo = (CouponServiceInfo) readAlternateObject;
            }
        }
        return this.serviceInfo;
    }

    public DCIDCouponInformation getCouponInfo() {
        if (this.couponInfo == null) {
            FileStore fileStore = FileStore.getInstance();
            int nameSeed = StringTable.seed();
            String name = StringTable.decode(5, nameSeed * 4 % nameSeed == 0 ? "" : StringTable.decode(108, ""));
            int keySeed = StringTable.seed();
            Object readAlternateObject = fileStore.readAlternateObject(name, StringTable.decode(245, keySeed * 4 % keySeed == 0 ? "" : StringTable.decode(95, "")));
            // Same rule as for service info: only a matching type is cached, so otherwise each
            // call reads again.
            if (readAlternateObject instanceof DCIDCouponInformation) {
                this.couponInfo = (DCIDCouponInformation) readAlternateObject;
            }
        }
        return this.couponInfo;
    }

    /**
     * Memory only; the next getCouponInfo reloads whatever is still stored.
     */
    public void clearCouponInfo() {
        this.couponInfo = null;
    }

    /**
     * True when nothing is cached or the error type is OUT_OF_SERVICE, MAINTENANCE or NO_DATA,
     * which includes the createEmptyCouponInfo placeholder; otherwise isStale decides.
     */
    public boolean needsRefresh() {
        DCVpassResultInformation couponInfo = getCouponInfo();
        if (couponInfo == null) {
            return true;
        }
        if (couponInfo.getVpassErrorType() == VpassErrorType.VPASS_ERRORTYPE_OUT_OF_SERVICE || couponInfo.getVpassErrorType() == VpassErrorType.VPASS_ERRORTYPE_MAINTENANCE || couponInfo.getVpassErrorType() == VpassErrorType.VPASS_ERRORTYPE_NO_DATA) {
            return true;
        }
        return isStale();
    }

    public boolean isLoginRequired() {
        DCIDCouponInformation couponInfo = getCouponInfo();
        // With nothing cached or stored, no login is reported as needed.
        return couponInfo != null ? couponInfo.getNeedsLogin() : false;
    }

    /**
     * Null deletes the stored entry and a value is written; the field is set last in both cases,
     * so after a null the getter goes back to storage.
     */
    public void setServiceInfo(CouponServiceInfo serviceInfo) {
        FileStore instance = FileStore.getInstance();
        int nameSeed = StringTable.seed();
        if (serviceInfo == null) {
            String name = StringTable.decode(-98, nameSeed * 3 % nameSeed != 0 ? StringDecoder.decode("", 100) : "");
            int keySeed = StringTable.seed();
            instance.deleteFile(name, StringTable.decode(1475, keySeed * 2 % keySeed != 0 ? StringDecoder.decode("", 104) : ""));
        } else {
            String name = StringTable.decode(3, nameSeed * 2 % nameSeed != 0 ? StringTable.decode(65, "") : "");
            int keySeed = StringTable.seed();
            instance.writeTransformedObject(name, StringTable.decode(5, keySeed * 5 % keySeed == 0 ? "" : StringDecoder.decode("", 47)), serviceInfo);
        }
        this.serviceInfo = serviceInfo;
    }

    public void setCouponInfo(DCIDCouponInformation dCIDCouponInformation) {
        DCIDCouponInformation storedInfo;
        if (dCIDCouponInformation == null) {
            // Null input becomes a NO_DATA placeholder, so needsRefresh keeps returning true after
            // it.
            storedInfo = createEmptyCouponInfo();
        } else {
            storedInfo = dCIDCouponInformation;
        }
        // getCouponInfo may load from storage before comparing; an equal value leaves both memory
        // and storage unchanged.
        if (!storedInfo.equals(getCouponInfo())) {
            this.couponInfo = storedInfo;
            // Saves when online, or when the caller passed null so the placeholder is stored; a
            // non-null update made offline stays only in memory.
            if (NetworkState.getInstance().isConnected() || dCIDCouponInformation == null) {
                FileStore fileStore = FileStore.getInstance();
                int nameSeed = StringDecoder.seed();
                String name = StringDecoder.decode(nameSeed * 2 % nameSeed != 0 ? StringTable.decode(8, "") : "", 70);
                int keySeed = StringDecoder.seed();
                fileStore.writeTransformedObject(name, StringDecoder.decode(keySeed * 4 % keySeed == 0 ? "" : StringTable.decode(38, ""), 131), storedInfo);
            }
        }
    }

    /**
     * Missing update date: log and treat as stale. A date in the future is also stale. Otherwise
     * fresh for up to 86,400,000 ms (24 h); for example an update 30 h ago gives 108,000,000 >
     * 86,400,000, so it logs and returns true.
     */
    private boolean isStale() {
        Date updateDate = UserPrefs.getInstance().getUpdateDate();
        boolean z = true;
        if (updateDate == null) {
            int tagSeed = StringDecoder.seed();
            String tag = StringDecoder.decode(tagSeed * 5 % tagSeed != 0 ? StringDecoder.decode("", 70) : "", 147);
            int messageSeed = StringDecoder.seed();
            Logger.logVerbose(tag, StringDecoder.decode(messageSeed * 2 % messageSeed != 0 ? StringTable.decode(70, "") : "", 131));
        } else {
            long time = updateDate.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis < time) {
                return true;
            }
            if (currentTimeMillis - time <= 86400000L) {
                z = false;
            } else {
                int tagSeed = StringDecoder.seed();
                String tag = StringDecoder.decode(tagSeed * 5 % tagSeed == 0 ? "" : StringDecoder.decode("", 7), 1);
                int messageSeed = StringDecoder.seed();
                Logger.logVerbose(tag, StringDecoder.decode(messageSeed * 2 % messageSeed == 0 ? "" : StringDecoder.decode("", 96), 131));
            }
        }
        return z;
    }

    /**
     * Builds a new object on each call, marked NO_DATA so callers treat it as an empty result.
     */
    public DCIDCouponInformation createEmptyCouponInfo() {
        DCIDCouponInformation dCIDCouponInformation = new DCIDCouponInformation();
        dCIDCouponInformation.setVpassErrorType(VpassErrorType.VPASS_ERRORTYPE_NO_DATA);
        return dCIDCouponInformation;
    }

    /**
     * Resets only the coupon field before deleting; serviceInfo stays cached.
     */
    public void clear() {
        this.couponInfo = null;
        FileStore fileStore = FileStore.getInstance();
        int nameSeed = StringTable.seed();
        String name = StringTable.decode(103, nameSeed * 3 % nameSeed == 0 ? "" : StringDecoder.decode("", 101));
        int keySeed = StringTable.seed();
        fileStore.deleteFile(name, StringTable.decode(5, keySeed * 4 % keySeed == 0 ? "" : StringDecoder.decode("", 69)));
    }
}
