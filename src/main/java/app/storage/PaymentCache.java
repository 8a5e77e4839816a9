/*
 * Caches two payment-related values, service info and annual information, in a singleton, and
 * loads each from FileStore the first time it finds the field null. The setters write through to
 * storage under their own rules: service info is written or deleted, while annual info is saved
 * only when it changed and either the network is connected or a placeholder is being stored.
 * needsRefresh and isMissingOrStale decide whether fresh data is needed, using the cached error
 * type and dates read from UserPrefs with a one-day window. clear removes the annual info from
 * memory and deletes a file; service info is left as it is.
 */
package app.storage;

import com.ixvano.android.dcard.model.http.apiobjects.DCPaymentAnnualInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCVpassResultInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCVpassResultInformation.VpassErrorType;
import com.ixvano.android.dcard.model.http.apiobjects.PaymentServiceInfo;

import java.util.Date;

import app.seedsource.StringTable;
import app.textfiller.StringDecoder;
import app.util.FileStore;
import app.prefs.UserPrefs;
import app.util.Logger;

public class PaymentCache {
    private static final PaymentCache instance = new PaymentCache();
    /**
     * Null until loaded or set; once setPaymentAnnualInfo runs it holds either a real value or a
     * NO_DATA placeholder.
     */
    private DCPaymentAnnualInformation paymentAnnualInfo;
    /**
     * Only getServiceInfo and setServiceInfo touch this; null makes the getter read storage again.
     */
    private PaymentServiceInfo serviceInfo;

    public static PaymentCache getInstance() {
        return instance;
    }

    private PaymentCache() {
        this.paymentAnnualInfo = null;
        this.serviceInfo = null;
    }

    public PaymentServiceInfo getServiceInfo() {
        if (this.serviceInfo == null) {
            FileStore fileStore = FileStore.getInstance();
            // storage name and key are decoded at runtime
            int nameSeed = StringTable.seed();
            String name = StringTable.decode(123, nameSeed * 4 % nameSeed != 0 ? StringTable.decode(45, "") : "");
            int keySeed = StringTable.seed();
            Object readAlternateObject = fileStore.readAlternateObject(name, StringTable.decode(5, keySeed * 4 % keySeed != 0 ? StringDecoder.decode("", 54) : ""));
            // A wrong type or a missing entry keeps the field null, so storage is read again on
            // the next call.
            if (readAlternateObject instanceof PaymentServiceInfo) {
                this.serviceInfo = (PaymentServiceInfo) readAlternateObject;
            }
        }
        return this.serviceInfo;
    }

    public DCPaymentAnnualInformation getPaymentAnnualInfo() {
        if (this.paymentAnnualInfo == null) {
            FileStore fileStore = FileStore.getInstance();
            int nameSeed = StringTable.seed();
            String name = StringTable.decode(54, nameSeed * 2 % nameSeed == 0 ? "" : StringTable.decode(13, ""));
            int keySeed = StringTable.seed();
            Object readAlternateObject = fileStore.readAlternateObject(name, StringTable.decode(1677, keySeed * 4 % keySeed != 0 ? StringTable.decode(48, "") : ""));
            if (readAlternateObject instanceof DCPaymentAnnualInformation) {
                this.paymentAnnualInfo = (DCPaymentAnnualInformation) readAlternateObject;
            }
        }
        return this.paymentAnnualInfo;
    }

    /**
     * Drops only the memory copy; the next getter call reloads whatever is still stored.
     */
    public void clearPaymentAnnualInfo() {
        this.paymentAnnualInfo = null;
    }

    /**
     * True when nothing is cached or the result carries OUT_OF_SERVICE, MAINTENANCE or NO_DATA, so
     * a placeholder from createEmptyInfo always asks for a refresh; otherwise isUpdateDue decides.
     */
    public boolean needsRefresh() {
        DCVpassResultInformation paymentAnnualInfo = getPaymentAnnualInfo();
        if (paymentAnnualInfo == null) {
            return true;
        }
        if (paymentAnnualInfo.getVpassErrorType() == VpassErrorType.VPASS_ERRORTYPE_OUT_OF_SERVICE || paymentAnnualInfo.getVpassErrorType() == VpassErrorType.VPASS_ERRORTYPE_MAINTENANCE || paymentAnnualInfo.getVpassErrorType() == VpassErrorType.VPASS_ERRORTYPE_NO_DATA) {
            return true;
        }
        return isUpdateDue();
    }

    /**
     * True when no service info is available or isStale finds the last backup date missing, in the
     * future or more than a day old.
     */
    public boolean isMissingOrStale() {
        return getServiceInfo() == null || isStale();
    }

    public boolean isLoginRequired() {
        DCPaymentAnnualInformation paymentAnnualInfo = getPaymentAnnualInfo();
        // With nothing cached or stored, no login is reported as needed.
        return paymentAnnualInfo != null ? paymentAnnualInfo.getNeedsLogin() : false;
    }

    /**
     * Null deletes the stored entry and a value is written to storage; in both cases the field is
     * set afterwards, so after a null the next getServiceInfo goes back to storage.
     */
    public void setServiceInfo(PaymentServiceInfo serviceInfo) {
        FileStore instance = FileStore.getInstance();
        int nameSeed = StringDecoder.seed();
        int nameCheck = nameSeed * 5 % nameSeed;
        if (serviceInfo == null) {
            String name = StringDecoder.decode(nameCheck == 0 ? "" : StringTable.decode(30, ""), 144);
            int keySeed = StringDecoder.seed();
            instance.deleteFile(name, StringDecoder.decode(keySeed * 2 % keySeed == 0 ? "" : StringTable.decode(119, ""), 107));
        } else {
            String name = StringDecoder.decode(nameCheck != 0 ? StringTable.decode(75, "") : "", 15);
            int keySeed = StringDecoder.seed();
            instance.writeTransformedObject(name, StringDecoder.decode(keySeed * 5 % keySeed == 0 ? "" : StringTable.decode(10, ""), 4), serviceInfo);
        }
        this.serviceInfo = serviceInfo;
    }

    public void setPaymentAnnualInfo(DCPaymentAnnualInformation dCPaymentAnnualInformation) {
        DCPaymentAnnualInformation storedInfo;
        if (dCPaymentAnnualInformation == null) {
            // Null input becomes a NO_DATA placeholder, so the field is never set to null here and
            // needsRefresh keeps returning true.
            storedInfo = createEmptyInfo();
        } else {
            storedInfo = dCPaymentAnnualInformation;
        }
        // getPaymentAnnualInfo may load from storage first, so an empty cache compares against the
        // stored value; an equal value causes no update and no write.
        if (!storedInfo.equals(getPaymentAnnualInfo())) {
            this.paymentAnnualInfo = storedInfo;
            // Writes when online, or when the caller passed null so the placeholder is saved; a
            // non-null update made offline stays only in memory.
            if (NetworkState.getInstance().isConnected() || dCPaymentAnnualInformation == null) {
                FileStore fileStore = FileStore.getInstance();
                int nameSeed = StringDecoder.seed();
                String name = StringDecoder.decode(nameSeed * 3 % nameSeed != 0 ? StringTable.decode(20, "") : "", -58);
                int keySeed = StringDecoder.seed();
                fileStore.writeTransformedObject(name, StringDecoder.decode(keySeed * 3 % keySeed == 0 ? "" : StringTable.decode(119, ""), 124), storedInfo);
            }
        }
    }

    /**
     * Fresh only if the last backup lies between now and 86,400,000 ms (24 h) ago; for example a
     * backup 25 h ago gives 90,000,000 > 86,400,000, so the data is stale.
     */
    private boolean isStale() {
        Date lastBackupDate = UserPrefs.getInstance().getLastBackupDate();
        if (lastBackupDate != null) {
            long time = lastBackupDate.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= time && currentTimeMillis - time <= 86400000L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the end date is missing (after logging), or in the future, or more than 24
     * h past (after logging); for example an end date 2 h ago gives 7,200,000 ≤ 86,400,000, so the
     * result is false.
     */
    private boolean isUpdateDue() {
        Date endDate = UserPrefs.getInstance().getEndDate();
        boolean z = true;
        if (endDate == null) {
            int tagSeed = StringDecoder.seed();
            String tag = StringDecoder.decode(tagSeed * 2 % tagSeed != 0 ? StringTable.decode(20, "") : "", 62);
            int messageSeed = StringDecoder.seed();
            Logger.logVerbose(tag, StringDecoder.decode(messageSeed * 5 % messageSeed == 0 ? "" : StringDecoder.decode("", 3), 88));
        } else {
            long time = endDate.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis < time) {
                return true;
            }
            if (currentTimeMillis - time <= 86400000L) {
                z = false;
            } else {
                int tagSeed = StringDecoder.seed();
                String tag = StringDecoder.decode(tagSeed * 2 % tagSeed != 0 ? StringDecoder.decode("", 71) : "", 4);
                int messageSeed = StringDecoder.seed();
                Logger.logVerbose(tag, StringDecoder.decode(messageSeed * 2 % messageSeed == 0 ? "" : StringDecoder.decode("", 45), 37));
            }
        }
        return z;
    }

    /**
     * Builds a new object on each call, marked NO_DATA so callers treat it as an empty result.
     */
    public DCPaymentAnnualInformation createEmptyInfo() {
        DCPaymentAnnualInformation dCPaymentAnnualInformation = new DCPaymentAnnualInformation();
        dCPaymentAnnualInformation.setVpassErrorType(VpassErrorType.VPASS_ERRORTYPE_NO_DATA);
        return dCPaymentAnnualInformation;
    }

    /**
     * Unlike clearPaymentAnnualInfo, this also calls deleteFile; serviceInfo stays cached.
     */
    public void clear() {
        this.paymentAnnualInfo = null;
        FileStore fileStore = FileStore.getInstance();
        int nameSeed = StringDecoder.seed();
        String name = StringDecoder.decode(nameSeed * 3 % nameSeed != 0 ? StringTable.decode(69, "") : "", 56);
        int keySeed = StringDecoder.seed();
        fileStore.deleteFile(name, StringDecoder.decode(keySeed * 3 % keySeed != 0 ? StringDecoder.decode("", 44) : "", 135));
    }
}
