/*
 * Holds a set of card-related settings as one shared object whose constructor loads every field
 * from UserPrefs. parse replaces the settings from the first object of an array inside a JSON
 * response. It checks each required key and computes every value into locals before touching any
 * field, so a false return leaves the fields and the stored preferences as they were. After that
 * check, each value is assigned to its field and passed straight to a UserPrefs setter.
 * getCardTypeName chooses between regularNumber and goldNumber using the card information held by
 * CardInformationCache, and getItemList rebuilds a string list from the stored items JSON.
 */
package app.storage;

import android.text.TextUtils;

import app.prefs.UserPrefs;
import app.strings.StringTable;
import app.text.TextCodec;
import app.util.AmountFormatter;
import app.util.NumberUtils;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.dcard.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes its settings only through getters; parse is the sole method that changes them after
 * construction.
 */
public class CardSettings {
    /**
     * Created eagerly when the class initializes, so the constructor's UserPrefs reads run on
     * first use of CardSettings, and getInstance returns this same object on every call.
     */
    private static final CardSettings INSTANCE = new CardSettings();

    /**
     * The "" initializers here and on the other strings run before the constructor body, which
     * then overwrites them with whatever UserPrefs returns.
     */
    private String title = "";
    private String note = "";
    /**
     * Raw JSON array text kept as received; getItemList parses it again on every call instead of
     * caching a list.
     */
    private String itemsJson;
    private String graphHelpText = "";
    private String regularNumber;
    private String goldNumber;
    private String primaryNumber = "";
    private String endpoint = "";
    private String supportUrl = "";
    private String message;

    private boolean active;
    private boolean locked;
    private boolean offlineMode;
    private boolean notifyEnabled;
    private boolean secureMode;

    private int maxRetries;
    private int timeoutSeconds;
    private int minAmount;
    private int maxAmount;
    private int dailyLimit;
    private int graphLimit;
    private int warnLevel;

    private int rate;
    private int threshold;
    private int minScore;
    private int maxScore;

    /**
     * Private so that INSTANCE is the only object. UserPrefs must already be usable when
     * CardSettings is first accessed, because every field is read from it here.
     */
    private CardSettings() {
        this.offlineMode = UserPrefs.getInstance().getBiometricEnabled();
        this.maxRetries = UserPrefs.getInstance().getRetryCount();
        this.timeoutSeconds = UserPrefs.getInstance().getPendingCount();
        this.notifyEnabled = UserPrefs.getInstance().getVerified();
        this.minAmount = UserPrefs.getInstance().getPageSize();
        this.maxAmount = UserPrefs.getInstance().getTimeoutSec();
        this.dailyLimit = UserPrefs.getInstance().getCacheLimit();
        this.secureMode = UserPrefs.getInstance().getTestMode();
        this.title = UserPrefs.getInstance().getWelcomeText();
        this.primaryNumber = UserPrefs.getInstance().getCampaignUrl();
        this.locked = UserPrefs.getInstance().getAdShown2();
        this.graphLimit = UserPrefs.getInstance().getSessionCount();
        this.warnLevel = UserPrefs.getInstance().getLoginAttempts();
        this.graphHelpText = UserPrefs.getInstance().getHelpGraphText();
        this.note = UserPrefs.getInstance().getDialogMessage();
        this.itemsJson = UserPrefs.getInstance().getSelectedCard();
        this.active = UserPrefs.getInstance().getDetailExpanded();
        this.regularNumber = UserPrefs.getInstance().getRegularCallCenter2();
        this.goldNumber = UserPrefs.getInstance().getCallCenterNumber();
        this.rate = UserPrefs.getInstance().getDisplayMode();
        this.endpoint = UserPrefs.getInstance().getPaymentDetailHelp();
        this.supportUrl = UserPrefs.getInstance().getAnnualPaymentHelp();
        this.threshold = UserPrefs.getInstance().getPollingInterval();
        this.minScore = UserPrefs.getInstance().getMaxRows();
        this.maxScore = UserPrefs.getInstance().getPageLimit();
        this.message = UserPrefs.getInstance().getCurrentCardAreaHelp2();
    }

    /**
     * Returns the eagerly built singleton; there is no lazy creation or locking.
     */
    public static CardSettings getInstance() {
        return INSTANCE;
    }

    public String getPrimaryNumber() {
        return this.primaryNumber;
    }

    /**
     * Returns null when CardInformationCache holds no card information or that information has no
     * credit type. Otherwise it returns regularNumber when creditType equals either of two decoded
     * strings, and goldNumber only when it matches neither.
     */
    public String getCardTypeName() {
        DCCardInformation cardInformation = CardInformationCache.getInstance().getCardInformation();
        if (cardInformation == null) {
            return null;
        }
        String creditType = cardInformation.getCreditType();
        if (creditType == null) {
            return null;
        }
        // check is fetched again before each decode call; the ternary only selects the second
        // argument passed to StringTable.decode, while the test itself is a plain equals against
        // creditType.
        int check = StringTable.checkValue();
        if (!StringTable.decode(2565, check * 3 % check != 0 ? StringTable.decode(23, "") : "").equals(creditType)) {
            check = StringTable.checkValue();
            if (!StringTable.decode(156, check * 3 % check != 0 ? TextCodec.decode("", 54) : "").equals(creditType)) {
                // Reached only after both comparisons fail, for example a credit type that matches
                // neither decoded string.
                return this.goldNumber;
            }
        }
        // Reached when the first comparison matches, or when the first fails and the second
        // matches.
        return this.regularNumber;
    }

    public String getTitle() {
        return this.title;
    }

    public int getGraphLimit() {
        return this.graphLimit;
    }

    public String getGraphHelpText() {
        return this.graphHelpText;
    }

    public String getNote() {
        return this.note;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public int getMinScore() {
        return this.minScore;
    }

    public int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public int getWarnLevel() {
        return this.warnLevel;
    }

    public int getMaxScore() {
        return this.maxScore;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Returns a new list on each call, so callers can change it without affecting the stored
     * itemsJson.
     */
    public List getItemList() {
        ArrayList list = new ArrayList();
        try {
            // Parse errors are swallowed below. If the array text itself cannot be parsed, the
            // result is empty. If an element fails partway through, the strings added before it
            // are kept, giving a partial list.
            JSONArray array = new JSONArray(this.itemsJson);
            for (int i = 0; array.length() > i; i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
        }
        // Never null; an empty list also covers a failed parse.
        return list;
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public String getSupportUrl() {
        return this.supportUrl;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isSecureMode() {
        return this.secureMode;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isNotifyEnabled() {
        return this.notifyEnabled;
    }

    /**
     * Returns false on a null argument, a missing or unreadable first object, a missing required
     * key, or an empty required string. It returns true only after every value has been stored in
     * both the field and UserPrefs.
     */
    public boolean parse(JSONObject json) {
        // Checked first so that the getJSONArray call below is never made on null.
        if (json == null) {
            return false;
        }
        JSONObject item;
        try {
            int check = StringTable.checkValue();
            // org.json throws JSONException when the key is absent, the value is not an array, the
            // array is empty or its first element is not an object; each of these is turned into a
            // false return below.
            item = json.getJSONArray(StringTable.decode(4, check * 2 % check == 0 ? "" : StringTable.decode(77, ""))).getJSONObject(0);
            if (item == null) {
                return false;
            }
        } catch (JSONException e) {
            return false;
        }
        // Every expected key must be present; numeric values fall back to defaults when invalid.
        int check = StringTable.checkValue();
        // Checks for the key's presence first, then checks below that its text is non-empty; a key
        // that is present but empty still rejects the whole response.
        if (!item.has(StringTable.decode(41, check * 3 % check == 0 ? "" : StringTable.decode(26, "")))) {
            return false;
        }
        check = StringTable.checkValue();
        if (TextUtils.isEmpty(item.optString(StringTable.decode(5, check * 4 % check == 0 ? "" : StringTable.decode(1, ""))))) {
            return false;
        }
        check = StringTable.checkValue();
        // This value goes through AmountFormatter.parseInt with no NumberUtils.isNumber check and
        // no default, unlike the bounded numeric settings further down.
        int retries = AmountFormatter.parseInt(item.optString(StringTable.decode(133, check * 3 % check != 0 ? StringTable.decode(26, "") : "")));
        check = StringTable.checkValue();
        if (!item.has(StringTable.decode(44, check * 4 % check == 0 ? "" : StringTable.decode(82, "")))) {
            return false;
        }
        check = StringTable.checkValue();
        if (TextUtils.isEmpty(item.optString(StringTable.decode(6, check * 4 % check != 0 ? StringTable.decode(6, "") : "")))) {
            return false;
        }
        check = StringTable.checkValue();
        // Parsed the same way as the retries value, with no isNumber check or fallback in this
        // method.
        int timeout = AmountFormatter.parseInt(item.optString(StringTable.decode(7, check * 4 % check == 0 ? "" : TextCodec.decode("", 6))));
        check = StringTable.checkValue();
        if (!item.has(StringTable.decode(177, check * 2 % check == 0 ? "" : StringTable.decode(121, "")))) {
            return false;
        }
        check = StringTable.checkValue();
        if (TextUtils.isEmpty(item.optString(StringTable.decode(225, check * 3 % check != 0 ? TextCodec.decode("", 14) : "")))) {
            return false;
        }
        check = StringTable.checkValue();
        // The flag comes from a string equality test on optString's result, not from JSON boolean
        // parsing; it reaches offlineMode only in the write phase at the end.
        boolean offline = "".equals(item.optString(StringTable.decode(1479, check * 5 % check != 0 ? TextCodec.decode("", 108) : "")));
        check = StringTable.checkValue();
        if (!item.has(StringTable.decode(2501, check * 3 % check == 0 ? "" : StringTable.decode(123, "")))) {
            return false;
        }
        check = StringTable.checkValue();
        if (TextUtils.isEmpty(item.optString(StringTable.decode(15, check * 2 % check == 0 ? "" : StringTable.decode(14, ""))))) {
            return false;
        }
        check = StringTable.checkValue();
        boolean notifyFlag = "".equals(item.optString(StringTable.decode(5, check * 5 % check != 0 ? StringTable.decode(73, "") : "")));
        check = StringTable.checkValue();
        if (!item.has(StringTable.decode(31, check * 4 % check == 0 ? "" : TextCodec.decode("", 122)))) {
            return false;
        }
        check = StringTable.checkValue();
        if (TextUtils.isEmpty(item.optString(StringTable.decode(65, check * 3 % check == 0 ? "" : TextCodec.decode("", 84))))) {
            return false;
        }
        check = StringTable.checkValue();
        boolean secure = "".equals(item.optString(StringTable.decode(205, check * 4 % check != 0 ? StringTable.decode(64, "") : "")));
        check = StringTable.checkValue();
        if (!item.has(StringTable.decode(101, check * 4 % check == 0 ? "" : StringTable.decode(6, "")))) {
            return false;
        }
        check = StringTable.checkValue();
        // No emptiness check follows, so an empty title is accepted and stored as is.
        String titleText = item.optString(StringTable.decode(6, check * 3 % check != 0 ? StringTable.decode(126, "") : ""));
        check = StringTable.checkValue();
        // lockedFlag has no has check of its own before it is read, so its key is not required for
        // parse to succeed.
        boolean lockedFlag = "".equals(item.optString(StringTable.decode(120, check * 5 % check == 0 ? "" : TextCodec.decode("", 35))));
        check = StringTable.checkValue();
        String graphLimitText = item.optString(StringTable.decode(3, check * 4 % check == 0 ? "" : TextCodec.decode("", 76)));
        int graphLimitValue;
        // The value must pass isNumber and be strictly positive, otherwise it becomes 1. For
        // example, "12" gives 12, while "0", "-4" and "abc" each give 1. The settings below use <
        // 0 instead, so they accept 0.
        if (!NumberUtils.isNumber(graphLimitText) || (graphLimitValue = AmountFormatter.parseInt(graphLimitText)) <= 0) {
            graphLimitValue = 1;
        }
        check = StringTable.checkValue();
        String graphHelp = item.optString(StringTable.decode(6, check * 3 % check != 0 ? StringTable.decode(35, "") : ""));
        // An empty help text is replaced by the modal_home_graph_help string resource, which needs
        // DCardApplication's context to be available while parsing.
        if (TextUtils.isEmpty(graphHelp)) {
            graphHelp = DCardApplication.getAppContext().getString(R.string.modal_home_graph_help);
        }
        check = StringTable.checkValue();
        if (!item.has(StringTable.decode(52, check * 4 % check != 0 ? TextCodec.decode("", 98) : ""))) {
            return false;
        }
        check = StringTable.checkValue();
        String minAmountText = item.optString(StringTable.decode(48, check * 5 % check == 0 ? "" : TextCodec.decode("", 68)));
        int minAmountValue;
        // Falls back to 5 when the text is not numeric or parses below zero. For example, "7"
        // gives 7, "0" gives 0, and "-3" or "x" gives 5.
        if (!NumberUtils.isNumber(minAmountText) || (minAmountValue = AmountFormatter.parseInt(minAmountText)) < 0) {
            minAmountValue = 5;
        }
        check = StringTable.checkValue();
        if (!item.has(StringTable.decode(6, check * 5 % check == 0 ? "" : StringTable.decode(44, "")))) {
            return false;
        }
        check = StringTable.checkValue();
        String maxAmountText = item.optString(StringTable.decode(31, check * 4 % check != 0 ? TextCodec.decode("", 28) : ""));
        int maxAmountValue;
        // Same rule as minAmount with a default of 10, so "-1" gives 10 and "0" stays 0.
        if (!NumberUtils.isNumber(maxAmountText) || (maxAmountValue = AmountFormatter.parseInt(maxAmountText)) < 0) {
            maxAmountValue = 10;
        }
        check = StringTable.checkValue();
        if (!item.has(StringTable.decode(2385, check * 3 % check != 0 ? StringTable.decode(61, "") : ""))) {
            return false;
        }
        check = StringTable.checkValue();
        String dailyLimitText = item.optString(StringTable.decode(6, check * 2 % check == 0 ? "" : TextCodec.decode("", 1)));
        int dailyLimitValue;
        // Same rule with a default of 14; a valid non-negative number is kept unchanged.
        if (!NumberUtils.isNumber(dailyLimitText) || (dailyLimitValue = AmountFormatter.parseInt(dailyLimitText)) < 0) {
            dailyLimitValue = 14;
        }
        check = StringTable.checkValue();
        String primaryArg = check * 3 % check == 0 ? "" : StringTable.decode(117, "");
        if (!item.has(StringTable.decode(-53, primaryArg))) {
            return false;
        }
        check = StringTable.checkValue();
        // primaryText is stored without any emptiness or format check once its key is present.
        String primaryText = item.optString(StringTable.decode(36, check * 5 % check == 0 ? "" : TextCodec.decode("", 91)));
        check = StringTable.checkValue();
        String itemsArg = check * 3 % check != 0 ? StringTable.decode(57, "") : "";
        if (!item.has(StringTable.decode(1037, itemsArg))) {
            return false;
        }
        check = StringTable.checkValue();
        // itemsText is stored verbatim; it is not validated as a JSON array here, and any
        // malformed text only surfaces later as an empty or partial list from getItemList.
        String itemsText = item.optString(StringTable.decode(645, check * 4 % check == 0 ? "" : StringTable.decode(66, "")));
        check = StringTable.checkValue();
        String regularArg = check * 3 % check == 0 ? "" : TextCodec.decode("", 2);
        if (!item.has(StringTable.decode(3, regularArg))) {
            return false;
        }
        check = StringTable.checkValue();
        String regularText = item.optString(StringTable.decode(299, check * 4 % check == 0 ? "" : StringTable.decode(69, "")));
        // An empty, non-numeric or negative value is replaced by the
        // default_callcenter_number_regular resource. A valid value keeps its original text, not
        // the parsed int, so the stored string is exactly what the response held.
        if (TextUtils.isEmpty(regularText) || !NumberUtils.isNumber(regularText) || AmountFormatter.parseInt(regularText) < 0) {
            regularText = DCardApplication.getAppContext().getString(R.string.default_callcenter_number_regular);
        }
        check = StringTable.checkValue();
        String goldArg = check * 2 % check != 0 ? StringTable.decode(72, "") : "";
        if (!item.has(StringTable.decode(6, goldArg))) {
            return false;
        }
        check = StringTable.checkValue();
        String goldText = item.optString(StringTable.decode(15, check * 2 % check == 0 ? "" : StringTable.decode(96, "")));
        // Same rule as the regular number, falling back to the default_callcenter_number_gold
        // resource.
        if (TextUtils.isEmpty(goldText) || !NumberUtils.isNumber(goldText) || AmountFormatter.parseInt(goldText) < 0) {
            goldText = DCardApplication.getAppContext().getString(R.string.default_callcenter_number_gold);
        }
        check = StringTable.checkValue();
        String noteArg = check * 4 % check == 0 ? "" : StringTable.decode(48, "");
        if (!item.has(StringTable.decode(31, noteArg))) {
            return false;
        }
        check = StringTable.checkValue();
        String noteText = item.optString(StringTable.decode(84, check * 5 % check == 0 ? "" : StringTable.decode(91, "")));
        check = StringTable.checkValue();
        String rateKeyArg = check * 5 % check == 0 ? "" : StringTable.decode(43, "");
        if (!item.has(StringTable.decode(6, rateKeyArg))) {
            return false;
        }
        String rateFallback = "";
        AmountFormatter.parseInt("");
        check = StringTable.checkValue();
        String rateArg = check * 5 % check == 0 ? "" : TextCodec.decode("", 125);
        String rateText = item.optString(StringTable.decode(3, rateArg));
        int rateValue = AmountFormatter.parseInt("".equals(rateText) || "".equals(rateText) || "".equals(rateText)
                ? rateText : rateFallback);
        check = StringTable.checkValue();
        if (!item.has(StringTable.decode(-6, check * 4 % check == 0 ? "" : StringTable.decode(3, "")))) {
            return false;
        }
        check = StringTable.checkValue();
        // endpointText and supportUrlText below are only required to exist; their contents are
        // stored without checks.
        String endpointText = item.optString(StringTable.decode(36, check * 3 % check != 0 ? StringTable.decode(9, "") : ""));
        check = StringTable.checkValue();
        if (!item.has(StringTable.decode(1891, check * 5 % check == 0 ? "" : TextCodec.decode("", 28)))) {
            return false;
        }
        check = StringTable.checkValue();
        String supportUrlText = item.optString(StringTable.decode(1829, check * 4 % check == 0 ? "" : StringTable.decode(33, "")));
        check = StringTable.checkValue();
        String thresholdArg = check * 3 % check == 0 ? "" : TextCodec.decode("", 11);
        if (!item.has(StringTable.decode(667, thresholdArg))) {
            return false;
        }
        check = StringTable.checkValue();
        String thresholdText = item.optString(StringTable.decode(-33, check * 5 % check == 0 ? "" : StringTable.decode(1, "")));
        int thresholdValue;
        // Falls back to 3 when the text is not numeric or negative; for example "5" gives 5 and
        // "-1" gives 3.
        if (!NumberUtils.isNumber(thresholdText) || (thresholdValue = AmountFormatter.parseInt(thresholdText)) < 0) {
            thresholdValue = 3;
        }
        check = StringTable.checkValue();
        String warnLevelArg = check * 4 % check == 0 ? "" : StringTable.decode(45, "");
        if (!item.has(StringTable.decode(5, warnLevelArg))) {
            return false;
        }
        check = StringTable.checkValue();
        String warnLevelText = item.optString(StringTable.decode(-7, check * 4 % check != 0 ? TextCodec.decode("", 98) : ""));
        int warnLevelValue;
        // Same non-negative rule with a default of 1, so "0" stays 0 while "abc" becomes 1.
        if (!NumberUtils.isNumber(warnLevelText) || (warnLevelValue = AmountFormatter.parseInt(warnLevelText)) < 0) {
            warnLevelValue = 1;
        }
        check = StringTable.checkValue();
        String minScoreArg = check * 2 % check != 0 ? TextCodec.decode("", 96) : "";
        if (!item.has(StringTable.decode(725, minScoreArg))) {
            return false;
        }
        check = StringTable.checkValue();
        String minScoreText = item.optString(StringTable.decode(3, check * 3 % check == 0 ? "" : StringTable.decode(100, "")));
        int minScoreValue;
        // Default 1 for a non-numeric or negative value. Nothing here checks that minScore stays
        // at or below maxScore.
        if (!NumberUtils.isNumber(minScoreText) || (minScoreValue = AmountFormatter.parseInt(minScoreText)) < 0) {
            minScoreValue = 1;
        }
        check = StringTable.checkValue();
        String maxScoreArg = check * 2 % check != 0 ? StringTable.decode(118, "") : "";
        if (!item.has(StringTable.decode(46, maxScoreArg))) {
            return false;
        }
        check = StringTable.checkValue();
        String maxScoreText = item.optString(StringTable.decode(96, check * 5 % check == 0 ? "" : StringTable.decode(116, "")));
        int maxScoreValue;
        // Default 30 for a non-numeric or negative value. For example, "20" gives 20 and "" gives
        // 30.
        if (!NumberUtils.isNumber(maxScoreText) || (maxScoreValue = AmountFormatter.parseInt(maxScoreText)) < 0) {
            maxScoreValue = 30;
        }
        check = StringTable.checkValue();
        String messageArg = check * 4 % check != 0 ? TextCodec.decode("", 86) : "";
        if (!item.has(StringTable.decode(3, messageArg))) {
            return false;
        }
        check = StringTable.checkValue();
        // Last read; every early return lies above this point, so from here on the method can only
        // finish by storing all values.
        String messageText = item.optString(StringTable.decode(126, check * 2 % check != 0 ? StringTable.decode(123, "") : ""));
        // Write phase. Each value is assigned to its field and then immediately passed to a
        // UserPrefs setter, so memory and storage are updated one setting at a time in this order.
        this.maxRetries = retries;
        UserPrefs.getInstance().setRetryCount(this.maxRetries);
        this.timeoutSeconds = timeout;
        UserPrefs.getInstance().setPendingCount(this.timeoutSeconds);
        this.offlineMode = offline;
        UserPrefs.getInstance().setBiometricEnabled(this.offlineMode);
        this.notifyEnabled = notifyFlag;
        UserPrefs.getInstance().setVerified(this.notifyEnabled);
        this.secureMode = secure;
        UserPrefs.getInstance().setTestMode(this.secureMode);
        this.title = titleText;
        UserPrefs.getInstance().saveSessionId(this.title);
        this.locked = lockedFlag;
        UserPrefs.getInstance().setAdShown(this.locked);
        this.graphLimit = graphLimitValue;
        UserPrefs.getInstance().setSessionCount(this.graphLimit);
        this.graphHelpText = graphHelp;
        UserPrefs.getInstance().setHelpGraphText(this.graphHelpText);
        this.minAmount = minAmountValue;
        UserPrefs.getInstance().setMaxItems(this.minAmount);
        this.maxAmount = maxAmountValue;
        UserPrefs.getInstance().setRetryLimit(this.maxAmount);
        this.dailyLimit = dailyLimitValue;
        UserPrefs.getInstance().setCacheLimit(this.dailyLimit);
        this.primaryNumber = primaryText;
        UserPrefs.getInstance().saveToken(this.primaryNumber);
        this.itemsJson = itemsText;
        UserPrefs.getInstance().setSelectedCard(this.itemsJson);
        // active is forced to true on every successful parse, whatever the response contains.
        this.active = true;
        UserPrefs.getInstance().setDetailExpanded(this.active);
        this.regularNumber = regularText;
        UserPrefs.getInstance().setCallCenterRegularNumber(this.regularNumber);
        this.goldNumber = goldText;
        UserPrefs.getInstance().setCallCenterNumber(this.goldNumber);
        this.note = noteText;
        UserPrefs.getInstance().setHelpGraphBrgText(this.note);
        this.rate = rateValue;
        UserPrefs.getInstance().setDisplayMode(this.rate);
        this.endpoint = endpointText;
        UserPrefs.getInstance().setPaymentDetailHelp(this.endpoint);
        this.supportUrl = supportUrlText;
        UserPrefs.getInstance().setAnnualPaymentHelp(this.supportUrl);
        this.threshold = thresholdValue;
        UserPrefs.getInstance().setPollingInterval(this.threshold);
        this.warnLevel = warnLevelValue;
        UserPrefs.getInstance().setLoginAttempts(this.warnLevel);
        this.minScore = minScoreValue;
        UserPrefs.getInstance().setMaxRows(this.minScore);
        this.maxScore = maxScoreValue;
        UserPrefs.getInstance().setPageLimit(this.maxScore);
        this.message = messageText;
        UserPrefs.getInstance().setCurrentCardAreaHelp(this.message);
        // Returned only after every field and its preference have been written.
        return true;
    }
}
