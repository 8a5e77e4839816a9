/*
 * Caches a WeeklyDayRecord result and a StoredCardInfo that FileStore persists in files. Each is
 * read lazily on first access and written back by its setter through writeTransformedObject.
 * Freshness checks compare now with a date from UserPrefs plus a day count from CardSettings.
 * isCardInfoReloadRequired uses the stored card info and the refund date; canProceed uses the
 * result's error type and the graph date. setResultInformation turns a null result into a no-data
 * record and persists a real result only while NetworkState reports active.
 */
package app.storage;

import codec.StringDecoder;

import com.ixvano.android.dcard.model.http.apiobjects.DCVpassResultInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCVpassResultInformation.VpassErrorType;
import com.ixvano.android.dcard.model.http.apiobjects.StoredCardInfo;
import com.ixvano.android.dcard.model.http.apiobjects.WeeklyDayRecord;

import java.util.Calendar;
import java.util.Date;

import app.prefs.UserPrefs;
import text.StringTable;
import app.util.FileStore;

public class VpassResultCache {

    private static final VpassResultCache instance = new VpassResultCache();
    /**
     * Null means not loaded yet or cleared, and the getters then read the file again.
     */
    private WeeklyDayRecord resultInformation;
    private StoredCardInfo cardInfo;

    public static VpassResultCache getInstance() {
        return instance;
    }

    // True unless now lies within the configured number of days after the stored date.
    private boolean isResultExpired() {
        boolean result;
        Date lastRefundDate = UserPrefs.getInstance().getLastRefundDate();
        if (lastRefundDate != null) {
            Calendar lastRefundDateCal = Calendar.getInstance();
            lastRefundDateCal.setTime(lastRefundDate);
            Calendar nowDate = Calendar.getInstance();
            // A stored date later than now counts as expired, as does a missing date.
            if (nowDate.compareTo(lastRefundDateCal) < 0) {
                result = true;
            } else {
                // Adds getGraphLimit days to the stored moment, e.g. the 1st at 10:00 with a limit
                // of 7 stays valid until just before the 8th at 10:00. add changes only the
                // Calendar built here, not the stored Date.
                lastRefundDateCal.add(Calendar.DATE, CardSettings.getInstance().getGraphLimit());
                if (nowDate.compareTo(lastRefundDateCal) < 0) {
                    result = false;
                } else {
                    result = true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Applies the same window rule as isResultExpired, measured from the last graph date with the
     * same getGraphLimit day count.
     */
    private boolean isCardInfoExpired() {
        boolean result;
        Date lastGraphDate = UserPrefs.getInstance().getLastGraphDate();
        if (lastGraphDate != null) {
            Calendar lastGraphDateCal = Calendar.getInstance();
            lastGraphDateCal.setTime(lastGraphDate);
            Calendar nowDate = Calendar.getInstance();
            if (nowDate.compareTo(lastGraphDateCal) < 0) {
                result = true;
            } else {
                lastGraphDateCal.add(Calendar.DATE, CardSettings.getInstance().getGraphLimit());
                if (nowDate.compareTo(lastGraphDateCal) < 0) {
                    result = false;
                } else {
                    result = true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Builds a record carrying only the NO_DATA error type; setResultInformation stores it in
     * place of null.
     */
    public static WeeklyDayRecord createNoDataResult() {
        WeeklyDayRecord info = new WeeklyDayRecord();
        info.setVpassErrorType(VpassErrorType.VPASS_ERRORTYPE_NO_DATA);
        return info;
    }

    /**
     * Clears only the in-memory result, not cardInfo, then deletes the stored file named by the
     * decoded key and name.
     */
    public void clearStoredCardInfo() {
        this.resultInformation = null;
        FileStore fileStore = FileStore.getInstance();
        int seed = StringDecoder.seed();
        String fileKey = StringDecoder.decode(seed * 4 % seed == 0 ? ""
                : StringDecoder.decode("", 124), 2223);
        int seed2 = StringDecoder.seed();
        fileStore.deleteFile(fileKey, StringDecoder.decode(seed2 * 3 % seed2 == 0 ? ""
                : StringDecoder.decode("", 92), 6));
    }

    /**
     * Reads the file only while the field is null. A missing file or an object of another type
     * leaves the field null, so the next call reads again.
     */
    public StoredCardInfo getCardInfo() {
        if (this.cardInfo == null) {
            FileStore fileStore = FileStore.getInstance();
            int seed = StringDecoder.seed();
            String fileKey = StringDecoder.decode(seed * 3 % seed == 0 ? ""
                    : StringTable.decode(49, ""), 819);
            int seed2 = StringDecoder.seed();
            Object readObj = fileStore.readAlternateObject(fileKey,
                    StringDecoder.decode(seed2 * 3 % seed2 != 0 ? StringTable.decode(8, "") : "", 39));
            // The instanceof test also rejects null, so no cast is tried on a missing object.
            if (readObj instanceof StoredCardInfo) {
                this.cardInfo = (StoredCardInfo) readObj;
            }
        }
        return this.cardInfo;
    }

    /**
     * Loads the result file lazily in the same way as getCardInfo and ignores anything that is not
     * a WeeklyDayRecord.
     */
    public WeeklyDayRecord getResultInformation() {
        if (this.resultInformation == null) {
            FileStore fileStore = FileStore.getInstance();
            int seed = StringTable.seed();
            String fileKey = StringTable.decode(72,
                    seed * 2 % seed == 0 ? ""
                    : StringDecoder.decode("", 77));
            int seed2 = StringTable.seed();
            Object readObj = fileStore.readAlternateObject(fileKey,
                    StringTable.decode(12,
                    seed2 * 5 % seed2 != 0 ? StringTable.decode(15, "") : ""));
            if (readObj instanceof WeeklyDayRecord) {
                this.resultInformation = (WeeklyDayRecord) readObj;
            }
        }
        return this.resultInformation;
    }

    /**
     * With no stored result, login is reported as not needed.
     */
    public boolean needsLogin() {
        DCVpassResultInformation resultInfo = getResultInformation();
        if (resultInfo != null) {
            return resultInfo.getNeedsLogin();
        }
        return false;
    }

    /**
     * Returns true when there is no result or its error type is OUT_OF_SERVICE, MAINTENANCE or
     * NO_DATA. For any other type it returns true only once the graph-date window has lapsed.
     */
    public boolean canProceed() {
        DCVpassResultInformation resultInfo = getResultInformation();
        if (resultInfo == null) {
            return true;
        }
        if (resultInfo.getVpassErrorType() != VpassErrorType.VPASS_ERRORTYPE_OUT_OF_SERVICE && resultInfo.getVpassErrorType() != VpassErrorType.VPASS_ERRORTYPE_MAINTENANCE && resultInfo.getVpassErrorType() != VpassErrorType.VPASS_ERRORTYPE_NO_DATA) {
            return isCardInfoExpired();
        }
        return true;
    }

    public void clearResultInformation() {
        this.resultInformation = null;
    }

    /**
     * Returns false when there is no result. A missing check result counts as passed just like OK,
     * and every other value fails.
     */
    public boolean isGlobalIdCheckPassed() {
        DCVpassResultInformation resultInfo = getResultInformation();
        if (resultInfo != null) {
            NetworkState.GlobalIdCheckResult checkResult = resultInfo.getGlobalIdCheckResult();
            if (checkResult == null || checkResult == NetworkState.GlobalIdCheckResult.OK) {
                return true;
            }
        }
        return false;
    }

    /**
     * Missing card info always requires a reload; otherwise the refund-date window decides.
     */
    public boolean isCardInfoReloadRequired() {
        if (getCardInfo() == null) {
            return true;
        }
        return isResultExpired();
    }

    public void setCardInfo(StoredCardInfo info) {
        FileStore fileStore = FileStore.getInstance();
        int seed = StringTable.seed();
        int check = seed * 3 % seed;
        // Null deletes the stored file and non-null overwrites it; in both cases the in-memory
        // field ends up equal to info.
        if (info == null) {
            String fileKey = StringTable.decode(3, check == 0 ? "" : StringTable.decode(40, ""));
            int seed2 = StringTable.seed();
            fileStore.deleteFile(fileKey, StringTable.decode(-94, seed2 * 2 % seed2 != 0 ? StringTable.decode(38, "") : ""));
        } else {
            String fileKey = StringTable.decode(5, check == 0 ? "" : StringTable.decode(67, ""));
            int seed2 = StringTable.seed();
            fileStore.writeTransformedObject(fileKey, StringTable.decode(5,
                    seed2 * 5 % seed2 != 0 ? StringTable.decode(101, "")
                    : ""), info);
        }
        this.cardInfo = info;
    }

    // A missing result is stored as "no data"; a given result is stored while the state is active.
    public void setResultInformation(WeeklyDayRecord info) {
        WeeklyDayRecord storedInfo;
        if (info == null) {
            storedInfo = createNoDataResult();
        } else {
            storedInfo = info;
        }
        // When the state is inactive and info is non-null, neither the field nor the file changes.
        // A null info is always stored, e.g. passing null while inactive still writes a NO_DATA
        // record.
        if (NetworkState.getInstance().isActive() || info == null) {
            this.resultInformation = storedInfo;
            FileStore fileStore = FileStore.getInstance();
            int seed = StringTable.seed();
            String fileKey = StringTable.decode(-27,
                    seed * 4 % seed == 0 ? "" : StringTable.decode(55, ""));
            int seed2 = StringTable.seed();
            fileStore.writeTransformedObject(fileKey, StringTable.decode(120,
                    seed2 * 2 % seed2 != 0
                    ? StringTable.decode(43, "")
                    : ""), storedInfo);
        }
    }
}
