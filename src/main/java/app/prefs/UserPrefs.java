/*
 * Keeps one process-wide, in-memory copy of user and app settings that is backed by the app's
 * SharedPreferences, and exposes it through a single instance built eagerly. The private
 * constructor reads each stored value once, during class initialization, and substitutes a fixed
 * default or a resource string when a key is absent. After that, most getters return the cached
 * fields. Most setters update the field first and then write the same value through a
 * SharedPreferences editor with apply(). Dates are kept as epoch milliseconds and copied on the
 * way in and out. Several lists are kept as JSON array text that the add, remove and get methods
 * parse again on every call.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.dcard.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.util.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONException;

import TextFiller.StringDecoder;
import SeedSource.StringTable;

/**
 * Single shared holder of settings, reached only through getInstance() because the constructor is
 * private. Its fields mirror stored values. They are refreshed from storage only by the
 * constructor and by the few getters that read preferences again (the cached number and address,
 * email, nickname and device token). Setters change the fields directly.
 */
public class UserPrefs {

    // Declared before the instance so the constructor can use them as defaults
    public static final String defaultCallCenterNumberGold = DCardApplication.getAppContext()
            .getString(R.string.default_callcenter_number_gold);
    /**
     * This resource lookup runs during class initialization, so the application context must
     * already be available the first time UserPrefs is touched. The value is the load-time default
     * for regularCallCenter and the fallback that getRegularCallCenter2 returns when the stored
     * string is empty.
     */
    public static final String defaultCallCenterNumberRegular = DCardApplication.getAppContext()
            .getString(R.string.default_callcenter_number_regular);

    /**
     * Assigned exactly once, in the static initializer below. The JVM runs that block under its
     * class-initialization lock, so every thread sees the same fully built instance without any
     * extra locking.
     */
    private static final UserPrefs instance;
    static {
        UserPrefs userPrefs;
        // Building the instance here runs the whole preference load on whichever thread first
        // touches the class. If the constructor throws, class initialization fails and later uses
        // of UserPrefs raise NoClassDefFoundError instead of retrying the load.
        userPrefs = new UserPrefs();
        instance = userPrefs;
    }

    /**
     * The constructor does not load this field. getCachedNumber overwrites it from preferences on
     * every call, so it only holds the value most recently read or set.
     */
    private String cachedNumber;
    /**
     * Handled like cachedNumber: only getCachedAddress and setCachedAddress assign it, and the
     * constructor never loads it.
     */
    private String cachedAddress;
    private int launchCount;
    private long timestamp;
    private boolean enabled;
    private boolean pushEnabled;
    private boolean debugMode;
    private String token;
    private long lastSyncTime;
    private boolean loggedIn;
    private String savedString;
    private boolean tutorialShown;
    private String nickname;
    private String email;
    /**
     * Date fields such as this one are null when nothing is stored. The constructor rebuilds them
     * from epoch milliseconds, and every Date setter keeps its own copy rather than the caller's
     * object.
     */
    private Date createdDate;
    private Date expiryDate;
    private boolean agreedTerms;
    private int cardCount;
    private Date birthDate;
    private Date registeredDate;
    private Date lastLoginDate;
    private Date lastPaymentDate;
    private Date nextBillingDate;
    private Date expiredDate;
    private Date lastCheckDate;
    private Date reminderDate;
    private String lastSessionId;
    private Date lastViewDate;
    private Date lastUpdateDate;
    private Date lastDownloadDate;
    private boolean pinEnabled;
    private boolean autoSync;
    private long totalBytes;
    /**
     * Raw JSON array text. getCards parses it again on each call, and clearRecentCards sets it
     * back to null.
     */
    private String recentCardsJson;
    private boolean notificationEnabled;
    private boolean locationEnabled;
    private boolean cameraEnabled;
    private boolean biometricEnabled;
    private String dialogTitle;
    private String dialogMessage;
    private String okLabel;
    private boolean flagShown;
    /**
     * JSON array text of strings kept free of duplicates by addFavorite. removeFavorite,
     * clearFavorites and getFavorites each work from this text rather than from a parsed list held
     * in memory.
     */
    private String favoriteList;
    /**
     * Same scheme as favoriteList, driven by addHistory, removeHistory, clearHistory and
     * getHistory.
     */
    private String historyList;
    private int retryCount;
    private int pendingCount;
    private int refreshInterval;
    private long lastSeenTime;
    /**
     * JSON array text kept by addNotification and removeNotification. getNotifications hands out a
     * newly parsed copy.
     */
    private String notificationsJson;
    private String bookmarksJson;
    private int sortOrder;
    private Date startDate;
    private Date endDate;
    private Date updateDate;
    private String tagsJson;
    private boolean legacyMode;
    private String cartJson;
    /**
     * JSON array text of blocked entries. getBlockedList decodes it, hasBlockedItem searches the
     * decoded list, and addBlockedItem and removeBlocked edit it.
     */
    private String blockedJson;
    private boolean verified;
    private boolean testMode;
    private String welcomeText;
    private String campaignUrl;
    /**
     * The constructor sets this to true, and only setInitialized changes it afterwards. It is
     * never written to preferences, so each class initialization starts at true.
     */
    private boolean initialized;
    /**
     * Memory-only flag. It starts false at every class initialization, and setServiceDown does not
     * persist it.
     */
    private boolean serviceDown;
    private int pageSize;
    private int timeoutSec;
    private int cacheLimit;
    private int errorCount;
    private Date lastAccessDate;
    private Date lastNotifiedDate;
    private Date lastSyncDate;
    private boolean rememberMe;
    private boolean guestMode;
    private boolean adShown;
    private int sessionCount;
    private int loginAttempts;
    private String helpGraphText;
    private String helpGraphBrgText;
    private Date lastGraphDate;
    private String selectedCard;
    private boolean detailExpanded;
    /**
     * Falls back to defaultCallCenterNumberGold when no value is stored. At load time it is
     * therefore never null, even for a fresh install.
     */
    private String callCenterNumber;
    private String regularCallCenter;
    private int displayMode;
    private Date retentionDate;
    private Date lastUsedDate;
    private Date cutoffDate;
    private Date reviewDate;
    private boolean confirmed;
    private Date lastPurchaseDate;
    private Date lastRefundDate;
    private Date lastBackupDate;
    private Date lastRestoreDate;
    private boolean autoLogin;
    private boolean premiumUser;
    private String paymentDetailHelp;
    private int pollingInterval;
    private Date lastPollDate;
    private boolean subscribed;
    private int maxRows;
    private int pageLimit;
    private String annualPaymentHelp;
    private String currentCardAreaHelp;
    private Date sessionDate;
    private boolean proxyEnabled;
    /**
     * Read through SharedPrefs.getString rather than the preferences object used for every other
     * field. getDeviceToken reloads it lazily while it is null.
     */
    private String deviceToken;
    private boolean autoRenew;
    private boolean hasPin;
    /**
     * Persisted only when nonzero; setLastActivityTime skips the write for 0.
     */
    private long lastActivityTime;
    private boolean debugLog;
    private boolean offlineMode;

    /**
     * Loads each persisted field from its own key. The typed getter receives the default used when
     * the key is absent: false or 0 for most values, null for most strings, and a resource string
     * or a specific number for the rest. Booleans default to false except enabled, pushEnabled,
     * locationEnabled and legacyMode, which default to true. If a key holds a value of a different
     * type, the typed SharedPreferences getter throws ClassCastException, and here that would
     * abort class initialization.
     */
    private UserPrefs() {
        SharedPreferences preferences = SharedPrefs.getPreferences();
        int seed = StringDecoder.seed();
        // Each key is built at run time by a StringDecoder call with a freshly fetched seed. A
        // setter must produce exactly the same key string as its read here, or a value it saves
        // will not be found on the next start.
        this.launchCount = preferences.getInt(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 120) : "", 437), 0);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.timestamp = preferences.getLong(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 58), -12), 0L);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.enabled = preferences.getBoolean(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(83, ""), -69), true);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.pushEnabled = preferences.getBoolean(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(9, "") : "", 5), true);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.debugMode = preferences.getBoolean(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(8, ""), 5), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.token = preferences.getString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(22, ""), 177), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.lastSyncTime = preferences.getLong(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(72, "") : "", 3), 0L);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.loggedIn = preferences.getBoolean(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(93, "") : "", -32), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.savedString = preferences.getString(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 125) : "", 1159), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.tutorialShown = preferences.getBoolean(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(42, "") : "", 15), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.nickname = preferences.getString(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(22, "") : "", 1), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.email = preferences.getString(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(9, "") : "", -24), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        // Long.MIN_VALUE marks "absent" because 0 is a valid timestamp (the epoch itself). For
        // example, a stored 86400000 becomes a Date one day after the epoch. A missing key returns
        // Long.MIN_VALUE and leaves the field null.
        long timeInMillis = preferences.getLong(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 80), 6), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.createdDate = new Date(timeInMillis);
        } else {
            this.createdDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(21, ""), 4), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.expiryDate = new Date(timeInMillis);
        } else {
            this.expiryDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.agreedTerms = preferences.getBoolean(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 32) : "", 4), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.cardCount = preferences.getInt(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 10), 957), 0);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 120) : "", 41), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.birthDate = new Date(timeInMillis);
        } else {
            this.birthDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 33), 57), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.registeredDate = new Date(timeInMillis);
        } else {
            this.registeredDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 11) : "", 39), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastLoginDate = new Date(timeInMillis);
        } else {
            this.lastLoginDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 51) : "", 377), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastPaymentDate = new Date(timeInMillis);
        } else {
            this.lastPaymentDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 126), 3), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.nextBillingDate = new Date(timeInMillis);
        } else {
            this.nextBillingDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(115, ""), 33), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.expiredDate = new Date(timeInMillis);
        } else {
            this.expiredDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(98, ""), 29), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastCheckDate = new Date(timeInMillis);
        } else {
            this.lastCheckDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(89, "") : "", 114), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.reminderDate = new Date(timeInMillis);
        } else {
            this.reminderDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.lastSessionId = preferences.getString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 2), 101), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 107) : "", 96), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastViewDate = new Date(timeInMillis);
        } else {
            this.lastViewDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 105) : "", -77), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastUpdateDate = new Date(timeInMillis);
        } else {
            this.lastUpdateDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(22, ""), 70), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastDownloadDate = new Date(timeInMillis);
        } else {
            this.lastDownloadDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.pinEnabled = preferences.getBoolean(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(116, "") : "", 5), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.autoSync = preferences.getBoolean(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(67, "") : "", 57), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.totalBytes = preferences.getLong(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(40, ""), 129), 0L);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.recentCardsJson = preferences.getString(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(32, "") : "", 33), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.notificationEnabled = preferences.getBoolean(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(1, ""), 187), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.locationEnabled = preferences.getBoolean(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 97) : "", 1053), true);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.cameraEnabled = preferences.getBoolean(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 96) : "", 129), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.biometricEnabled = preferences.getBoolean(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 4) : "", 63), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        // Resource strings are resolved at load time and used only while the key is absent. Once a
        // setter has stored text, that text wins over the resource on later starts.
        this.dialogTitle = preferences.getString(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(103, "") : "", 1989),
                DCardApplication.getAppContext().getString(R.string.dcard_dialog_title_notification));
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.dialogMessage = preferences.getString(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 98), 6),
                DCardApplication.getAppContext().getString(R.string.ssl_invalidation_dialog_message_e99_012));
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.okLabel = preferences.getString(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(21, "") : "", 2337),
                DCardApplication.getAppContext().getString(R.string.ok));
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.flagShown = preferences.getBoolean(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(36, ""), 56), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.favoriteList = preferences.getString(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 62), 177), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.historyList = preferences.getString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(17, ""), -13), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.retryCount = preferences.getInt(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 97) : "", 148), 0);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.pendingCount = preferences.getInt(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(11, "") : "", -60), 0);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.refreshInterval = preferences.getInt(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 63), -28), 0);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.lastSeenTime = preferences.getLong(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 10), 66), 0L);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.notificationsJson = preferences.getString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 110), -34), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.bookmarksJson = preferences.getString(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(46, ""), 4), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.sortOrder = preferences.getInt(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 116), 83), 0);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 32), -37), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.startDate = new Date(timeInMillis);
        } else {
            this.startDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 66) : "", 84), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.endDate = new Date(timeInMillis);
        } else {
            this.endDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 2), 2867), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.updateDate = new Date(timeInMillis);
        } else {
            this.updateDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.tagsJson = preferences.getString(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 91), 2695), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.legacyMode = preferences.getBoolean(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 41), 6), true);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.cartJson = preferences.getString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(70, ""), 3), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.blockedJson = preferences.getString(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(44, "") : "", 429), null);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.verified = preferences.getBoolean(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(106, ""), 5), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.testMode = preferences.getBoolean(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 78) : "", 3), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        // The default is an empty string rather than null, so on first start callers get a
        // non-null welcome text.
        this.welcomeText = preferences.getString(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(58, ""), 20), "");
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.campaignUrl = preferences.getString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(49, ""), 6),
                DCardApplication.getAppContext().getString(R.string.url_app_campaign_entry));
        // These two are not read from storage. Whatever setInitialized or setServiceDown did in an
        // earlier process, each class initialization starts with initialized true and serviceDown
        // false.
        this.initialized = true;
        this.serviceDown = false;
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        // Integer defaults differ per key: 5 here, 10 and 14 in the next two reads. They apply
        // only while nothing is stored; a stored 0 comes back as 0 and is not replaced by the
        // default.
        this.pageSize = preferences.getInt(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 47), 1767), 5);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.timeoutSec = preferences.getInt(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 70), 3111), 10);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.cacheLimit = preferences.getInt(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(105, ""), -65), 14);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.errorCount = preferences.getInt(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(41, ""), 51), 0);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 14) : "", 176), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastAccessDate = new Date(timeInMillis);
        } else {
            this.lastAccessDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(121, ""), 5), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastNotifiedDate = new Date(timeInMillis);
        } else {
            this.lastNotifiedDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(76, ""), 5), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastSyncDate = new Date(timeInMillis);
        } else {
            this.lastSyncDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.rememberMe = preferences.getBoolean(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(78, ""), 28), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.guestMode = preferences.getBoolean(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 2), 4), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.adShown = preferences.getBoolean(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(124, ""), 4), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        // Both sessionCount and loginAttempts start at 1, not 0, when nothing has been stored yet.
        this.sessionCount = preferences.getInt(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(76, "") : "", 93), 1);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.loginAttempts = preferences.getInt(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 125) : "", 6), 1);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.helpGraphText = preferences.getString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(115, ""), 6),
                DCardApplication.getAppContext().getString(R.string.modal_home_graph_help));
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.helpGraphBrgText = preferences.getString(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 87) : "", 6),
                DCardApplication.getAppContext().getString(R.string.modal_home_graph_help_brg));
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 54) : "", 3), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastGraphDate = new Date(timeInMillis);
        } else {
            this.lastGraphDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        // An empty-string default, so getSelectedCard returns "" rather than null on first start.
        this.selectedCard = preferences.getString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(18, ""), 5), "");
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.detailExpanded = preferences.getBoolean(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(46, "") : "", 120), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        // Both call-center numbers fall back to the static resource strings created before the
        // instance. Had the instance been built first, these defaults would have been null.
        this.callCenterNumber = preferences.getString(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(61, "") : "", -16), defaultCallCenterNumberGold);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.regularCallCenter = preferences.getString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(63, ""), 2), defaultCallCenterNumberRegular);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        // Defaults to 2 when absent. pollingInterval, maxRows and pageLimit below likewise use 3,
        // 1 and 30.
        this.displayMode = preferences.getInt(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 70), 4), 2);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 122), 65), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.retentionDate = new Date(timeInMillis);
        } else {
            this.retentionDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(119, "") : "", 72), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastUsedDate = new Date(timeInMillis);
        } else {
            this.lastUsedDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(125, ""), 5), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.cutoffDate = new Date(timeInMillis);
        } else {
            this.cutoffDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(119, ""), 135), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.reviewDate = new Date(timeInMillis);
        } else {
            this.reviewDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.confirmed = preferences.getBoolean(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(83, "") : "", 6), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 122), 42), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastPurchaseDate = new Date(timeInMillis);
        } else {
            this.lastPurchaseDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 100), 6), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastRefundDate = new Date(timeInMillis);
        } else {
            this.lastRefundDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 69), 111), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastBackupDate = new Date(timeInMillis);
        } else {
            this.lastBackupDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(114, ""), 45), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastRestoreDate = new Date(timeInMillis);
        } else {
            this.lastRestoreDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.autoLogin = preferences.getBoolean(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 97) : "", 52), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.premiumUser = preferences.getBoolean(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(101, "") : "", -9), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.paymentDetailHelp = preferences.getString(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 68) : "", 713),
                DCardApplication.getAppContext().getString(R.string.modal_last_update_payment_detail_help));
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.pollingInterval = preferences.getInt(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 8) : "", 119), 3);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 84), -41), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.lastPollDate = new Date(timeInMillis);
        } else {
            this.lastPollDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.subscribed = preferences.getBoolean(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 60) : "", 4), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.maxRows = preferences.getInt(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(90, ""), 129), 1);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.pageLimit = preferences.getInt(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(111, ""), 6), 30);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.annualPaymentHelp = preferences.getString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(84, ""), -56),
                DCardApplication.getAppContext().getString(R.string.modal_annual_payment_detail_help));
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.currentCardAreaHelp = preferences.getString(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(92, ""), 3),
                DCardApplication.getAppContext().getString(R.string.modal_current_card_payment_area_help));
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        timeInMillis = preferences.getLong(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 107), 3), Long.MIN_VALUE);
        if (timeInMillis != Long.MIN_VALUE) {
            this.sessionDate = new Date(timeInMillis);
        } else {
            this.sessionDate = null;
        }
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.proxyEnabled = preferences.getBoolean(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(15, ""), 41), false);
        seed = StringDecoder.seed();
        // Unlike the other reads, this goes through SharedPrefs.getString without a default
        // argument, and no preferences object is fetched for it. What an absent key yields depends
        // on that helper, and getDeviceToken rereads it whenever the field is still null.
        this.deviceToken = SharedPrefs.getString(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(91, ""), 3));
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.autoRenew = preferences.getBoolean(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(24, "") : "", 153), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.hasPin = preferences.getBoolean(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(122, ""), 1403), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.lastActivityTime = preferences.getLong(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(71, ""), 35), 0L);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.debugLog = preferences.getBoolean(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(54, "") : "", 43), false);
        preferences = SharedPrefs.getPreferences();
        seed = StringDecoder.seed();
        this.offlineMode = preferences.getBoolean(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(23, ""), 179), false);
    }

    /**
     * Decodes blockedJson into a new list on every call. Null text gives an empty list. Malformed
     * text also gives an empty list, because the JSONArray constructor throws before any element
     * is added. Elements are converted with toString, so a stored number 5 comes back as the
     * string "5".
     */
    private List<String> getBlockedList() {
        ArrayList<String> arrayList = new ArrayList<String>();
        try {
            JSONArray jsonArray;
            if (this.blockedJson != null) {
                jsonArray = new JSONArray(this.blockedJson);
            } else {
                jsonArray = new JSONArray();
            }
            for (int i = 0; i < jsonArray.length(); ++i) {
                arrayList.add(jsonArray.get(i).toString());
            }
        } catch (JSONException ex) {
        }
        return arrayList;
    }

    /**
     * Returns the instance built during class initialization; calling it never reloads
     * preferences.
     */
    public static UserPrefs getInstance() {
        return UserPrefs.instance;
    }

    public boolean getNotificationEnabled() {
        return this.notificationEnabled;
    }

    public String getPaymentDetailHelp() {
        return this.paymentDetailHelp;
    }

    /**
     * Stores a copy so that later changes to the caller's Date cannot alter the cached value. It
     * then writes the epoch milliseconds, or calls remove when the argument is null. The field
     * changes before the write, so getBirthDate shows the new value even while apply() is still
     * writing.
     */
    public void setBirthDate(final Date birthDate) {
        if (birthDate != null) {
            this.birthDate = new Date(birthDate.getTime());
        } else {
            this.birthDate = null;
        }
        // apply() updates the in-memory SharedPreferences at once and writes to disk in the
        // background. No result or failure comes back to this method.
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.birthDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(117, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 12)), this.birthDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(-25, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 75)));
        }
        editor.apply();
    }

    /**
     * No range check is made, so 0 or a negative value is kept and written exactly as given.
     */
    public void setPageLimit(final int pageLimit) {
        this.pageLimit = pageLimit;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putInt(StringTable.decode(113, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 31)), this.pageLimit).apply();
    }

    /**
     * Returns a copy, so a caller running setTime on the result cannot change the cached date.
     * Null means no date is held.
     */
    public Date getLastSyncDate() {
        if (this.lastSyncDate != null) {
            return new Date(this.lastSyncDate.getTime());
        }
        return null;
    }

    public Date getReviewDate() {
        if (this.reviewDate != null) {
            return new Date(this.reviewDate.getTime());
        }
        return null;
    }

    /**
     * Writes straight to preferences and leaves the lastSessionId field as the constructor loaded
     * it.
     */
    public void saveSessionId(final String s) {
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putString(StringTable.decode(17, seed * 4 % seed == 0 ? "" : StringTable.decode(20, "")), s).apply();
    }

    /**
     * Same copy-then-persist scheme as the other Date setters. Null clears the field and turns the
     * write into an editor.remove call.
     */
    public void setLastViewDate(final Date lastViewDate) {
        if (lastViewDate != null) {
            this.lastViewDate = new Date(lastViewDate.getTime());
        } else {
            this.lastViewDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastViewDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(208, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 113)), this.lastViewDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(129, seed * 5 % seed == 0 ? "" : StringTable.decode(96, "")));
        }
        editor.apply();
    }

    /**
     * Returns 2 when nothing was stored before the instance was built.
     */
    public int getDisplayMode() {
        return this.displayMode;
    }

    public Date getCutoffDate() {
        if (this.cutoffDate != null) {
            return new Date(this.cutoffDate.getTime());
        }
        return null;
    }

    /**
     * For example, a Date 1500 ms after the epoch is written as the long 1500. The constructor's
     * Long.MIN_VALUE check then treats it as present and rebuilds new Date(1500).
     */
    public void setLastPaymentDate(final Date lastPaymentDate) {
        if (lastPaymentDate != null) {
            this.lastPaymentDate = new Date(lastPaymentDate.getTime());
        } else {
            this.lastPaymentDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastPaymentDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(2601, seed * 2 % seed != 0 ? StringTable.decode(24, "") : ""), this.lastPaymentDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(-7, seed * 2 % seed != 0 ? StringDecoder.decode("", 66) : ""));
        }
        editor.apply();
    }

    /**
     * A null argument leaves the field null in memory. putString with a null value acts as a
     * remove in SharedPreferences, so storage then holds nothing for this entry, and the
     * constructor's resource default applies to that absent key.
     */
    public void setCurrentCardAreaHelp(final String currentCardAreaHelp) {
        this.currentCardAreaHelp = currentCardAreaHelp;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putString(StringTable.decode(205, seed * 3 % seed != 0 ? StringTable.decode(83, "") : ""), this.currentCardAreaHelp).apply();
    }

    /**
     * Hands out a fresh copy or null, like the other Date getters.
     */
    public Date getExpiredDate() {
        return (this.expiredDate != null) ? new Date(this.expiredDate.getTime()) : null;
    }

    public Date getLastUsedDate() {
        if (this.lastUsedDate != null) {
            return new Date(this.lastUsedDate.getTime());
        }
        return null;
    }

    /**
     * Appends s only if no existing element has the same string form, so adding "a" twice still
     * leaves ["a"]. If the stored text is malformed, the JSONArray constructor throws, the
     * exception is swallowed, and neither the field nor storage changes.
     */
    public void addFavorite(final String s) {
        try {
            JSONArray jsonArray;
            if (this.favoriteList != null) {
                jsonArray = new JSONArray(this.favoriteList);
            } else {
                jsonArray = new JSONArray();
            }
            // Linear scan over the stored entries. The early return for a duplicate also skips the
            // preferences write.
            for (int i = 0; i < jsonArray.length(); ++i) {
                if (jsonArray.get(i).toString().equals(s)) {
                    return;
                }
            }
            jsonArray.put(s);
            this.favoriteList = jsonArray.toString();
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int seed = StringDecoder.seed();
            editor.putString(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 73) : "", 663), this.favoriteList).apply();
        } catch (JSONException ex) {
        }
    }

    /**
     * The argument is stored as given. A null value goes to putString, which removes the entry,
     * while the field holds null until the next load.
     */
    public void setSelectedCard(final String selectedCard) {
        this.selectedCard = selectedCard;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(118, ""), 39), selectedCard).apply();
    }

    /**
     * Returns true when nothing was stored, because that is the constructor's default for this
     * flag.
     */
    public boolean getLocationEnabled() {
        return this.locationEnabled;
    }

    /**
     * Returns a copy or null, like the other Date getters.
     */
    public Date getRetentionDate() {
        if (this.retentionDate != null) {
            return new Date(this.retentionDate.getTime());
        }
        return null;
    }

    /**
     * Copies the argument before keeping it. A null argument makes the write an editor.remove, and
     * the field becomes null as well.
     */
    public void setLastPurchaseDate(final Date lastPurchaseDate) {
        if (lastPurchaseDate != null) {
            this.lastPurchaseDate = new Date(lastPurchaseDate.getTime());
        } else {
            this.lastPurchaseDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastPurchaseDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(6, seed * 5 % seed == 0 ? "" : StringTable.decode(114, "")), this.lastPurchaseDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(4, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 89)));
        }
        editor.apply();
    }

    /**
     * A null or empty list clears the tags: value stays null, the field becomes null, and the
     * write turns into a remove. Otherwise the elements are copied in iteration order; for
     * example, ["x", "y"] is stored as the text ["x","y"]. getTags returns an empty list for the
     * null case, so clearing and storing an empty list look the same to readers.
     */
    public void setTags(final List<String> list) {
        String value = null;
        if (list != null && list.size() > 0) {
            final JSONArray jsonArray = new JSONArray();
            final Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                jsonArray.put(iterator.next());
            }
            value = jsonArray.toString();
        }
        this.tagsJson = value;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.tagsJson != null) {
            int seed = StringTable.seed();
            editor.putString(StringTable.decode(2583, seed * 4 % seed != 0 ? StringDecoder.decode("", 27) : ""), this.tagsJson);
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(48, seed * 2 % seed != 0 ? StringDecoder.decode("", 77) : ""));
        }
        editor.apply();
    }

    /**
     * Returns the last value set in memory, including a 0 that was never persisted.
     */
    public long getLastActivityTime() {
        return this.lastActivityTime;
    }

    /**
     * Rereads preferences on every call and assigns the result to the field as a side effect. A
     * value written to this key by other code is therefore seen at once. The result is null when
     * nothing is stored.
     */
    public String getCachedNumber() {
        SharedPreferences preferences = SharedPrefs.getPreferences();
        int seed = StringDecoder.seed();
        return this.cachedNumber = preferences.getString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 6), 1155), null);
    }

    /**
     * Same scheme as the other Date setters: copy the value, update the field, then write millis
     * or remove.
     */
    public void setLastRestoreDate(final Date lastRestoreDate) {
        if (lastRestoreDate != null) {
            this.lastRestoreDate = new Date(lastRestoreDate.getTime());
        } else {
            this.lastRestoreDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastRestoreDate != null) {
            int seed = StringDecoder.seed();
            editor.putLong(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(74, ""), 222), this.lastRestoreDate.getTime());
        } else {
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 125) : "", 767));
        }
        editor.apply();
    }

    /**
     * Memory-only. Every caller shares the flag through the single instance, but it is lost when
     * the process restarts.
     */
    public void setServiceDown(final boolean serviceDown) {
        this.serviceDown = serviceDown;
    }

    public boolean getCameraEnabled() {
        return this.cameraEnabled;
    }

    /**
     * Returns the loaded or last set text, which is the resource default when nothing had been
     * stored at load time.
     */
    public String getAnnualPaymentHelp() {
        return this.annualPaymentHelp;
    }

    /**
     * A null argument clears the field and removes the stored entry rather than writing a marker
     * value.
     */
    public void setLastBackupDate(final Date lastBackupDate) {
        if (lastBackupDate != null) {
            this.lastBackupDate = new Date(lastBackupDate.getTime());
        } else {
            this.lastBackupDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastBackupDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(285, seed * 4 % seed == 0 ? "" : StringTable.decode(119, "")), this.lastBackupDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(93, seed * 4 % seed == 0 ? "" : StringTable.decode(37, "")));
        }
        editor.apply();
    }

    /**
     * Stored as epoch milliseconds, matching the constructor's getLong read with Long.MIN_VALUE as
     * the absent marker.
     */
    public void setLastNotifiedDate(final Date lastNotifiedDate) {
        if (lastNotifiedDate != null) {
            this.lastNotifiedDate = new Date(lastNotifiedDate.getTime());
        } else {
            this.lastNotifiedDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastNotifiedDate != null) {
            int seed = StringDecoder.seed();
            editor.putLong(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 89) : "", 42), this.lastNotifiedDate.getTime());
        } else {
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 11), 71));
        }
        editor.apply();
    }

    /**
     * Starts at 1, not 0, when nothing was stored.
     */
    public int getSessionCount() {
        return this.sessionCount;
    }

    /**
     * Follows the same null-means-remove rule as the other Date setters.
     */
    public void setLastRefundDate(final Date lastRefundDate) {
        if (lastRefundDate != null) {
            this.lastRefundDate = new Date(lastRefundDate.getTime());
        } else {
            this.lastRefundDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastRefundDate != null) {
            int seed = StringDecoder.seed();
            editor.putLong(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(32, ""), 179), this.lastRefundDate.getTime());
        } else {
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 22), 6));
        }
        editor.apply();
    }

    /**
     * The field is changed before the write, so getRememberMe reflects the new value immediately.
     */
    public void setRememberMe(final boolean rememberMe) {
        this.rememberMe = rememberMe;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 118), -46), rememberMe).apply();
    }

    public String getHelpGraphText() {
        return this.helpGraphText;
    }

    /**
     * Parses cartJson into a new JSONArray, which is empty when no text is stored. If the text is
     * malformed, the exception is swallowed and null is returned, so callers must handle null. The
     * result is a new parse, so editing it does not change the stored cart; addCartItem and
     * removeCartItem do that.
     */
    public JSONArray getCart() {
        JSONArray jsonArray = null;
        try {
            jsonArray = this.cartJson != null ? new JSONArray(this.cartJson) : new JSONArray();
        } catch (JSONException ex) {
        }
        return jsonArray;
    }

    /**
     * A null argument is ignored. Otherwise it works like addFavorite: an entry whose string form
     * is already present is skipped, and a parse failure leaves both the field and storage
     * unchanged.
     */
    public void addBookmark(final String s) {
        if (s != null) {
            try {
                JSONArray jsonArray;
                if (this.bookmarksJson != null) {
                    jsonArray = new JSONArray(this.bookmarksJson);
                } else {
                    jsonArray = new JSONArray();
                }
                for (int i = 0; i < jsonArray.length(); ++i) {
                    if (jsonArray.get(i).toString().equals(s)) {
                        return;
                    }
                }
                jsonArray.put(s);
                this.bookmarksJson = jsonArray.toString();
                SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
                int seed = StringTable.seed();
                editor.putString(StringTable.decode(231, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 94)), this.bookmarksJson).apply();
            } catch (JSONException ex) {
            }
        }
    }

    /**
     * Copies the argument; a null argument clears the value and removes the stored entry.
     */
    public void setEndDate(final Date endDate) {
        if (endDate != null) {
            this.endDate = new Date(endDate.getTime());
        } else {
            this.endDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.endDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(112, seed * 5 % seed != 0 ? StringTable.decode(29, "") : ""), this.endDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(3, seed * 2 % seed == 0 ? "" : StringTable.decode(51, "")));
        }
        editor.apply();
    }

    public String getHelpGraphBrgText() {
        return this.helpGraphBrgText;
    }

    public boolean getDetailExpanded() {
        return this.detailExpanded;
    }

    /**
     * Same copy-then-persist scheme; the write is skipped in favour of remove when the argument is
     * null.
     */
    public void setLastUpdateDate(final Date lastUpdateDate) {
        if (lastUpdateDate != null) {
            this.lastUpdateDate = new Date(lastUpdateDate.getTime());
        } else {
            this.lastUpdateDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastUpdateDate != null) {
            int seed = StringDecoder.seed();
            editor.putLong(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(102, ""), 56), this.lastUpdateDate.getTime());
        } else {
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 100) : "", 3));
        }
        editor.apply();
    }

    /**
     * Non-null tokens are written through SharedPrefs.putString2, and null is handled by an editor
     * remove. The field is set first in both cases. After a null, getDeviceToken asks storage
     * again, because it reloads whenever the field is null.
     */
    public void setDeviceToken(final String deviceToken) {
        this.deviceToken = deviceToken;
        if (deviceToken != null) {
            int seed = StringTable.seed();
            SharedPrefs.putString2(StringTable.decode(207, seed * 5 % seed == 0 ? "" : StringTable.decode(5, "")), this.deviceToken);
        } else {
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(-5, seed * 3 % seed != 0 ? StringTable.decode(56, "") : "")).apply();
        }
    }

    /**
     * Returns 3 when nothing was stored at load time.
     */
    public int getPollingInterval() {
        return this.pollingInterval;
    }

    /**
     * Returns a copy or null, like the other Date getters.
     */
    public Date getStartDate() {
        if (this.startDate != null) {
            return new Date(this.startDate.getTime());
        }
        return null;
    }

    /**
     * Persists the flag with apply(); the field changes first.
     */
    public void setProxyEnabled(final boolean proxyEnabled) {
        this.proxyEnabled = proxyEnabled;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(2255, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 124)), proxyEnabled).apply();
    }

    /**
     * The default at load is true, so calling this with false is the only way shown here to make
     * getPushEnabled return false.
     */
    public void setPushEnabled(final boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(4, seed * 5 % seed != 0 ? StringDecoder.decode("", 70) : ""), pushEnabled).apply();
    }

    public Date getLastCheckDate() {
        if (this.lastCheckDate != null) {
            return new Date(this.lastCheckDate.getTime());
        }
        return null;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    /**
     * Unlike the other Date setters, this opens the editor first and updates the field and the
     * write together inside each branch. The stored millis are taken from the argument, which has
     * the same value as the copy.
     */
    public void setSessionDate(final Date sessionDate) {
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (sessionDate != null) {
            this.sessionDate = new Date(sessionDate.getTime());
            int seed = StringDecoder.seed();
            editor.putLong(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(117, ""), 3), sessionDate.getTime());
        } else {
            this.sessionDate = null;
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(2, ""), 343));
        }
        editor.apply();
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setDebugMode(final boolean debugMode) {
        this.debugMode = debugMode;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 58), 1197), debugMode).apply();
    }

    /**
     * Returns 14 when nothing was stored at load time.
     */
    public int getCacheLimit() {
        return this.cacheLimit;
    }

    public String getOkLabel() {
        return this.okLabel;
    }

    /**
     * A null argument clears the field and removes the stored entry.
     */
    public void setReminderDate(final Date reminderDate) {
        if (reminderDate != null) {
            this.reminderDate = new Date(reminderDate.getTime());
        } else {
            this.reminderDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.reminderDate != null) {
            int seed = StringDecoder.seed();
            editor.putLong(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 22) : "", 1785), this.reminderDate.getTime());
        } else {
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 75) : "", 4));
        }
        editor.apply();
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setAgreedTerms(final boolean agreedTerms) {
        this.agreedTerms = agreedTerms;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 82), -31), agreedTerms).apply();
    }

    /**
     * setMaxItems is the method that changes this value. The default is 5 when nothing was stored.
     */
    public int getPageSize() {
        return this.pageSize;
    }

    public String getDialogMessage() {
        return this.dialogMessage;
    }

    /**
     * Writes the field's new value rather than the parameter; both are the same boolean.
     */
    public void setAdShown(final boolean adShown) {
        this.adShown = adShown;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 6) : "", 90), this.adShown).apply();
    }

    /**
     * A null argument is ignored. An entry whose string form is already stored is not added again,
     * and a JSON parse failure changes nothing.
     */
    public void addNotification(final String s) {
        if (s != null) {
            try {
                JSONArray jsonArray;
                if (this.notificationsJson != null) {
                    jsonArray = new JSONArray(this.notificationsJson);
                } else {
                    jsonArray = new JSONArray();
                }
                for (int i = 0; i < jsonArray.length(); ++i) {
                    if (jsonArray.get(i).toString().equals(s)) {
                        return;
                    }
                }
                jsonArray.put(s);
                this.notificationsJson = jsonArray.toString();
                SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
                int seed = StringTable.seed();
                editor.putString(StringTable.decode(77, seed * 4 % seed != 0 ? StringDecoder.decode("", 87) : ""), this.notificationsJson).apply();
            } catch (JSONException ex) {
            }
        }
    }

    /**
     * setRetryLimit is the method that changes this value. The default is 10 when nothing was
     * stored.
     */
    public int getTimeoutSec() {
        return this.timeoutSec;
    }

    public String getDialogTitle() {
        return this.dialogTitle;
    }

    /**
     * setTutorialFinished forwards its flag here, so both methods change this same field and
     * write.
     */
    public void setNotificationEnabled(final boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(81, seed * 2 % seed != 0 ? StringDecoder.decode("", 99) : ""), notificationEnabled).apply();
    }

    /**
     * Like addFavorite, but for historyList. A repeated entry returns early instead of moving to
     * the end, so adding a, b, a leaves [a, b] in first-insertion order.
     */
    public void addHistory(final String s) {
        try {
            JSONArray jsonArray;
            if (this.historyList != null) {
                jsonArray = new JSONArray(this.historyList);
            } else {
                jsonArray = new JSONArray();
            }
            for (int i = 0; i < jsonArray.length(); ++i) {
                if (jsonArray.get(i).toString().equals(s)) {
                    return;
                }
            }
            jsonArray.put(s);
            this.historyList = jsonArray.toString();
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int seed = StringTable.seed();
            editor.putString(StringTable.decode(186, seed * 5 % seed != 0 ? StringTable.decode(74, "") : ""), this.historyList).apply();
        } catch (JSONException ex) {
        }
    }

    /**
     * Returns 1 when nothing was stored at load time.
     */
    public int getMaxRows() {
        return this.maxRows;
    }

    public boolean getFlagShown() {
        return this.flagShown;
    }

    /**
     * Copies the argument. A null clears the field and turns the write into a remove.
     */
    public void setLastSyncDate(final Date lastSyncDate) {
        if (lastSyncDate != null) {
            this.lastSyncDate = new Date(lastSyncDate.getTime());
        } else {
            this.lastSyncDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastSyncDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(-32, seed * 2 % seed != 0 ? StringTable.decode(26, "") : ""), this.lastSyncDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(65, seed * 4 % seed != 0 ? StringTable.decode(97, "") : ""));
        }
        editor.apply();
    }

    /**
     * Copies the argument. A null clears the field and removes the stored entry.
     */
    public void setNextBillingDate(final Date nextBillingDate) {
        if (nextBillingDate != null) {
            this.nextBillingDate = new Date(nextBillingDate.getTime());
        } else {
            this.nextBillingDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.nextBillingDate != null) {
            int seed = StringDecoder.seed();
            editor.putLong(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(43, ""), -99), this.nextBillingDate.getTime());
        } else {
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 31) : "", 2565));
        }
        editor.apply();
    }

    /**
     * Returns a copy or null, like the other Date getters.
     */
    public Date getUpdateDate() {
        if (this.updateDate != null) {
            return new Date(this.updateDate.getTime());
        }
        return null;
    }

    public Date getLastGraphDate() {
        if (this.lastGraphDate != null) {
            return new Date(this.lastGraphDate.getTime());
        }
        return null;
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setGuestMode(final boolean guestMode) {
        this.guestMode = guestMode;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(78, seed * 4 % seed != 0 ? StringTable.decode(44, "") : ""), guestMode).apply();
    }

    /**
     * Independent of pinEnabled: this changes only hasPin and its own stored value.
     */
    public void setHasPin(final boolean hasPin) {
        this.hasPin = hasPin;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(79, ""), 1591), hasPin).apply();
    }

    public int getRefreshInterval() {
        return this.refreshInterval;
    }

    public Date getLastLoginDate() {
        if (this.lastLoginDate != null) {
            return new Date(this.lastLoginDate.getTime());
        }
        return null;
    }

    /**
     * No range check is made; any int is kept and written as given.
     */
    public void setDisplayMode(final int displayMode) {
        this.displayMode = displayMode;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putInt(StringTable.decode(2379, seed * 5 % seed != 0 ? StringTable.decode(107, "") : ""), this.displayMode).apply();
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setAutoRenew(final boolean autoRenew) {
        this.autoRenew = autoRenew;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(38, ""), 102), autoRenew).apply();
    }

    public int getPendingCount() {
        return this.pendingCount;
    }

    public boolean getPushEnabled() {
        return this.pushEnabled;
    }

    /**
     * Copies the argument. A null clears the field and switches the write to remove.
     */
    public void setExpiredDate(final Date expiredDate) {
        if (expiredDate != null) {
            this.expiredDate = new Date(expiredDate.getTime());
        } else {
            this.expiredDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.expiredDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(777, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 44)), this.expiredDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(4, seed * 4 % seed != 0 ? StringDecoder.decode("", 125) : ""));
        }
        editor.apply();
    }

    /**
     * A null argument removes the stored entry; any other string, including "", is written.
     * Because getNickname rereads storage whenever the field is null or empty, setting "" makes
     * the next getNickname read preferences instead of returning the field.
     */
    public void setNickname(final String nickname) {
        this.nickname = nickname;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (nickname != null) {
            int seed = StringDecoder.seed();
            editor.putString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 91), 79), nickname);
        } else {
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 105), 230));
        }
        editor.apply();
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Resets the cart in memory and removes its stored entry. getCart then returns an empty array,
     * not null.
     */
    public void clearCart() {
        this.cartJson = null;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.remove(StringTable.decode(-53, seed * 2 % seed != 0 ? StringTable.decode(3, "") : "")).apply();
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setLoggedIn(final boolean loggedIn) {
        this.loggedIn = loggedIn;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(18, "") : "", 137), loggedIn).apply();
    }

    /**
     * Copies the argument; a null clears the value and removes the stored entry.
     */
    public void setCreatedDate(final Date createdDate) {
        if (createdDate != null) {
            this.createdDate = new Date(createdDate.getTime());
        } else {
            this.createdDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.createdDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(3, seed * 2 % seed == 0 ? "" : StringTable.decode(126, "")), this.createdDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(212, seed * 3 % seed == 0 ? "" : StringTable.decode(109, "")));
        }
        editor.apply();
    }

    public long getLastSeenTime() {
        return this.lastSeenTime;
    }

    public boolean getTutorialShown() {
        return this.tutorialShown;
    }

    /**
     * Writing false is how this flag moves off its load-time default of true.
     */
    public void setLocationEnabled(final boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(2961, seed * 2 % seed == 0 ? "" : StringTable.decode(119, "")), locationEnabled).apply();
    }

    /**
     * Writes the field's new value with apply().
     */
    public void setOfflineMode(final boolean offlineMode) {
        this.offlineMode = offlineMode;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(3245, seed * 3 % seed == 0 ? "" : StringTable.decode(19, "")), this.offlineMode).apply();
    }

    /**
     * Returns a copy or null, like the other Date getters.
     */
    public Date getExpiryDate() {
        if (this.expiryDate != null) {
            return new Date(this.expiryDate.getTime());
        }
        return null;
    }

    /**
     * Returns true when nothing was stored, because that is the constructor's default.
     */
    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * A value of 0 updates only the field and skips the write, so whatever time was persisted
     * before stays in storage. For example, after setLastActivityTime(5000) and then
     * setLastActivityTime(0), getLastActivityTime returns 0 in this process, while storage still
     * holds 5000.
     */
    public void setLastActivityTime(final long lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
        if (lastActivityTime != 0L) {
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(3, seed * 4 % seed == 0 ? "" : StringTable.decode(15, "")), this.lastActivityTime).apply();
        }
    }

    /**
     * A null argument leaves the field null while putString with null removes the stored text.
     */
    public void setPaymentDetailHelp(final String paymentDetailHelp) {
        this.paymentDetailHelp = paymentDetailHelp;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putString(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 89) : "", 18), this.paymentDetailHelp).apply();
    }

    /**
     * Returns the cached email, but a null or empty field triggers a read from preferences first.
     * If storage has nothing, null is returned and the read is repeated on the next call.
     */
    public String getEmail() {
        if (TextUtils.isEmpty(this.email)) {
            SharedPreferences preferences = SharedPrefs.getPreferences();
            int seed = StringDecoder.seed();
            this.email = preferences.getString(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 107), 3), null);
        }
        return this.email;
    }

    public boolean getTestMode() {
        return this.testMode;
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setCameraEnabled(final boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(741, seed * 5 % seed == 0 ? "" : StringTable.decode(4, "")), cameraEnabled).apply();
    }

    /**
     * Copies the argument. A null clears the field and turns the write into a remove.
     */
    public void setReviewDate(final Date reviewDate) {
        int seed = StringDecoder.seed();
        // Decoded value is not used
        StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 10), 79);
        if (reviewDate != null) {
            this.reviewDate = new Date(reviewDate.getTime());
        } else {
            this.reviewDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.reviewDate != null) {
            int keySeed = StringDecoder.seed();
            editor.putLong(StringDecoder.decode(keySeed * 3 % keySeed == 0 ? "" : StringTable.decode(103, ""), 189), this.reviewDate.getTime());
        } else {
            int keySeed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(keySeed * 3 % keySeed == 0 ? "" : StringTable.decode(94, ""), 6));
        }
        editor.apply();
    }

    public boolean getGuestMode() {
        return this.guestMode;
    }

    /**
     * No range check is made; 0 or a negative count is kept and written as given.
     */
    public void setSessionCount(final int sessionCount) {
        this.sessionCount = sessionCount;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putInt(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(105, "") : "", -12), this.sessionCount).apply();
    }

    /**
     * Copies the argument; a null clears the value and removes the stored entry.
     */
    public void setCutoffDate(final Date cutoffDate) {
        int seed = StringTable.seed();
        // Decoded value is not used
        StringTable.decode(551, seed * 3 % seed != 0 ? StringTable.decode(91, "") : "");
        if (cutoffDate != null) {
            this.cutoffDate = new Date(cutoffDate.getTime());
        } else {
            this.cutoffDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.cutoffDate != null) {
            int keySeed = StringTable.seed();
            editor.putLong(StringTable.decode(30, keySeed * 5 % keySeed != 0 ? StringTable.decode(7, "") : ""), this.cutoffDate.getTime());
        } else {
            int keySeed = StringTable.seed();
            editor.remove(StringTable.decode(3, keySeed * 4 % keySeed != 0 ? StringDecoder.decode("", 110) : ""));
        }
        editor.apply();
    }

    public boolean getInitialized() {
        return this.initialized;
    }

    public boolean getLoggedIn() {
        return this.loggedIn;
    }

    /**
     * The field changes before the write, so getHelpGraphText reflects the new text at once.
     */
    public void setHelpGraphText(final String helpGraphText) {
        this.helpGraphText = helpGraphText;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putString(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(65, ""), -34), this.helpGraphText).apply();
    }

    /**
     * Copies the argument. A null clears the field and switches the write to remove.
     */
    public void setLastUsedDate(final Date lastUsedDate) {
        int seed = StringDecoder.seed();
        // Decoded value is not used
        StringDecoder.decode(seed * 3 % seed != 0 ? StringTable.decode(80, "") : "", 1053);
        if (lastUsedDate != null) {
            this.lastUsedDate = new Date(lastUsedDate.getTime());
        } else {
            this.lastUsedDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastUsedDate != null) {
            int keySeed = StringDecoder.seed();
            editor.putLong(StringDecoder.decode(keySeed * 4 % keySeed != 0 ? StringDecoder.decode("", 24) : "", -14), this.lastUsedDate.getTime());
        } else {
            int keySeed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(keySeed * 4 % keySeed == 0 ? "" : StringDecoder.decode("", 52), 363));
        }
        editor.apply();
    }

    public int getLoginAttempts() {
        return this.loginAttempts;
    }

    public boolean getConfirmed() {
        return this.confirmed;
    }

    /**
     * The field changes before the write, so getHelpGraphBrgText reflects the new text at once.
     */
    public void setHelpGraphBrgText(final String helpGraphBrgText) {
        this.helpGraphBrgText = helpGraphBrgText;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putString(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(27, "") : "", 6), this.helpGraphBrgText).apply();
    }

    /**
     * Copies the argument; a null clears the value and removes the stored entry.
     */
    public void setRetentionDate(final Date retentionDate) {
        if (retentionDate != null) {
            this.retentionDate = new Date(retentionDate.getTime());
        } else {
            this.retentionDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.retentionDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(17, seed * 4 % seed != 0 ? StringTable.decode(110, "") : ""), this.retentionDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(-83, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 78)));
        }
        editor.apply();
    }

    /**
     * Sets the field to null and removes the stored list. getFavorites then returns an empty list,
     * and the next addFavorite starts a new array.
     */
    public void clearFavorites() {
        this.favoriteList = null;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.remove(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 4) : "", 45)).apply();
    }

    public int getErrorCount() {
        return this.errorCount;
    }

    public boolean getLegacyMode() {
        return this.legacyMode;
    }

    /**
     * No range check is made; the value is kept and written as given.
     */
    public void setPollingInterval(final int pollingInterval) {
        this.pollingInterval = pollingInterval;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putInt(StringTable.decode(5, seed * 5 % seed != 0 ? StringTable.decode(64, "") : ""), this.pollingInterval).apply();
    }

    /**
     * A null argument removes the stored entry. The next getCachedNumber then returns null and
     * resets the field to null.
     */
    public void setCachedNumber(final String s) {
        this.cachedNumber = s;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (s != null) {
            int seed = StringTable.seed();
            editor.putString(StringTable.decode(27, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 24)), this.cachedNumber);
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(2537, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 110)));
        }
        editor.apply();
    }

    /**
     * Sets the field to null and removes the stored list; getHistory then returns an empty list.
     */
    public void clearHistory() {
        this.historyList = null;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.remove(StringTable.decode(14, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 101))).apply();
    }

    /**
     * Returns a copy or null, like the other Date getters.
     */
    public Date getLastAccessDate() {
        if (this.lastAccessDate != null) {
            return new Date(this.lastAccessDate.getTime());
        }
        return null;
    }

    // An empty value counts as contained
    public boolean hasBlockedItem(final String s) {
        // Every call parses blockedJson again through getBlockedList. A match needs exact,
        // case-sensitive equality with an element's string form.
        if (!TextUtils.isEmpty(s)) {
            final Iterator<String> iterator = this.getBlockedList().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(s)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Copies the argument. A null clears the field and turns the write into a remove.
     */
    public void setLastCheckDate(final Date lastCheckDate) {
        if (lastCheckDate != null) {
            this.lastCheckDate = new Date(lastCheckDate.getTime());
        } else {
            this.lastCheckDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastCheckDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(22, seed * 3 % seed != 0 ? StringTable.decode(123, "") : ""), this.lastCheckDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(-35, seed * 2 % seed == 0 ? "" : StringTable.decode(5, "")));
        }
        editor.apply();
    }

    /**
     * A null argument leaves the field null while putString with null removes the stored text.
     */
    public void setAnnualPaymentHelp(final String annualPaymentHelp) {
        this.annualPaymentHelp = annualPaymentHelp;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putString(StringTable.decode(-26, seed * 3 % seed != 0 ? StringDecoder.decode("", 79) : ""), this.annualPaymentHelp).apply();
    }

    public boolean getSubscribed() {
        // 自動ログインの設定は setEnabled で保存される
        return this.enabled;
    }

    public boolean getPinEnabled() {
        return this.pinEnabled;
    }

    public boolean getRememberMe() {
        return this.rememberMe;
    }

    /**
     * Writes the parameter n, which is the value just assigned to the field.
     */
    public void setCacheLimit(final int n) {
        this.cacheLimit = n;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putInt(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 119) : "", 2193), n).apply();
    }

    /**
     * A null argument is ignored, but an empty string can be added. A duplicate by string form
     * causes an early return without any write.
     */
    public void addBlockedItem(final String s) {
        if (s != null) {
            try {
                JSONArray jsonArray;
                if (this.blockedJson != null) {
                    jsonArray = new JSONArray(this.blockedJson);
                } else {
                    jsonArray = new JSONArray();
                }
                for (int i = 0; i < jsonArray.length(); ++i) {
                    if (jsonArray.get(i).toString().equals(s)) {
                        return;
                    }
                }
                jsonArray.put(s);
                this.blockedJson = jsonArray.toString();
                SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
                int seed = StringDecoder.seed();
                editor.putString(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 21), 20), this.blockedJson).apply();
            } catch (JSONException ex) {
            }
        }
    }

    public boolean getAutoLogin() {
        return this.autoLogin;
    }

    public boolean getAutoSync() {
        return this.autoSync;
    }

    public boolean getVerified() {
        return this.verified;
    }

    /**
     * Changes pageSize, the value getPageSize returns, and persists it without a range check.
     */
    public void setMaxItems(final int pageSize) {
        this.pageSize = pageSize;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putInt(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(91, "") : "", -11), pageSize).apply();
    }

    /**
     * A null argument is ignored. An item whose string form is already in the cart is not added
     * again, and a parse failure leaves the cart unchanged.
     */
    public void addCartItem(final String s) {
        if (s != null) {
            try {
                JSONArray jsonArray;
                if (this.cartJson != null) {
                    jsonArray = new JSONArray(this.cartJson);
                } else {
                    jsonArray = new JSONArray();
                }
                for (int i = 0; i < jsonArray.length(); ++i) {
                    if (jsonArray.get(i).toString().equals(s)) {
                        return;
                    }
                }
                jsonArray.put(s);
                this.cartJson = jsonArray.toString();
                SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
                int seed = StringTable.seed();
                editor.putString(StringTable.decode(3, seed * 2 % seed != 0 ? StringTable.decode(121, "") : ""), this.cartJson).apply();
            } catch (JSONException ex) {
            }
        }
    }

    /**
     * Returns a copy or null, like the other Date getters.
     */
    public Date getLastDownloadDate() {
        if (this.lastDownloadDate != null) {
            return new Date(this.lastDownloadDate.getTime());
        }
        return null;
    }

    public boolean getBiometricEnabled() {
        return this.biometricEnabled;
    }

    /**
     * Removes only the first element whose string form equals s. It then rewrites the stored text
     * even if nothing matched, and does nothing at all when no list is stored. Since addFavorite
     * rejects duplicates, one removal normally clears the entry.
     */
    public void removeFavorite(final String s) {
        try {
            if (this.favoriteList != null) {
                final JSONArray jsonArray = new JSONArray(this.favoriteList);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    if (jsonArray.get(i).toString().equals(s)) {
                        jsonArray.remove(i);
                        break;
                    }
                }
                this.favoriteList = jsonArray.toString();
                SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
                int seed = StringDecoder.seed();
                editor.putString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 79), 3), this.favoriteList).apply();
            }
        } catch (JSONException ex) {
        }
    }

    /**
     * Changes timeoutSec, the value getTimeoutSec returns, and persists it without a range check.
     */
    public void setRetryLimit(final int timeoutSec) {
        this.timeoutSec = timeoutSec;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putInt(StringTable.decode(61, seed * 5 % seed == 0 ? "" : StringTable.decode(67, "")), timeoutSec).apply();
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setDetailExpanded(final boolean detailExpanded) {
        this.detailExpanded = detailExpanded;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(167, seed * 2 % seed != 0 ? StringDecoder.decode("", 52) : ""), detailExpanded).apply();
    }

    public boolean getPremiumUser() {
        return this.premiumUser;
    }

    /**
     * Returns a copy or null, like the other Date getters.
     */
    public Date getLastPollDate() {
        if (this.lastPollDate != null) {
            return new Date(this.lastPollDate.getTime());
        }
        return null;
    }

    /**
     * When n is below 1160202, removes seventeen stored entries one at a time, each through its
     * own editor and apply(). At 1160202 or above it does nothing; for example, n = 1160201
     * removes them and n = 1160202 leaves them. Only storage is cleared: fields already loaded
     * into this instance keep their values until the next load.
     */
    public void clearLegacyPreferences(final int n) {
        if (n < 1160202) {
            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 96), 46)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(68, ""), 3)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 7), 3)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 74), 6)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(57, ""), 4)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(83, ""), 3)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 4), 21)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(3, ""), 78)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(48, "") : "", 6)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(83, ""), 3)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 61), 115)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 123) : "", 27)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 63) : "", 5)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(90, ""), 3)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 93) : "", 273)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 22) : "", 3)).apply();
            editor = SharedPrefs.getPreferences().edit();
            seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 4 % seed != 0 ? StringTable.decode(13, "") : "", -88)).apply();
        }
    }

    /**
     * No range check is made; the value is kept and written as given.
     */
    public void setMaxRows(final int maxRows) {
        this.maxRows = maxRows;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putInt(StringTable.decode(3, seed * 4 % seed != 0 ? StringDecoder.decode("", 46) : ""), this.maxRows).apply();
    }

    /**
     * Copies the argument. A null clears the field and switches the write to remove.
     */
    public void setStartDate(final Date startDate) {
        if (startDate != null) {
            this.startDate = new Date(startDate.getTime());
        } else {
            this.startDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.startDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(105, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 40)), this.startDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(4, seed * 4 % seed != 0 ? StringTable.decode(92, "") : ""));
        }
        editor.apply();
    }

    public int getLaunchCount() {
        return this.launchCount;
    }

    public boolean getDebugLog() {
        return this.debugLog;
    }

    /**
     * Sets the field to null and passes that null to putString, which SharedPreferences treats as
     * removing the entry. getCards then returns an empty array.
     */
    public void clearRecentCards() {
        this.recentCardsJson = null;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putString(StringTable.decode(159, seed * 4 % seed == 0 ? "" : StringTable.decode(10, "")), this.recentCardsJson).apply();
    }

    /**
     * Copies the argument; a null clears the value and removes the stored entry.
     */
    public void setUpdateDate(final Date updateDate) {
        if (updateDate != null) {
            this.updateDate = new Date(updateDate.getTime());
        } else {
            this.updateDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.updateDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(-14, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 68)), this.updateDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(5, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 31)));
        }
        editor.apply();
    }

    /**
     * No range check is made; the value is kept and written as given.
     */
    public void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putInt(StringTable.decode(141, seed * 3 % seed == 0 ? "" : StringTable.decode(105, "")), sortOrder).apply();
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getPageLimit() {
        return this.pageLimit;
    }

    /**
     * Removes the first element whose string form equals s. It rewrites the stored text even when
     * nothing matched, and does nothing when no history is stored.
     */
    public void removeHistory(final String s) {
        try {
            if (this.historyList != null) {
                final JSONArray jsonArray = new JSONArray(this.historyList);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    if (jsonArray.get(i).toString().equals(s)) {
                        jsonArray.remove(i);
                        break;
                    }
                }
                this.historyList = jsonArray.toString();
                SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
                int seed = StringDecoder.seed();
                editor.putString(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 96) : "", 10), this.historyList).apply();
            }
        } catch (JSONException ex) {
        }
    }

    /**
     * No range check is made; the value is kept and written as given.
     */
    public void setRefreshInterval(final int refreshInterval) {
        this.refreshInterval = refreshInterval;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putInt(StringTable.decode(47, seed * 5 % seed != 0 ? StringTable.decode(59, "") : ""), refreshInterval).apply();
    }

    /**
     * A null argument leaves the field null while putString with null removes the stored text.
     */
    public void setOkLabel(final String okLabel) {
        this.okLabel = okLabel;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putString(StringTable.decode(6, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 46)), okLabel).apply();
    }

    public String getCampaignUrl() {
        return this.campaignUrl;
    }

    public Date getLastViewDate() {
        if (this.lastViewDate != null) {
            return new Date(this.lastViewDate.getTime());
        }
        return null;
    }

    /**
     * Returns without writing when s is null or no notifications are stored. Otherwise it removes
     * the first match and rewrites the stored text even if nothing matched.
     */
    public void removeNotification(final String s) {
        try {
            if (s != null && this.notificationsJson != null) {
                final JSONArray jsonArray = new JSONArray(this.notificationsJson);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    if (jsonArray.get(i).toString().equals(s)) {
                        jsonArray.remove(i);
                        break;
                    }
                }
                this.notificationsJson = jsonArray.toString();
                SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
                int seed = StringTable.seed();
                editor.putString(StringTable.decode(6, seed * 2 % seed != 0 ? StringDecoder.decode("", 62) : ""), this.notificationsJson).apply();
            }
        } catch (JSONException ex) {
        }
    }

    /**
     * No range check is made; the value is kept and written as given.
     */
    public void setPendingCount(final int pendingCount) {
        this.pendingCount = pendingCount;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putInt(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(95, ""), 5), pendingCount).apply();
    }

    /**
     * A null argument leaves the field null while putString with null removes the stored text.
     */
    public void setDialogMessage(final String dialogMessage) {
        this.dialogMessage = dialogMessage;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putString(StringTable.decode(6, seed * 5 % seed != 0 ? StringDecoder.decode("", 92) : ""), dialogMessage).apply();
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public String getCurrentCardAreaHelp() {
        return this.currentCardAreaHelp;
    }

    /**
     * Writes only when a match is found, unlike removeFavorite, which rewrites regardless. A null
     * or empty s does nothing, in line with hasBlockedItem treating such values as always
     * contained.
     */
    public void removeBlocked(final String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                if (this.blockedJson != null) {
                    final JSONArray jsonArray = new JSONArray(this.blockedJson);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        if (jsonArray.get(i).toString().equals(s)) {
                            jsonArray.remove(i);
                            this.blockedJson = jsonArray.toString();
                            SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
                            int seed = StringTable.seed();
                            editor.putString(StringTable.decode(459, seed * 4 % seed == 0 ? "" : StringTable.decode(125, "")), this.blockedJson).apply();
                            return;
                        }
                    }
                }
            } catch (JSONException ex) {
            }
        }
    }

    /**
     * No range check is made; the value is kept and written as given.
     */
    public void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putInt(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(4, ""), 4), retryCount).apply();
    }

    /**
     * A null argument leaves the field null while putString with null removes the stored text.
     */
    public void setDialogTitle(final String dialogTitle) {
        this.dialogTitle = dialogTitle;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putString(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 110) : "", 98), dialogTitle).apply();
    }

    public int getCardCount() {
        return this.cardCount;
    }

    public String getSelectedCard() {
        return this.selectedCard;
    }

    /**
     * Returns without writing when s is null or no cart is stored. Otherwise it removes the first
     * matching item and rewrites the stored text.
     */
    public void removeCartItem(final String s) {
        try {
            if (s != null && this.cartJson != null) {
                final JSONArray jsonArray = new JSONArray(this.cartJson);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    if (jsonArray.get(i).toString().equals(s)) {
                        jsonArray.remove(i);
                        break;
                    }
                }
                this.cartJson = jsonArray.toString();
                SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
                int seed = StringDecoder.seed();
                editor.putString(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 87) : "", -31), this.cartJson).apply();
            }
        } catch (JSONException ex) {
        }
    }

    /**
     * Unlike setLastActivityTime, this writes 0 as well, so every value including 0 is persisted.
     */
    public void setLastSeenTime(final long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putLong(StringTable.decode(31, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 3)), lastSeenTime).apply();
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setFlagShown(final boolean flagShown) {
        this.flagShown = flagShown;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 90) : "", 2491), flagShown).apply();
    }

    /**
     * Returns a copy or null, like the other Date getters.
     */
    public Date getRegisteredDate() {
        if (this.registeredDate != null) {
            return new Date(this.registeredDate.getTime());
        }
        return null;
    }

    /**
     * Builds a new list on each call, reading elements with getString. If parsing or reading
     * fails, the list keeps whatever was collected before the exception.
     */
    public List<String> getTags() {
        final ArrayList<String> list = new ArrayList<String>();
        try {
            if (this.tagsJson != null) {
                final JSONArray jsonArray = new JSONArray(this.tagsJson);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    list.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException ex) {
        }
        return list;
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setSubscribed(final boolean subscribed) {
        this.subscribed = subscribed;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(231, seed * 2 % seed == 0 ? "" : StringTable.decode(17, "")), subscribed).apply();
    }

    /**
     * Builds the copy in a local variable and tests that local rather than the field. The result
     * is the same as in the other Date setters: copy kept, then millis written or the entry
     * removed.
     */
    public void setExpiryDate(final Date date) {
        Date expiryDate;
        if (date == null) {
            expiryDate = null;
        } else {
            expiryDate = new Date(date.getTime());
        }
        this.expiryDate = expiryDate;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (expiryDate != null) {
            int seed = StringDecoder.seed();
            editor.putLong(StringDecoder.decode(seed * 5 % seed != 0 ? StringTable.decode(58, "") : "", 6), this.expiryDate.getTime());
        } else {
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(31, ""), 37));
        }
        editor.apply();
    }

    /**
     * Copies the argument. A null clears the field and turns the write into a remove.
     */
    public void setLastGraphDate(final Date lastGraphDate) {
        if (lastGraphDate != null) {
            this.lastGraphDate = new Date(lastGraphDate.getTime());
        } else {
            this.lastGraphDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastGraphDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(38, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 74)), this.lastGraphDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(16, seed * 3 % seed == 0 ? "" : StringTable.decode(9, "")));
        }
        editor.apply();
    }

    /**
     * Rereads preferences on every call and stores the result in the field, so it returns null
     * whenever nothing is stored.
     */
    public String getCachedAddress() {
        SharedPreferences preferences = SharedPrefs.getPreferences();
        int seed = StringTable.seed();
        return this.cachedAddress = preferences.getString(StringTable.decode(54, seed * 3 % seed != 0 ? StringDecoder.decode("", 109) : ""), null);
    }

    public boolean getServiceDown() {
        return this.serviceDown;
    }

    /**
     * isAgreedWithTheContract returns this same flag, so writing it here changes both answers.
     */
    public void setTutorialShown(final boolean tutorialShown) {
        this.tutorialShown = tutorialShown;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(6, seed * 4 % seed != 0 ? StringTable.decode(109, "") : ""), tutorialShown).apply();
    }

    /**
     * A null argument removes the stored entry. Any non-null string is written, including "",
     * which getEmail then treats as a reason to read storage again.
     */
    public void setEmail(final String email) {
        this.email = email;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (email != null) {
            int seed = StringDecoder.seed();
            editor.putString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(55, ""), 2385), email);
        } else {
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(67, ""), 6));
        }
        editor.apply();
    }

    /**
     * Copies the argument; a null clears the value and removes the stored entry.
     */
    public void setLastLoginDate(final Date lastLoginDate) {
        if (lastLoginDate != null) {
            this.lastLoginDate = new Date(lastLoginDate.getTime());
        } else {
            this.lastLoginDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastLoginDate != null) {
            int seed = StringDecoder.seed();
            editor.putLong(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 30) : "", 57), this.lastLoginDate.getTime());
        } else {
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 12) : "", 495));
        }
        editor.apply();
    }

    /**
     * Non-null after load because of the gold default. It can become null only through
     * setCallCenterNumber(null) in the same process.
     */
    public String getCallCenterNumber() {
        return this.callCenterNumber;
    }

    public Date getLastNotifiedDate() {
        if (this.lastNotifiedDate != null) {
            return new Date(this.lastNotifiedDate.getTime());
        }
        return null;
    }

    /**
     * Writes the field's new value; the field changes first.
     */
    public void setAutoLogin(final boolean autoLogin) {
        this.autoLogin = autoLogin;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(4, seed * 3 % seed != 0 ? StringDecoder.decode("", 46) : ""), this.autoLogin).apply();
    }

    /**
     * Writes the field's new value; the field changes first.
     */
    public void setConfirmed(final boolean confirmed) {
        this.confirmed = confirmed;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.decode(67, ""), 81), this.confirmed).apply();
    }

    /**
     * Returns the stored text as is, including an empty string; getRegularCallCenter2 substitutes
     * the default for that case.
     */
    public String getRegularCallCenter() {
        return this.regularCallCenter;
    }

    public Date getEndDate() {
        if (this.endDate != null) {
            return new Date(this.endDate.getTime());
        }
        return null;
    }

    /**
     * Copies the argument. A null clears the field and switches the write to remove.
     */
    public void setLastDownloadDate(final Date lastDownloadDate) {
        if (lastDownloadDate != null) {
            this.lastDownloadDate = new Date(lastDownloadDate.getTime());
        } else {
            this.lastDownloadDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastDownloadDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(3, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 118)), this.lastDownloadDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(-99, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 32)));
        }
        editor.apply();
    }

    /**
     * Memory-only, like setServiceDown. The constructor sets this back to true at the next class
     * initialization.
     */
    public void setInitialized(final boolean initialized) {
        this.initialized = initialized;
    }

    public Date getBirthDate() {
        if (this.birthDate != null) {
            return new Date(this.birthDate.getTime());
        }
        return null;
    }

    /**
     * Lazy reload: while the field is null, each call asks SharedPrefs.getString again, so an
     * absent token costs a lookup on every call.
     */
    public String getDeviceToken() {
        if (this.deviceToken == null) {
            int seed = StringDecoder.seed();
            this.deviceToken = SharedPrefs.getString(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(68, "") : "", 4));
        }
        return this.deviceToken;
    }

    /**
     * Writes the field's new value; the field changes first.
     */
    public void setPremiumUser(final boolean premiumUser) {
        this.premiumUser = premiumUser;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(23, ""), 42), this.premiumUser).apply();
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setTestMode(final boolean testMode) {
        this.testMode = testMode;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 88), -55), testMode).apply();
    }

    public String getWelcomeText() {
        return this.welcomeText;
    }

    public boolean getDebugMode() {
        return this.debugMode;
    }

    /**
     * No range check is made; the value is kept and written as given.
     */
    public void setLaunchCount(final int launchCount) {
        this.launchCount = launchCount;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putInt(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringTable.decode(80, ""), -11), launchCount).apply();
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setVerified(final boolean verified) {
        this.verified = verified;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 79) : "", 697), verified).apply();
    }

    /**
     * Returns a new list on each call, so changing it does not affect the stored favorites. It is
     * empty when nothing is stored.
     */
    public ArrayList<String> getFavorites() {
        final ArrayList<String> list = new ArrayList<String>();
        try {
            if (this.favoriteList != null) {
                final JSONArray jsonArray = new JSONArray(this.favoriteList);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    list.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException ex) {
        }
        return list;
    }

    /**
     * Starts from an empty array and replaces it only when parsing succeeds. Malformed text
     * therefore gives an empty array rather than null, unlike getCart, getNotifications and
     * getBookmarks.
     */
    public JSONArray getCards() {
        JSONArray array = new JSONArray();
        try {
            array = this.recentCardsJson == null ? new JSONArray() : new JSONArray(this.recentCardsJson);
        } catch (JSONException ex) {
        }
        return array;
    }

    /**
     * Writes the parameter, which is the value just assigned to the field.
     */
    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putLong(StringTable.decode(1665, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 97)), timestamp).apply();
    }

    /**
     * Starts at 1 when nothing was stored; this setter accepts any int without a check.
     */
    public void setLoginAttempts(final int loginAttempts) {
        this.loginAttempts = loginAttempts;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putInt(StringTable.decode(-8, seed * 3 % seed != 0 ? StringDecoder.decode("", 15) : ""), this.loginAttempts).apply();
    }

    public Date getLastPaymentDate() {
        return (this.lastPaymentDate != null) ? new Date(this.lastPaymentDate.getTime()) : null;
    }

    /**
     * Returns null, not an empty array, when the stored text cannot be parsed.
     */
    public JSONArray getNotifications() {
        JSONArray jsonArray = null;
        try {
            jsonArray = this.notificationsJson != null ? new JSONArray(this.notificationsJson) : new JSONArray();
        } catch (JSONException ex) {
        }
        return jsonArray;
    }

    /**
     * Writes only to preferences; the token field loaded by the constructor is not changed.
     */
    public void saveToken(final String s) {
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putString(StringTable.decode(16, seed * 3 % seed != 0 ? StringDecoder.decode("", 37) : ""), s).apply();
    }

    /**
     * No range check is made; the value is kept and written as given.
     */
    public void setErrorCount(final int errorCount) {
        this.errorCount = errorCount;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putInt(StringTable.decode(5, seed * 2 % seed != 0 ? StringDecoder.decode("", 40) : ""), errorCount).apply();
    }

    public Date getLastPurchaseDate() {
        if (this.lastPurchaseDate != null) {
            return new Date(this.lastPurchaseDate.getTime());
        }
        return null;
    }

    /**
     * Returns a new list in stored order, or an empty list when nothing is stored.
     */
    public ArrayList<String> getHistory() {
        final ArrayList<String> list = new ArrayList<String>();
        try {
            if (this.historyList != null) {
                final JSONArray jsonArray = new JSONArray(this.historyList);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    list.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException ex) {
        }
        return list;
    }

    /**
     * No range check is made; any long, including 0, is written.
     */
    public void setTotalBytes(final long totalBytes) {
        this.totalBytes = totalBytes;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putLong(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringTable.decode(115, ""), 1403), totalBytes).apply();
    }

    /**
     * Copies the argument; a null clears the value and removes the stored entry.
     */
    public void setLastAccessDate(final Date lastAccessDate) {
        if (lastAccessDate != null) {
            this.lastAccessDate = new Date(lastAccessDate.getTime());
        } else {
            this.lastAccessDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastAccessDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(6, seed * 3 % seed != 0 ? StringDecoder.decode("", 115) : ""), this.lastAccessDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(5, seed * 5 % seed != 0 ? StringDecoder.decode("", 112) : ""));
        }
        editor.apply();
    }

    /**
     * Returns a copy or null, like the other Date getters.
     */
    public Date getLastBackupDate() {
        if (this.lastBackupDate != null) {
            return new Date(this.lastBackupDate.getTime());
        }
        return null;
    }

    public Date getNextBillingDate() {
        return (this.nextBillingDate != null) ? new Date(this.nextBillingDate.getTime()) : null;
    }

    /**
     * This flag defaults to true on load, so storing false is the only way to turn it off across
     * restarts.
     */
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.decode(73, "") : "", 5), enabled).apply();
    }

    /**
     * Independent of setHasPin: this changes only pinEnabled and its own stored value.
     */
    public void setPinEnabled(final boolean pinEnabled) {
        this.pinEnabled = pinEnabled;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(5, seed * 4 % seed != 0 ? StringDecoder.decode("", 78) : ""), pinEnabled).apply();
    }

    public Date getLastRefundDate() {
        if (this.lastRefundDate != null) {
            return new Date(this.lastRefundDate.getTime());
        }
        return null;
    }

    public boolean getHasPin() {
        return this.hasPin;
    }

    /**
     * No range check is made; the value is kept and written as given.
     */
    public void setCardCount(final int cardCount) {
        this.cardCount = cardCount;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putInt(StringTable.decode(24, seed * 5 % seed == 0 ? "" : StringTable.decode(51, "")), cardCount).apply();
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setAutoSync(final boolean autoSync) {
        this.autoSync = autoSync;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putBoolean(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 92), 132), autoSync).apply();
    }

    /**
     * Returns null, not an empty array, when the stored text cannot be parsed.
     */
    public JSONArray getBookmarks() {
        JSONArray jsonArray = null;
        try {
            jsonArray = this.bookmarksJson != null ? new JSONArray(this.bookmarksJson) : new JSONArray();
        } catch (JSONException ex) {
        }
        return jsonArray;
    }

    public boolean getAutoRenew() {
        return this.autoRenew;
    }

    /**
     * Copies the argument. A null clears the field and turns the write into a remove.
     */
    public void setRegisteredDate(final Date registeredDate) {
        if (registeredDate != null) {
            this.registeredDate = new Date(registeredDate.getTime());
        } else {
            this.registeredDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.registeredDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(5, seed * 4 % seed == 0 ? "" : StringTable.decode(17, "")), this.registeredDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(4, seed * 4 % seed != 0 ? StringTable.decode(46, "") : ""));
        }
        editor.apply();
    }

    /**
     * Persists the flag; the field changes first.
     */
    public void setBiometricEnabled(final boolean biometricEnabled) {
        this.biometricEnabled = biometricEnabled;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(375, seed * 2 % seed != 0 ? StringTable.decode(12, "") : ""), biometricEnabled).apply();
    }

    public boolean getProxyEnabled() {
        return this.proxyEnabled;
    }

    /**
     * Returns the cached nickname, but a null or empty field triggers a read from preferences
     * first. If storage has nothing, null comes back and the next call reads again.
     */
    public String getNickname() {
        if (TextUtils.isEmpty(this.nickname)) {
            SharedPreferences preferences = SharedPrefs.getPreferences();
            int seed = StringTable.seed();
            this.nickname = preferences.getString(StringTable.decode(23, seed * 3 % seed != 0 ? StringTable.decode(53, "") : ""), null);
        }
        return this.nickname;
    }

    /**
     * A null argument removes the stored entry, so getCachedAddress then returns null.
     */
    public void setCachedAddress(final String s) {
        this.cachedAddress = s;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (s != null) {
            int seed = StringDecoder.seed();
            editor.putString(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 61) : "", 3), s);
        } else {
            int seed = StringDecoder.seed();
            editor.remove(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 107), 172));
        }
        editor.apply();
    }

    /**
     * This flag defaults to true on load, so storing false is the only way to turn it off across
     * restarts.
     */
    public void setLegacyMode(final boolean legacyMode) {
        this.legacyMode = legacyMode;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(190, seed * 2 % seed == 0 ? "" : StringTable.decode(121, "")), legacyMode).apply();
    }

    public Date getSessionDate() {
        if (this.sessionDate != null) {
            return new Date(this.sessionDate.getTime());
        }
        return null;
    }

    public Date getCreatedDate() {
        if (this.createdDate != null) {
            return new Date(this.createdDate.getTime());
        }
        return null;
    }

    /**
     * A null argument leaves the field null in memory, while putString with null removes the
     * stored text.
     */
    public void setCallCenterNumber(final String callCenterNumber) {
        this.callCenterNumber = callCenterNumber;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putString(StringTable.decode(231, seed * 5 % seed != 0 ? StringTable.decode(16, "") : ""), callCenterNumber).apply();
    }

    /**
     * Copies the argument; a null clears the value and removes the stored entry.
     */
    public void setLastPollDate(final Date lastPollDate) {
        if (lastPollDate != null) {
            this.lastPollDate = new Date(lastPollDate.getTime());
        } else {
            this.lastPollDate = null;
        }
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        if (this.lastPollDate != null) {
            int seed = StringTable.seed();
            editor.putLong(StringTable.decode(14, seed * 4 % seed != 0 ? StringTable.decode(49, "") : ""), this.lastPollDate.getTime());
        } else {
            int seed = StringTable.seed();
            editor.remove(StringTable.decode(-17, seed * 4 % seed != 0 ? StringDecoder.decode("", 6) : ""));
        }
        editor.apply();
    }

    public boolean getAdShown() {
        return this.adShown;
    }

    public boolean getOfflineMode() {
        return this.offlineMode;
    }

    /**
     * An empty string is written as is. getRegularCallCenter returns it unchanged, while
     * getRegularCallCenter2 substitutes defaultCallCenterNumberRegular.
     */
    public void setCallCenterRegularNumber(final String regularCallCenter) {
        this.regularCallCenter = regularCallCenter;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringDecoder.seed();
        editor.putString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 34), 427), regularCallCenter).apply();
    }

    /**
     * Writes the field's new value; the field changes first.
     */
    public void setDebugLog(final boolean debugLog) {
        this.debugLog = debugLog;
        SharedPreferences.Editor editor = SharedPrefs.getPreferences().edit();
        int seed = StringTable.seed();
        editor.putBoolean(StringTable.decode(34, seed * 3 % seed != 0 ? StringTable.decode(27, "") : ""), this.debugLog).apply();
    }

    /**
     * These keys are plain literals rather than keys computed at run time. As compile-time
     * constants they can be used even though they are declared after the static block that builds
     * the instance.
     */
    private static final String KEY_FIRST_PERMISSION_REQUEST = "first_permission_request";
    private static final String KEY_OPTIONAL_PERMISSION_ACCEPTED = "optional_permission_accepted";
    private static final String KEY_TRACKING_OPTED_OUT = "tracking_opted_out";

    // チュートリアル完了フラグ（SplashActivity は getNotificationEnabled() で読む）
    public void setTutorialFinished(final boolean finished) {
        setNotificationEnabled(finished);
    }

    // 規約同意フラグ（ApplicationPrivacyPolicyActivity が setTutorialShown() で書く）
    public boolean isAgreedWithTheContract() {
        return getTutorialShown();
    }

    public boolean isTrackingOptedOut() {
        // Reads storage on every call, with no cached field; the result is false when the key has
        // never been set.
        return SharedPrefs.getPreferences().getBoolean(KEY_TRACKING_OPTED_OUT, false);
    }

    public boolean hasFavorite(final String s) {
        return s != null && getBlockedList().contains(s);
    }

    public boolean isFirstPermissionRequest() {
        // Defaults to true, so the result stays true until setFirstPermissionRequest(false) has
        // been called.
        return SharedPrefs.getPreferences().getBoolean(KEY_FIRST_PERMISSION_REQUEST, true);
    }

    public void setFirstPermissionRequest(final boolean first) {
        // No field caches this flag, so the next isFirstPermissionRequest sees the new value at
        // once through the in-memory preferences that apply() updates immediately.
        SharedPrefs.getPreferences().edit().putBoolean(KEY_FIRST_PERMISSION_REQUEST, first).apply();
    }

    public boolean isOptionalPermissionAccepted() {
        // Reads storage on every call; the result is false when the key has never been set.
        return SharedPrefs.getPreferences().getBoolean(KEY_OPTIONAL_PERMISSION_ACCEPTED, false);
    }

    // キャンペーン URL の一覧（JSON 配列、または単一の URL）
    public ArrayList<String> getCampaignUrl2() {
        final ArrayList<String> list = new ArrayList<String>();
        // A null or empty campaignUrl gives an empty list without attempting to parse it.
        if (TextUtils.isEmpty(this.campaignUrl)) {
            return list;
        }
        try {
            // Text such as ["a","b"] becomes two entries. Text that is not a JSON array, such as a
            // single word, throws here and falls through to the catch, which adds the whole string
            // as one entry.
            final JSONArray jsonArray = new JSONArray(this.campaignUrl);
            for (int i = 0; i < jsonArray.length(); ++i) {
                list.add(jsonArray.getString(i));
            }
        } catch (JSONException ex) {
            // If parsing succeeded but reading an element failed, this appends the raw text after
            // the entries already read.
            list.add(this.campaignUrl);
        }
        return list;
    }

    public boolean getAdShown2() {
        return getAdShown();
    }

    public String getRegularCallCenter2() {
        // Falls back to the resource default when the field is null or empty, for example after
        // setCallCenterRegularNumber("").
        return TextUtils.isEmpty(this.regularCallCenter) ? defaultCallCenterNumberRegular : this.regularCallCenter;
    }

    public String getCurrentCardAreaHelp2() {
        return getCurrentCardAreaHelp();
    }

    // 通知の許可を確認済みか（DcardTopActivity が確認ダイアログを出したときに書く）
    public boolean isNotificationPermissionAsked() {
        return SharedPrefs.getPreferences().getBoolean("notification_permission_asked", false);
    }

    public void setNotificationPermissionAsked(final boolean asked) {
        // Writes the same inline literal key that isNotificationPermissionAsked reads. Both spell
        // it out separately, so changing one string means changing the other.
        SharedPrefs.getPreferences().edit().putBoolean("notification_permission_asked", asked).apply();
    }
}
