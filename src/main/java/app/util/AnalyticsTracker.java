/*
 * Builds and sends Firebase Analytics events and user properties for screens, buttons, dialogs,
 * API responses, processing errors, WebView errors and app launches. One lazily created instance
 * holds the FirebaseAnalytics object and the screen state that later events read: current and
 * previous screen, a pending label and at most one pending page event. Event methods fill a Bundle
 * whose keys and default values come from StringDecoder or TextDecoder, cap many string values at
 * MAX_VALUE_LENGTH with truncate, and call logEvent only after isTracking() returns true. User
 * properties are set without that check. logResponse picks one of seven private parsers by event
 * name to reduce an HttpResponse to a short result string, and the one-line public methods at the
 * end forward to these helpers under other names.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.android.dcard.model.http.apiobjects.ArticleItem;
import com.ixvano.android.dcard.model.http.apiobjects.ContractInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.http.apiobjects.ItemList;
import com.ixvano.android.dcard.model.http.apiobjects.ServerMessage;
import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.dorvero.trsdk.ErrorData;
import app.network.request.HttpResponse;
import app.prefs.UserPrefs;
import constants.ErrorType;
import constants.ErrorType.ScreenInfo;
import constants.ErrorType.ScreenKey;
import app.storage.CardInformationCache;
import app.strings.StringDecoder;
import app.text.TextDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AnalyticsTracker manages the logging of analytics events
 * <p>
 * This class provides helper methods to build and send event bundles for analytics tracking.
 * Singleton
 */

public class AnalyticsTracker {

    // class constants

    private static final int MAX_VALUE_LENGTH               = 99;

    // class instance variables

    private static AnalyticsTracker instance;
    /**
     * Firebase client given to the constructor. Every event and user property in this class goes
     * through it, and it does not change once the instance exists.
     */
    private final FirebaseAnalytics analytics;

    // screen name tracking

    private String previousScreen;
    /**
     * Screen name that has already passed through truncate, so it holds at most 99 characters. It
     * stays null until the first updateScreenName call, and many bundles copy it as their screen
     * parameter.
     */
    private String currentScreen;
    /**
     * Set by setPendingLabel and used by the next logScreenView that actually logs, which then
     * clears it. While screen logging is disabled or tracking is off, the label keeps waiting.
     */
    private String pendingLabel;
    /**
     * Single slot filled by queueOrSend when pending is true. A second queued event overwrites an
     * unsent first one, and updateScreenName sends the event and clears the slot.
     */
    private PendingEvent pendingEvent;

    // overrides

    private String key;
    /**
     * Set by setPrefix and written in front of the status text by parseStatus and buildStatus. If
     * it was never set, Java string concatenation writes it as the text null.
     */
    private String prefix;

    // status

    private boolean enabled                                 = false;

    /**
     * Constructor, called by init and getInstance
     * @param firebaseAnalytics the FirebaseAnalytics object
     */
    private AnalyticsTracker(FirebaseAnalytics firebaseAnalytics) {
        // Only getInstance and init call this, so the analytics object comes either from the
        // application or from the caller of init.
        analytics = firebaseAnalytics;
    }

    // general helper methods

    /**
     * cleanUrl - get the trimmed leading portion of a URL
     * @param url the url to examine
     * @return String the trimmed url, or a default if the url is empty
     */
    private String cleanUrl(String url) {
        // A null or empty url returns this TextDecoder default. Any other url is shortened by the
        // index search and then passed through truncate, so the result never exceeds 99
        // characters.
        int seed = TextDecoder.key();
        String result = TextDecoder.decode(79, seed * 3 % seed == 0 ? "" : TextDecoder.decode(64, ""));

        if (TextUtils.isEmpty(url) == false) {
            int qsIndex = url.indexOf("");
            if (qsIndex != -1) {
                url = url.substring(0, qsIndex);
            }
            result = truncate(url);
        }

        return result;
    }

    /**
     * truncateTail - return the trailing MAX_VALUE_LENGTH characters of a string
     * @param sIn the string to process
     * @return String the trimmed string, or a default if the input is empty
     */
    private String truncateTail(String sIn) {
        // Keeps the end of the string. For a 150-character input, substring(150 - 99) returns
        // characters 51 to 149, which are the last 99. A string of 99 characters or fewer comes
        // back unchanged, and null or empty input gives the StringDecoder default.
        int seed = StringDecoder.key();
        String result = StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 35) : "", 1113);

        if (TextUtils.isEmpty(sIn) == false) {
            result = sIn;
            int len = sIn.length();
            // The strict greater-than check means a string of exactly 99 characters is not cut.
            if (len > MAX_VALUE_LENGTH) {
                result = sIn.substring(len - MAX_VALUE_LENGTH);
            }
        }

        return result;
    }

    /**
     * truncate - ensure a string will not exceed MAX_VALUE_LENGTH
     * @param sIn the string to examine
     * @return String the possibly trimmed string, or a default if the input is empty
     */
    private String truncate(String sIn) {
        // Keeps the start of the string. A 150-character input becomes substring(0, 99), which is
        // characters 0 to 98, while a string of exactly 99 characters is returned as it is. Null
        // or empty input gives the TextDecoder default instead of null, so callers can pass
        // possibly null values straight in.
        int seed = TextDecoder.key();
        String result = TextDecoder.decode(192, seed * 2 % seed != 0 ? TextDecoder.decode(51, "") : "");

        if (TextUtils.isEmpty(sIn) == false) {
            result = sIn;
            int len = sIn.length();
            if (len > MAX_VALUE_LENGTH) {
                result = sIn.substring(0, MAX_VALUE_LENGTH);
            }
        }

        return result;
    }

    /**
     * logBundle - send a bundle to the analytics server, if tracking enabled.
     * @param b the bundle, not modified
     */
    private void logBundle(Bundle b) {
        // A null bundle returns early, so callers need no check of their own. The bundle is sent
        // unchanged under a fixed StringDecoder event name, and only while isTracking() is true.
        if (b == null) {
            return;
        }
        if (isTracking()) {
            int seed = StringDecoder.key();
            analytics.logEvent(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 40)
                    : "", 203), b);
        }
    }

    // high-level event helpers

    /**
     * sendPendingEvent - dispatch a PendingEvent as a screen event
     * @param pe the PendingEvent
     */
    private void sendPendingEvent(PendingEvent pe) {
        // Called from updateScreenName after currentScreen has moved to the new screen. The bundle
        // therefore pairs pe.screen, the screen when the event was queued, with the screen just
        // entered.
        if (pe == null) {
            return;
        }
        // An event with a null source or target is dropped without logging. pe.screen may be null
        // and is put into the bundle as it is.
        if ( (pe.source != null) && (pe.target != null) ) {
            Bundle b = new Bundle();
            int seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(73, "") : "", 88), pe.source);
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(16, "") : "", 57), pe.screen);
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 64), 3), pe.target);
            seed = StringDecoder.key();
            // currentScreen is already capped. This second truncate only matters when it is null
            // or empty, where the truncate default is sent instead.
            b.putString(StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(37, ""), 13),
                    truncate(currentScreen));
            // logBundle checks isTracking() again. If tracking is off at send time, the pending
            // event is not logged, and updateScreenName still clears it.
            logBundle(b);
        }
    }

    /**
     * logRequestEvent - log a request event
     * @param cmd the command being executed
     * @param status the request status
     * @param reason the failure reason, or null
     * @param detail the detail string
     * @param screen the screen string
     */
    private void logRequestEvent(String cmd, Integer status,
            String reason, String detail, String screen) {
        // Every value except status passes through defaultIfEmpty. String.valueOf turns a null
        // Integer status into the text null, which is what logErrorEvent and logMessageEvent can
        // pass.
        if (isTracking()) {

            Bundle b = new Bundle();
            int seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 32) : "", 435),
                    defaultIfEmpty(cmd));
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(85, "") : "", 407),
                    String.valueOf(status));
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(39, "") : "", 4),
                    defaultIfEmpty(reason));
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(91, "") : "", 1961),
                    defaultIfEmpty(detail));
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 45) : "", 4),
                    defaultIfEmpty(screen));
            seed = StringDecoder.key();
            // Calls logEvent directly rather than going through logBundle, because isTracking()
            // has already been checked for this bundle.
            analytics.logEvent(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 29) : "", 23), b);
        }
    }

    /**
     * logStateEvent - log a state change using an enum key rather than explicit strings
     * @param scr ScreenKey enum as screen ID
     * @param entry if true, log as entry, otherwise exit screen
     * @param detail the detail string; an empty string queues or sends the event without detail
     * @param pending if true, event is kept pending, otherwise dispatched directly
     */
    private void logStateEvent(ScreenKey scr, boolean entry, String detail, boolean pending) {
        // A null key is ignored. A key missing from ErrorType.screenInfoMap also leads to nothing
        // being logged, because name and id then stay null.
        if (scr == null) {
            return;
        }

        // The ScreenInfo supplies both values: its title becomes the event name and one of its
        // names becomes the target id.
        ScreenInfo si = ErrorType.screenInfoMap.get(scr);
        String name = (si != null) ? si.getTitle() : null;
        String id = null;

        // For the same ScreenInfo, entry events use the full name and exit events the short name.
        if (entry) {
            id = (si != null) ? si.getFullName() : null;
        }
        else {
            id = (si != null) ? si.getShortName() : null;
        }

        if ( (name != null) && (id != null) ) {
            // A null or non-empty detail goes straight to logPageEvent, where truncate turns null
            // into the default. Only an exact empty string, which logStateChangeDefault always
            // passes, takes the queueOrSend path where pending decides whether to wait.
            if ( (detail == null) || (detail.isEmpty() == false) ) {
                logPageEvent(name, id, detail);
            }
            else {
                queueOrSend(name, id, pending);
            }
        }
    }

    /**
     * extractObject - handle an inner object or array
     * @param root the root object
     * @return JSONObject the value (object or first member of an array), else null
     */
    private JSONObject extractObject(JSONObject root) {
        // Reads one member of root under a StringDecoder key. An array member yields its first
        // element if that element is a JSON object, and an empty array yields null. An object
        // member is returned as it is, and any other type or a missing member yields null. root
        // must not be null.
        JSONObject result = null;

        int seed = StringDecoder.key();
        Object value = root.opt(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                : StringDecoder.decode("", 119), -13));
        if (value instanceof JSONArray) {
            JSONArray errList = (JSONArray) value;
            if (errList.length() > 0) {
                // optJSONObject returns null for a first element that is not an object, so a mixed
                // array also ends in null.
                result = errList.optJSONObject(0);
            }
        }
        else if (value instanceof JSONObject) {
            result = (JSONObject) value;
        }

        return result;
    }

    /**
     * buildMessage - extract a report for service errors returned in a 4xx/5xx response.
     * @param root the object containing the error response
     * @return String the concatenated code and detail, truncated to MAX_VALUE_LENGTH as needed
     */
    private String buildMessage(JSONObject root) {
        // define error details for exception

        int seed = TextDecoder.key();
        // code and detail start at TextDecoder defaults and change only when the errors member is
        // a JSON object.
        String code = TextDecoder.decode(87, seed * 2 % seed != 0 ? StringDecoder.decode("", 81) : "");
        seed = TextDecoder.key();
        String detail = TextDecoder.decode(131, seed * 2 % seed == 0 ? "" : TextDecoder.decode(2, ""));

        // Each list starts with one default entry. A missing, object-shaped or empty-array errors
        // member therefore still adds one default code and description pair to the output.
        List<String> code_list = new ArrayList<>();
        List<String> desc_list = new ArrayList<>();
        seed = TextDecoder.key();
        code_list.add(TextDecoder.decode(147, seed * 2 % seed == 0 ? "" : TextDecoder.decode(41, "")));
        seed = TextDecoder.key();
        desc_list.add(TextDecoder.decode(121, seed * 5 % seed != 0 ? StringDecoder.decode("", 84) : ""));

        // try to extract error details from document

        seed = TextDecoder.key();
        Object errors = root.opt(TextDecoder.decode(-64, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 90)));
        // Object form: both fields go through defaultIfEmpty, so a missing field becomes the
        // shared default rather than an empty string.
        if (errors instanceof JSONObject) {
            JSONObject se = (JSONObject) errors;
            seed = TextDecoder.key();
            code = defaultIfEmpty(se.optString(TextDecoder.decode(-42,
                    seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 37))));
            seed = TextDecoder.key();
            detail = defaultIfEmpty(se.optString(TextDecoder.decode(61,
                    seed * 4 % seed != 0 ? TextDecoder.decode(106, "") : "")));
        }
        else if (errors instanceof JSONArray) {
            // parse array of code/detail pairs

            JSONArray errorList = (JSONArray) errors;
            // A non-empty array replaces the default pair with one pair per entry, kept in array
            // order. code and detail keep their defaults in this form.
            if (errorList.length() > 0) {
                code_list.clear();
                desc_list.clear();

                for (int i = 0; i < errorList.length(); i++) {
                    JSONObject next = errorList.optJSONObject(i);
                    seed = TextDecoder.key();
                    code_list.add(defaultIfEmpty(next.optString(TextDecoder.decode(130,
                            seed * 3 % seed != 0 ? TextDecoder.decode(65, "") : ""))));
                    seed = TextDecoder.key();
                    desc_list.add(defaultIfEmpty(next.optString(TextDecoder.decode(5,
                            seed * 5 % seed != 0 ? TextDecoder.decode(51, "") : ""))));
                }
            }
        }

        // provide the formatted output

        String categories = "";

        // Pairs are joined by index, so code_list and desc_list must stay the same length. Every
        // branch that adds to one list also adds to the other.
        for (int i = 0; i < code_list.size(); i++) {
            categories = TextUtils.concat(categories, "",
                    code_list.get(i), "", desc_list.get(i)).toString();
        }

        // The header code and detail come first, then the pairs. Only this final truncate limits
        // the length, so when there are many entries the trailing pairs are the ones cut off at 99
        // characters.
        CharSequence output = TextUtils.concat(code, "", detail, categories);

        return truncate(output.toString());
    }

    /**
     * parseResult - parse the result field from a 200 response
     * @param cmd the command name
     * @param root the parsed body of the response
     * @return String the information, truncated to MAX_VALUE_LENGTH as needed
     */
    private String parseResult(String cmd, JSONObject root) {
        // With no inner object from extractObject, the result depends on cmd. One specific command
        // reads a simple message through extractSimple, every other command gets a fixed default,
        // and a null or empty cmd gets another default.
        String resultStr;
        int seed;

        JSONObject result = extractObject(root);
        if (result == null) {
            if (TextUtils.isEmpty(cmd) == false) {
                seed = StringDecoder.key();
                if (cmd.equals(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 2),
                        1421))) {
                    resultStr = extractSimple(root);
                }
                else {
                    seed = StringDecoder.key();
                    resultStr = StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(105, ""),
                            549);
                }
            }
            else {
                seed = StringDecoder.key();
                resultStr = StringDecoder.decode(seed * 3 % seed == 0 ? "" : TextDecoder.decode(24, ""), 4);
            }
        }
        else {
            // primary and additional start at defaults. They are read only when result has at
            // least one of two StringDecoder keys, and then each is read with optString and
            // defaultIfEmpty, so a field absent from result becomes the shared default.
            seed = StringDecoder.key();
            String primary = StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 61) : "", 75);
            seed = StringDecoder.key();
            String additional = StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 1) : "", 69);

            seed = StringDecoder.key();
            boolean hasFields = result.has(StringDecoder.decode(seed * 3 % seed != 0
                    ? TextDecoder.decode(96, "") : "", 795));
            if (!hasFields) {
                seed = StringDecoder.key();
                hasFields = result.has(StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(67, ""), 4));
            }
            if (hasFields) {
                seed = StringDecoder.key();
                primary = defaultIfEmpty(result.optString(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : StringDecoder.decode("", 107), -41)));
                seed = StringDecoder.key();
                additional = defaultIfEmpty(result.optString(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                        : StringDecoder.decode("", 126), 3)));
            }

            // The two parts are joined before the common truncate, so when primary is long,
            // additional may be cut off entirely.
            resultStr = TextUtils.concat(primary, "", additional).toString();
        }

        // Every branch ends here, so parseResult never returns more than 99 characters.
        return truncate(resultStr);
    }

    /**
     * getInstance - synchronized for threading
     * @return AnalyticsTracker's single instance
     */
    synchronized public static AnalyticsTracker getInstance() {
        // Creates the instance on first use from the application's FirebaseAnalytics, and later
        // calls return the same object. The method is itself static synchronized on the class, and
        // the inner block takes the same class monitor again, which Java allows because monitors
        // are reentrant.
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    // DCardApplication.getInstance() must already return the running application
                    // here. If init has run first, this branch is skipped and the object created
                    // there is used.
                    FirebaseAnalytics firebaseAnalytics = DCardApplication.getInstance().getFirebaseAnalyticsInstance();
                    instance = new AnalyticsTracker(firebaseAnalytics);
                }
            }
        }
        return instance;
    }

    /**
     * defaultIfEmpty - safety function for incoming strings
     * @param s incoming string, may be null or empty
     * @return String preset default if input is null or empty
     */
    private String defaultIfEmpty(String s) {
        // Null and empty both map to a single TextDecoder default. Any other string, including
        // whitespace-only text, is returned unchanged and is not truncated.
        String sOut = s;
        if (TextUtils.isEmpty(s)) {
            int seed = TextDecoder.key();
            sOut = TextDecoder.decode(87, seed * 5 % seed != 0 ? TextDecoder.decode(31, "") : "");
        }
        return sOut;
    }

    /**
     * init - set the analytics object if no instance exists yet
     * @param firebaseAnalytics the FirebaseAnalytics object to use
     */
    public static void init(FirebaseAnalytics firebaseAnalytics) {
        // Has an effect only while no instance exists. Once getInstance or an earlier init has
        // created one, the argument is ignored and the existing FirebaseAnalytics is kept.
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                instance = new AnalyticsTracker(firebaseAnalytics);
            }
        }
    }

    /**
     * isTracking - general analytics tracking flag
     * @return boolean true if analytics events are being logged, else false.
     */
    private boolean isTracking() {
        // Tracking follows the value that UserPrefs returns from getTutorialShown, read again on
        // every call. A change to that preference applies to the next event without any call on
        // this class. The enabled flag plays no part here.
        boolean enable = UserPrefs.getInstance().getTutorialShown();
        return enable;
    }

    /**
     * isHttpError - check a status code to see if it is a client or server HTTP error.
     * @param status the status code
     * @return boolean true if code is from 400 up to, but not including, 599
     */
    private boolean isHttpError(int status) {
        // Bounds worked through: 400 and 598 count as errors, while 399 and 599 do not. 200 is
        // never an error, so a response never takes both the 200 branch and the error branch in
        // the parsers.
        return ( (status >= 400) && (status < 599));
    }

    /**
     * parseResponse - extract information from an API response.
     * @param cmd the API command
     * @param response the HttpResponse object
     * @return a String containing the API call result
     */
    private String parseResponse(String cmd, HttpResponse response) {
        // This default survives for a 200 response whose command is not recognised, because the
        // default of the index switch leaves it alone.
        int seed = StringDecoder.key();
        String resultStr = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 37), 75);

        // extract parameters

        int statusCode = response.getStatusCode();
        // A missing, empty or non-JSON body leaves root as an empty object. Every lookup then
        // misses and falls back to its default instead of throwing.
        String body = response.getBody();
        JSONObject root = new JSONObject();
        if (TextUtils.isEmpty(body) == false) {
            try {
                root = new JSONObject(body);
            }
            catch (JSONException ex) {
                // the body is not JSON; keep the empty object
            }
        }

        seed = StringDecoder.key();
        String decodeArg = seed * 4 % seed == 0 ? ""
                : StringDecoder.decode("", 48);
        // Starts at 6 because the case for hash 1004698778 writes only on a mismatch. A matching
        // command there keeps 6, which selects buildHeader.
        int caseIndex = 6;
        // Read once before the status split, because both the HTTP error branch and the
        // other-status branch use it. It is null when the member is missing or is not an object.
        JSONObject errorInfo = root.optJSONObject(StringDecoder.decode(decodeArg, 6));

        // process one of the three cases

        if (statusCode == 200) {
            // the command names are encoded, so they are matched by hash code first
            switch (cmd.hashCode()) {
                // A command whose hash matches but whose text differs gets -1 in every case. A
                // hash collision therefore reaches the default of the second switch and keeps the
                // initial resultStr.
                case -528062417:
                    seed = StringDecoder.key();
                    if (cmd.equals(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                            : TextDecoder.decode(12, ""), 6))) {
                        caseIndex = 5;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                case 622771799:
                    seed = StringDecoder.key();
                    if (cmd.equals(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                            : TextDecoder.decode(109, ""), 187))) {
                        caseIndex = 1;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                case 622794916:
                    seed = StringDecoder.key();
                    if (cmd.equals(StringDecoder.decode(seed * 5 % seed != 0
                            ? TextDecoder.decode(63, "") : "", -13))) {
                        caseIndex = 3;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                case 695098223:
                    seed = StringDecoder.key();
                    if (cmd.equals(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 23) : "",
                            4))) {
                        caseIndex = 7;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                // Unlike the other cases, this one assigns only on a mismatch, so a match keeps
                // the initial 6.
                case 1004698778:
                    seed = StringDecoder.key();
                    if (!cmd.equals(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                            : TextDecoder.decode(67, ""), 111))) {
                        caseIndex = -1;
                    }
                    break;

                case 1162707688:
                    seed = StringDecoder.key();
                    if (cmd.equals(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                            : TextDecoder.decode(86, ""), 39))) {
                        caseIndex = 0;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                case 1489969609:
                    seed = StringDecoder.key();
                    if (cmd.equals(StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(4, "") : "", 6))) {
                        caseIndex = 4;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                case 1512086646:
                    seed = StringDecoder.key();
                    if (cmd.equals(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                            : StringDecoder.decode("", 119), 6))) {
                        caseIndex = 2;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                default:
                    caseIndex = -1;
                    break;
            }

            // Index to parser: 0 reads a single message with extractMessage, 1 to 4 share
            // buildSummary, 5 and 6 share buildHeader, 7 uses buildFullMessage, and -1 keeps the
            // default. None of these results is truncated here.
            switch (caseIndex) {
                case 0:
                    resultStr = extractMessage(root);
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                    resultStr = buildSummary(root);
                    break;

                case 5:
                case 6:
                    resultStr = buildHeader(root);
                    break;

                case 7:
                    resultStr = buildFullMessage(root);
                    break;

                default:
                    break;
            }
        }
        else if (isHttpError(statusCode)) {
            // For 400 to 598, one field of errorInfo is the result. There is one default when
            // errorInfo is missing and a separate one when the field is empty.
            seed = StringDecoder.key();
            resultStr = StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(92, "") : "", 3087);
            if (errorInfo != null) {
                seed = StringDecoder.key();
                resultStr = errorInfo.optString(StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(35, "")
                        : "", 97));
                if (resultStr.isEmpty()) {
                    seed = StringDecoder.key();
                    resultStr = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 57), 713);
                }
            }
        }
        else {
            // Reached by any status that is neither 200 nor 400 to 598, for example 302, 599 or 0.
            seed = StringDecoder.key();
            StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(14, "") : "", 104);
            seed = StringDecoder.key();
            String errorDetail = StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 107) : "", 70);
            seed = StringDecoder.key();
            JSONObject serverInfo = root.optJSONObject(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                    : TextDecoder.decode(29, ""), 84));

            // If root has a server info object, the method returns the referrer and the error
            // detail at once and never reads the root-level field below. Each of the two parts
            // falls back to its own default when empty.
            if (serverInfo != null) {
                seed = StringDecoder.key();
                String referrer = serverInfo.optString(StringDecoder.decode(seed * 4 % seed != 0
                        ? TextDecoder.decode(82, "") : "", 240));
                if (referrer.isEmpty()) {
                    seed = StringDecoder.key();
                    referrer = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(76, "") : "", 4);
                }
                // Without errorInfo, errorDetail keeps its initial default rather than the
                // empty-field default.
                if (errorInfo != null) {
                    seed = StringDecoder.key();
                    errorDetail = errorInfo.optString(StringDecoder.decode(seed * 5 % seed != 0
                            ? TextDecoder.decode(87, "") : "", 18));
                    if (errorDetail.isEmpty()) {
                        seed = StringDecoder.key();
                        errorDetail = StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(44, "") : "", 3);
                    }
                }
                return referrer + "" + errorDetail;
            }

            // Without server info, a root-level field of the body is the result, or a default when
            // that field is empty.
            seed = StringDecoder.key();
            resultStr = root.optString(StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(57, "") : "",
                    3111));
            if (resultStr.isEmpty()) {
                seed = StringDecoder.key();
                resultStr = StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(15, "") : "", 161);
            }
        }

        return resultStr;
    }

    /**
     * formatInfo - format the item found for the current key
     * @param root the root object
     * @return the formatted item, or a default string
     */
    private String formatInfo(JSONObject root) {
        // key comes from setKey. A null or empty key, or a null root, gives one TextDecoder
        // default, and a key that findItem cannot match gives another.
        int seed;

        if ( (TextUtils.isEmpty(key) == false) && (root != null) ) {
            // Fills a new ItemList from root on every call, so nothing carries over between
            // responses.
            ItemList item = new ItemList();
            item.toObject(root);

            ArticleItem article = item.findItem(key);

            if (article != null) {
                seed = TextDecoder.key();
                // Formats the label and then the date of the found item, using a TextDecoder
                // format string and Locale.JAPANESE. The result is not truncated.
                return String.format(Locale.JAPANESE,
                        TextDecoder.decode(4, seed * 4 % seed != 0 ? TextDecoder.decode(52, "") : ""),
                        article.getLabel(), article.getDate());
            }
            seed = TextDecoder.key();
            return TextDecoder.decode(2805, seed * 4 % seed != 0 ? TextDecoder.decode(30, "") : "");
        }

        seed = TextDecoder.key();
        return TextDecoder.decode(45, seed * 5 % seed == 0 ? "" : TextDecoder.decode(94, ""));
    }

    /**
     * extractMessage - extract a message string
     * @param root the root object
     * @return a string
     */
    private String extractMessage(JSONObject root) {
        // Two defaults are possible: one when the nested member is missing or not an object, and
        // another when it exists but its field is empty. The result is not truncated, and root
        // must not be null.
        int seed = TextDecoder.key();
        String resultStr = TextDecoder.decode(-23, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 13));

        seed = TextDecoder.key();
        JSONObject qrResultObj = root.optJSONObject(TextDecoder.decode(1505,
                seed * 2 % seed != 0 ? StringDecoder.decode("", 92) : ""));
        if (qrResultObj != null) {
            seed = TextDecoder.key();
            resultStr = qrResultObj.optString(TextDecoder.decode(5,
                    seed * 5 % seed != 0 ? StringDecoder.decode("", 42) : ""));
            if (resultStr.isEmpty()) {
                seed = TextDecoder.key();
                resultStr = TextDecoder.decode(75, seed * 2 % seed != 0 ? TextDecoder.decode(57, "") : "");
            }
        }

        return resultStr;
    }

    /**
     * extractResponseText - parse a response and get the response part text
     * @param response the HTTP response
     * @return the extracted text, or the truncated body for non-200 responses
     */
    private String extractResponseText(HttpResponse response) {
        // This default is returned for a 200 response when the nested object or its field is
        // missing or empty, because the field replaces it only when non-empty.
        int seed = TextDecoder.key();
        String resultStr = TextDecoder.decode(1517, seed * 5 % seed != 0 ? StringDecoder.decode("", 116) : "");

        // extract parameters

        int statusCode = response.getStatusCode();
        String body = response.getBody();

        // Only a 200 response is parsed. Any other status reports the raw body, capped at 99
        // characters.
        if (statusCode == 200) {
            seed = TextDecoder.key();
            TextDecoder.decode(2597, seed * 3 % seed != 0 ? StringDecoder.decode("", 71) : "");
            JSONObject root = new JSONObject();

            if (TextUtils.isEmpty(body) == false) {
                try {
                    root = new JSONObject(body);
                }
                catch (JSONException ex) {
                    // the body is not JSON; keep the empty object
                }
            }

            // A 200 body that is not JSON leaves root empty, which gives the default here rather
            // than the raw body.
            seed = TextDecoder.key();
            JSONObject qrResultObj = root.optJSONObject(TextDecoder.decode(-52,
                    seed * 4 % seed != 0 ? StringDecoder.decode("", 24) : ""));
            if (qrResultObj != null) {
                seed = TextDecoder.key();
                String temp = qrResultObj.optString(TextDecoder.decode(6,
                        seed * 5 % seed != 0 ? StringDecoder.decode("", 53) : ""));
                if (temp.isEmpty() == false) {
                    resultStr = temp;
                }
            }
        }
        else {
            // default to body to catch error
            resultStr = truncate(body);
        }

        return resultStr;
    }

    /**
     * parseBody - parse a response that contains a body using the standard format
     * @param cmd the command
     * @param response the HTTP response
     * @return the extracted information
     */
    private String parseBody(String cmd, HttpResponse response) {
        // extract parameters

        int statusCode = response.getStatusCode();
        String body = response.getBody();

        // A null body falls through to the TextDecoder default at the end. An empty body reaches
        // the JSONObject constructor, which throws for empty text, so it comes back as truncate of
        // the empty string, which is the truncate default.
        if (body != null) {
            JSONObject root;

            try {
                root = new JSONObject(body);
            }
            catch (JSONException ex) {
                return truncate(body);
            }

            // Status dispatch: 200 goes to parseResult with cmd, 400 to 598 go to buildMessage,
            // and any other status, for example 301, returns the raw body capped at 99 characters.
            // Every path through this method is therefore capped.
            return (statusCode == 200) ? parseResult(cmd, root)
                    : isHttpError(statusCode) ? buildMessage(root) : truncate(body);
        }

        int seed = TextDecoder.key();
        return TextDecoder.decode(-47, seed * 2 % seed == 0 ? "" : TextDecoder.decode(47, ""));
    }

    /**
     * buildSummary - build a successful command return string from the header and a result field
     * @param root source object
     * @return a String
     */
    private String buildSummary(JSONObject root) {
        int seed = TextDecoder.key();
        TextDecoder.decode(-91, seed * 4 % seed != 0 ? StringDecoder.decode("", 123) : "");
        seed = TextDecoder.key();
        // cmdResult has one default for a missing transfer object and another for an empty field.
        // The summary is the header text from buildHeader followed by this value, and it is not
        // truncated.
        String cmdResult = TextDecoder.decode(63, seed * 2 % seed == 0 ? "" : TextDecoder.decode(94, ""));
        String obtained = buildHeader(root);

        seed = TextDecoder.key();
        JSONObject transferObj = root.optJSONObject(TextDecoder.decode(-8,
                seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 97)));
        if (transferObj != null) {
            seed = TextDecoder.key();
            cmdResult = transferObj.optString(TextDecoder.decode(12,
                    seed * 4 % seed == 0 ? "" : TextDecoder.decode(16, "")));
            if (cmdResult.isEmpty()) {
                seed = TextDecoder.key();
                cmdResult = TextDecoder.decode(10, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 83));
            }
        }

        return obtained + "" + cmdResult;
    }

    /**
     * buildFullMessage - extract the full message contained in a 200 response
     * @param root the root element of the response body
     * @return a String containing the fields
     */
    private String buildFullMessage(JSONObject root) {
        int seed = StringDecoder.key();
        StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 83), 53);
        seed = StringDecoder.key();
        StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 118) : "", 481);
        seed = StringDecoder.key();
        int remainder = seed * 3 % seed;
        String empty = "";

        // default notification info

        String company = StringDecoder.decode(remainder != 0 ? StringDecoder.decode("", 31) : "", 4);
        seed = StringDecoder.key();
        // status and statusDetail keep these defaults unless ContractInformation yields a server
        // message.
        String status = StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(9, "") : "", 76);
        seed = StringDecoder.key();
        String statusDetail = StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(115, ""), 114);

        seed = StringDecoder.key();
        // company comes from a nested object. A missing object keeps the first default, and an
        // empty field takes a second one.
        JSONObject qrResultObj = root.optJSONObject(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                : StringDecoder.decode("", 120), 47));
        if (qrResultObj != null) {
            seed = StringDecoder.key();
            company = qrResultObj.optString(StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(119, "")
                    : "", 987));
            if (company.isEmpty()) {
                seed = StringDecoder.key();
                company = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 58), -76);
            }
        }

        ContractInformation contractInfo = new ContractInformation();
        // ContractInformation fills itself from the same root. Its name becomes the first part of
        // the result, and an empty name is replaced by a default.
        contractInfo.toObject(root);

        String unsubscribeStatus = contractInfo.getName();
        if (TextUtils.isEmpty(unsubscribeStatus)) {
            seed = StringDecoder.key();
            unsubscribeStatus = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 6), 2107);
        }

        ServerMessage serverMessage = contractInfo.getServerMessage();
        // The text and the link each get their own default when empty, but only inside this
        // branch. With no server message, the defaults set earlier remain.
        if (serverMessage != null) {
            status = serverMessage.getText();
            if (TextUtils.isEmpty(status)) {
                seed = StringDecoder.key();
                status = StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 102) : empty, 4);
            }

            statusDetail = serverMessage.getLink();
            if (TextUtils.isEmpty(statusDetail)) {
                seed = StringDecoder.key();
                statusDetail = StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode(11, ""), 5);
            }
        }

        // build the return string

        return unsubscribeStatus + "" + company + "" + status + "" + statusDetail;
    }

    /**
     * extractHeader - extract the trimmed value of a request header
     * @param req the WebResourceRequest object
     * @return the header string, or a default if it is missing
     */
    private String extractHeader(WebResourceRequest req) {
        // This default is returned unchanged when the request has no such header. req must not be
        // null, and its header map is read as the WebView supplies it.
        int seed = TextDecoder.key();
        String headerValue = TextDecoder.decode(147, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 98));

        Map<String, String> headers = req.getRequestHeaders();
        seed = TextDecoder.key();
        String cookieHeader = headers.get(TextDecoder.decode(182,
                seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 22)));

        StringBuilder sb = new StringBuilder();

        if (cookieHeader != null) {
            String trimmed;
            if (cookieHeader.contains("")) {
                seed = TextDecoder.key();
                String[] cookies = cookieHeader.split(TextDecoder.decode(-29,
                        seed * 4 % seed != 0 ? StringDecoder.decode("", 18) : ""));
                for (int i = 0; i < cookies.length; i++) {
                    if (cookies[i].contains("")) {
                        int index = cookies[i].indexOf("");
                        sb.append(cookies[i].substring(0, index));
                    }
                    if (i < cookies.length - 1) {
                        sb.append("");
                    }
                }
                trimmed = sb.toString();
            }
            else {
                if (!cookieHeader.contains("")) {
                    return headerValue;
                }
                trimmed = cookieHeader.substring(0, cookieHeader.indexOf(""));
            }
            // Every branch that reaches this point ends in truncate, so a header value that is
            // sent never exceeds 99 characters.
            headerValue = truncate(trimmed);
        }

        return headerValue;
    }

    /**
     * buildHeader - extract the common part of the success message
     * @param root the JSON document
     * @return String header message
     */
    private String buildHeader(JSONObject root) {
        int seed = StringDecoder.key();
        StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(36, ""), 3);
        seed = StringDecoder.key();
        // Three parts default independently: a root-level result field, a field of one nested
        // object and a field of another, joined in that order. Each nested part has one default
        // for a missing object and a different one for an empty field.
        String company = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 60), 2867);
        seed = StringDecoder.key();
        String obtained = StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode(58, ""), 27);

        seed = StringDecoder.key();
        String result = root.optString(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                : StringDecoder.decode("", 48), 127));
        // optString returns an empty string for a missing member, so missing and empty both end in
        // this default.
        if (result.isEmpty()) {
            seed = StringDecoder.key();
            result = StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(77, "") : "", 1085);
        }

        seed = StringDecoder.key();
        JSONObject obtainedObj = root.optJSONObject(StringDecoder.decode(seed * 5 % seed != 0
                ? StringDecoder.decode("", 61) : "", 2115));
        if (obtainedObj != null) {
            seed = StringDecoder.key();
            obtained = obtainedObj.optString(StringDecoder.decode(seed * 3 % seed != 0
                    ? TextDecoder.decode(50, "") : "", 1425));
            if (obtained.isEmpty()) {
                seed = StringDecoder.key();
                obtained = StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(10, ""), 56);
            }
        }

        seed = StringDecoder.key();
        JSONObject companyInfoObj = root.optJSONObject(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                : TextDecoder.decode(110, ""), 26));
        if (companyInfoObj != null) {
            seed = StringDecoder.key();
            company = companyInfoObj.optString(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                    : TextDecoder.decode(99, ""), 108));
            if (company.isEmpty()) {
                seed = StringDecoder.key();
                company = StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(25, ""), -52);
            }
        }

        // Not truncated. buildSummary adds more text after this header, so a long header can make
        // the logged summary longer than 99 characters.
        return result + "" + obtained + "" + company;
    }

    /**
     * parseInfo - parse the response from requests that involve the info type
     * @param cmd the command being executed
     * @param response the response
     * @return extracted string
     */
    private String parseInfo(String cmd, HttpResponse response) {
        // Four outcomes are possible. An empty body keeps this default, and JSON with the one
        // matching command goes to formatInfo. Any other valid JSON gives a second default, and a
        // body that fails to parse is returned capped at 99 characters.
        int seed = TextDecoder.key();
        String resultStr = TextDecoder.decode(637, seed * 3 % seed != 0 ? TextDecoder.decode(106, "") : "");
        String body = response.getBody();

        // extract parameters if body is defined

        if (TextUtils.isEmpty(body) == false) {
            try {
                JSONObject root = new JSONObject(body);
                // A null or empty cmd skips formatInfo and takes the second default, even for
                // valid JSON.
                if (TextUtils.isEmpty(cmd) == false) {
                    seed = TextDecoder.key();
                    if (cmd.equals(TextDecoder.decode(58,
                            seed * 3 % seed != 0 ? TextDecoder.decode(101, "") : ""))) {
                        return formatInfo(root);
                    }
                }
                seed = TextDecoder.key();
                resultStr = TextDecoder.decode(171, seed * 5 % seed != 0 ? TextDecoder.decode(9, "") : "");
            }
            catch (JSONException ex) {
                resultStr = truncate(body);
            }
        }
        return resultStr;
    }

    /**
     * parseMessage - report whether the body parses as JSON; if it does not, return the
     *      truncated body.
     * @param response the HTTP response
     * @return the result string
     */
    private String parseMessage(HttpResponse response) {
        // The parse only checks whether the body is valid JSON and discards the object. Any valid
        // body maps to the same default whatever it contains, and an empty body keeps this first
        // default.
        int seed = TextDecoder.key();
        String resultStr = TextDecoder.decode(4, seed * 5 % seed != 0 ? StringDecoder.decode("", 38) : "");
        String body = response.getBody();

        // extract parameters if body is defined

        if (TextUtils.isEmpty(body) == false) {
            try {
                new JSONObject(body);
                seed = TextDecoder.key();
                resultStr = TextDecoder.decode(217, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 74));
            }
            catch (JSONException ex) {
                resultStr = truncate(body);
            }
        }

        return resultStr;
    }

    /**
     * parseStatus - parse the status field of a response
     * @param cmd the command being executed
     * @param response the response returned by the service call
     * @return the status string, or the truncated body if no status could be built
     */
    private String parseStatus(String cmd, HttpResponse response) {
        // Stays null unless the status is recognised. The fallback at the end turns null into the
        // truncated body.
        String resultStr = null;

        int statusCode = response.getStatusCode();
        String responseBody = response.getBody();
        JSONObject root = new JSONObject();

        if (TextUtils.isEmpty(responseBody) == false) {
            try {
                root = new JSONObject(responseBody);
            }
            catch (JSONException ex) {
                // the body is not JSON; keep the empty object
            }
        }

        int seed = StringDecoder.key();
        // A missing status field yields an empty string, which skips the whole recognition block.
        String status = root.optString(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                : TextDecoder.decode(98, ""), 145));

        // Only a 200 response with a non-empty status is examined. Every other status falls
        // straight through to the body fallback.
        if ((statusCode == 200) && (TextUtils.isEmpty(status) == false)) {
            // the status values are encoded, so they are matched by hash code first
            int hashCode = status.hashCode();
            int statusIndex = -1;
            // The hash picks a candidate and equals confirms it. A status with one of the two
            // hashes but different text leaves statusIndex at -1.
            if (hashCode == 3548) {
                seed = StringDecoder.key();
                if (status.equals(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 21), 23))) {
                    statusIndex = 0;
                }
            }
            else if (hashCode == 3513) {
                seed = StringDecoder.key();
                if (status.equals(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 10) : "", 2279))) {
                    statusIndex = 1;
                }
            }

            if (statusIndex == 0) {
                seed = StringDecoder.key();
                // Under the first status, only one command gets the error code from buildStatus.
                // Every other command logs the prefix and the status alone.
                if (StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 102) : "", 2867).equals(cmd)) {
                    resultStr = buildStatus(root, status);
                }
                else {
                    resultStr = prefix + "" + status;
                }
            }
            else if (statusIndex == 1) {
                String count;
                try {
                    seed = StringDecoder.key();
                    // getString throws when the member is missing, and the catch then supplies the
                    // default count.
                    count = root.getString(StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(39, "") : "",
                            51));
                } catch (JSONException exc) {
                    seed = StringDecoder.key();
                    count = StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 80) : "", 1131);
                }

                resultStr = prefix + "" + status + "" + count;
            }
        }

        if (resultStr == null) {
            // An unrecognised status, a non-200 response or an empty status falls back to the body
            // capped at 99 characters. An empty body gives the truncate default.
            resultStr = truncate(responseBody);
        }

        return resultStr;
    }

    /**
     * describeError - format error data for analysis
     * @param status the response status code
     * @param data the ErrorData element
     * @param end if true, only the status code is returned; otherwise the error fields are appended
     * @return a String containing the concatenated error fields
     */
    private String describeError(int status, ErrorData data, boolean end) {
        StringBuilder sb = new StringBuilder();

        int seed = StringDecoder.key();
        StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(59, "") : "", 1197);

        // Starts as the plain status, for example "404". With end set to true this is the whole
        // result, and data is never read.
        String label = Integer.toString(status);

        if (end == false) {
            // default warning fields

            seed = StringDecoder.key();
            String processingStatus = StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 87) : "", 96);
            seed = StringDecoder.key();
            String errorType = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 92), 5);
            seed = StringDecoder.key();
            String errorCode = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 121) : "", 158);
            seed = StringDecoder.key();
            String errorDetail = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 106) : "", 5);

            // Null data keeps the four initial defaults. Otherwise each empty getter result gets
            // its own default, so an ErrorData carrying only a code still yields four fields.
            if (data != null) {
                processingStatus = data.getProcessingStatus();
                if (TextUtils.isEmpty(processingStatus)) {
                    seed = StringDecoder.key();
                    processingStatus = StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 99) : "",
                            605);
                }

                errorType = data.getErrorType();
                if (TextUtils.isEmpty(errorType)) {
                    seed = StringDecoder.key();
                    errorType = StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(68, "") : "", 4);
                }

                errorCode = data.getErrorCode();
                if (TextUtils.isEmpty(errorCode)) {
                    seed = StringDecoder.key();
                    errorCode = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 19), 29);
                }

                errorDetail = data.getErrorDetail();
                if (TextUtils.isEmpty(errorDetail)) {
                    seed = StringDecoder.key();
                    errorDetail = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 38), 146);
                }
            }
            // Field order is status, processing status, error type, error code and error detail.
            // The text is not truncated before logProcessingError sends it.
            label = sb.append(label)
                    .append("")
                    .append(processingStatus)
                    .append("")
                    .append(errorType)
                    .append("")
                    .append(errorCode)
                    .append("")
                    .append(errorDetail)
                    .toString();
        }

        return label;
    }

    /**
     * extractSimple - extract a simple message string
     * @param root the root object
     * @return a string
     */
    private String extractSimple(JSONObject root) {
        // Same pattern as extractMessage with other keys and defaults. A missing object, an empty
        // field and a filled field give three different results, none of them truncated.
        int seed = TextDecoder.key();
        String resultStr = TextDecoder.decode(133, seed * 2 % seed == 0 ? "" : TextDecoder.decode(2, ""));

        seed = TextDecoder.key();
        JSONObject messageObj = root.optJSONObject(TextDecoder.decode(135,
                seed * 4 % seed != 0 ? StringDecoder.decode("", 68) : ""));
        if (messageObj != null) {
            seed = TextDecoder.key();
            resultStr = messageObj.optString(TextDecoder.decode(473, seed * 4 % seed == 0 ? ""
                    : StringDecoder.decode("", 30)));
            if (resultStr.isEmpty()) {
                seed = TextDecoder.key();
                resultStr = TextDecoder.decode(-23, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 57));
            }
        }

        return resultStr;
    }

    /**
     * buildStatus - build the status string from the prefix, the status and the
     *      code of the first error entry, if present
     * @param root the root object
     * @param status the status value
     * @return String the message to log
     */
    private String buildStatus(JSONObject root, String status) {
        // Stays at this default unless root has an array whose first entry is an object with an
        // integer field. A first entry holding 42 makes the result end in "42".
        int seed = TextDecoder.key();
        String resultStr = TextDecoder.decode(114, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 76));

        seed = TextDecoder.key();
        JSONArray errorList = root.optJSONArray(TextDecoder.decode(4,
                seed * 3 % seed == 0 ? "" : TextDecoder.decode(63, "")));
        if (errorList != null) {
            JSONObject error = errorList.optJSONObject(0);
            if (error != null) {
                try {
                    seed = TextDecoder.key();
                    // getInt throws for a missing or non-numeric field. The catch then keeps the
                    // default code instead of failing the log call.
                    resultStr = Integer.toString(error.getInt(TextDecoder.decode(36,
                            seed * 2 % seed == 0 ? "" : TextDecoder.decode(16, ""))));
                }
                catch (JSONException ex) {
                    // keep the default code
                }
            }
        }

        // Not truncated. A null prefix is written as the text null.
        return prefix + "" + status + "" + resultStr;
    }

    /**
     * parseCombined - parse a response whose fields depend on the status and a header value
     * @param response the HttpResponse object including decoded headers
     * @return String parsed message
     */
    private String parseCombined(HttpResponse response) {
        int seed = StringDecoder.key();
        int remainder = seed * 2 % seed;
        String emptyText = "";
        StringDecoder.decode(remainder != 0 ? TextDecoder.decode(98, "") : "", 4);

        int statusCode = response.getStatusCode();
        String body = response.getBody();
        // headers may be null. When it is present, id is String.valueOf of a header list, which
        // prints as [a, b] for two values or as the text null when the header is missing.
        Map<String, List<String>> headers = response.getHeaders();
        String id;

        // parse string header value

        if (headers != null) {
            seed = StringDecoder.key();
            id = String.valueOf(headers.get(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                    : TextDecoder.decode(22, ""), 3)));
        }
        else {
            id = "";
        }

        String emptyValue = "";
        String cmdResult;

        // For 200, three values come from nested objects. Each keeps its own default when a level
        // is missing or the field is empty. registerType sits four objects below root, so any
        // missing level on that path leaves its default.
        if (statusCode == 200) {
            seed = StringDecoder.key();
            String commandType = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 15), 57);
            seed = StringDecoder.key();
            String headerType = StringDecoder.decode(seed * 3 % seed == 0 ? "" : TextDecoder.decode(63, ""), 55);
            seed = StringDecoder.key();
            String registerType = StringDecoder.decode(seed * 3 % seed == 0 ? "" : TextDecoder.decode(54, ""), 208);

            // Parse failure keeps root empty, which yields all three defaults.
            JSONObject root = new JSONObject();

            if (TextUtils.isEmpty(body) == false) {
                try {
                    root = new JSONObject(body);
                } catch (JSONException ex) {
                    // the body is not JSON; keep the empty object
                }
            }

            seed = StringDecoder.key();
            JSONObject obtainedObj = root.optJSONObject(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                    : StringDecoder.decode("", 109), 1947));
            if (obtainedObj != null) {
                seed = StringDecoder.key();
                commandType = obtainedObj.optString(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : StringDecoder.decode("", 58), 23));
                if (commandType.isEmpty()) {
                    seed = StringDecoder.key();
                    commandType = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(63, "") : "", 17);
                }
            }

            seed = StringDecoder.key();
            JSONObject outerObj = root.optJSONObject(StringDecoder.decode(seed * 2 % seed != 0
                    ? TextDecoder.decode(39, "") : "", 22));
            if (outerObj != null) {
                seed = StringDecoder.key();
                JSONObject innerObj = outerObj.optJSONObject(StringDecoder.decode(seed * 4 % seed != 0
                        ? StringDecoder.decode("", 72) : "", 5));
                if (innerObj != null) {
                    seed = StringDecoder.key();
                    headerType = innerObj.optString(StringDecoder.decode(seed * 3 % seed != 0
                            ? StringDecoder.decode("", 14) : "", 3));
                    if (headerType.isEmpty()) {
                        seed = StringDecoder.key();
                        headerType = StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 57)
                                : emptyValue, 6);
                    }

                    seed = StringDecoder.key();
                    JSONObject nestedObj = innerObj.optJSONObject(StringDecoder.decode(seed * 2 % seed != 0
                            ? TextDecoder.decode(8, "") : "", 118));
                    if (nestedObj != null) {
                        seed = StringDecoder.key();
                        JSONObject leafObj = nestedObj.optJSONObject(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                                : TextDecoder.decode(105, ""), -64));
                        if (leafObj != null) {
                            seed = StringDecoder.key();
                            registerType = leafObj.optString(StringDecoder.decode(seed * 2 % seed != 0
                                    ? TextDecoder.decode(100, "") : "", 114));
                            if (registerType.isEmpty()) {
                                seed = StringDecoder.key();
                                registerType = StringDecoder.decode(seed * 5 % seed != 0
                                        ? StringDecoder.decode("", 99) : "", 11);
                            }
                        }
                    }
                }
            }

            cmdResult = commandType + "" + headerType + "" + registerType;
        }
        else {
            seed = StringDecoder.key();
            // For other statuses, the body is parsed only when the whole of id matches the
            // StringDecoder pattern, because String.matches needs a full match. Otherwise the
            // truncated body is logged.
            if (id.matches(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                    : StringDecoder.decode("", 76), 305))) {
                seed = StringDecoder.key();
                String commandType = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(46, "") : "", -15);
                seed = StringDecoder.key();
                String fcmContent = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 17), 6);
                seed = StringDecoder.key();
                String messageID = StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(21, ""), 2597);
                seed = StringDecoder.key();
                String fcmResult = StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(10, "") : emptyText,
                        4);

                // The body is parsed again in this branch, separately from the 200 branch.
                JSONObject root = new JSONObject();

                if (TextUtils.isEmpty(body) == false) {
                    try {
                        root = new JSONObject(body);
                    } catch (JSONException ex) {
                        // the body is not JSON; keep the empty object
                    }
                }

                seed = StringDecoder.key();
                JSONObject serviceInfo = root.optJSONObject(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                        : TextDecoder.decode(57, ""), -3));
                // serviceInfo supplies the command type and message ID, each with its own default
                // when the field is empty. Without serviceInfo both keep their initial defaults.
                if (serviceInfo != null) {
                    seed = StringDecoder.key();
                    commandType = serviceInfo.optString(StringDecoder.decode(seed * 3 % seed != 0
                            ? StringDecoder.decode("", 10) : "", 83));
                    if (commandType.isEmpty()) {
                        seed = StringDecoder.key();
                        commandType = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 28) : "", 134);
                    }

                    seed = StringDecoder.key();
                    messageID = serviceInfo.optString(StringDecoder.decode(seed * 2 % seed != 0
                            ? StringDecoder.decode("", 1) : "", 26));
                    if (messageID.isEmpty()) {
                        seed = StringDecoder.key();
                        messageID = StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(60, "") : emptyValue, 6);
                    }
                }

                seed = StringDecoder.key();
                JSONObject outerObj = root.optJSONObject(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                        : StringDecoder.decode("", 5), 429));
                // The content sits one level below outerObj and the result three levels below it,
                // so a missing level leaves the initial default for that value.
                if (outerObj != null) {
                    seed = StringDecoder.key();
                    JSONObject serverMessage = outerObj.optJSONObject(StringDecoder.decode(seed * 5 % seed != 0
                            ? TextDecoder.decode(36, "") : "", -30));
                    if (serverMessage != null) {
                        seed = StringDecoder.key();
                        fcmContent = serverMessage.optString(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                                : StringDecoder.decode("", 91), 1131));
                        if (fcmContent.isEmpty()) {
                            seed = StringDecoder.key();
                            fcmContent = StringDecoder.decode(seed * 4 % seed == 0 ? ""
                                    : TextDecoder.decode(89, ""), 915);
                        }

                        seed = StringDecoder.key();
                        JSONObject nestedObj = serverMessage.optJSONObject(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                                : StringDecoder.decode("", 106), 153));
                        if (nestedObj != null) {
                            seed = StringDecoder.key();
                            JSONObject messageResult = nestedObj.optJSONObject(StringDecoder.decode(seed * 4 % seed == 0
                                    ? "" : TextDecoder.decode(3, ""), 135));
                            if (messageResult != null) {
                                seed = StringDecoder.key();
                                fcmResult = messageResult.optString(StringDecoder.decode(seed * 3 % seed != 0
                                        ? TextDecoder.decode(71, "") : "", 11));
                                if (fcmResult.isEmpty()) {
                                    seed = StringDecoder.key();
                                    fcmResult = StringDecoder.decode(seed * 5 % seed != 0
                                            ? StringDecoder.decode("", 69) : "", 1219);
                                }
                            }
                        }
                    }
                }

                // Four parts are joined without truncation. Only the non-matching branch caps its
                // output.
                cmdResult = commandType + "" + messageID + "" + fcmContent + "" + fcmResult;
            }
            else {
                cmdResult = truncate(body);
            }
        }

        return cmdResult;
    }

    /**
     * setPendingLabel - label to send with the next screen view event
     * @param label the new label to use, truncated to MAX_VALUE_LENGTH
     */
    public void setPendingLabel(String label) {
        // Stored already capped at 99 characters. A null or empty label stores the truncate
        // default, which logScreenView sends only if that default is not empty.
        pendingLabel = truncate(label);
    }

    /**
     * setKey - set the key used to look up items
     * @param referencedKey the key
     */
    public void setKey(String referencedKey) {
        // Stored as given and read by formatInfo during later parseInfo calls.
        key = referencedKey;
    }

    /**
     * setPrefix - set the prefix used in status strings
     * @param mark the new prefix
     */
    public void setPrefix(String mark) {
        // Stored as given with no truncation, and read on every later parseStatus and buildStatus
        // call.
        prefix = mark;
    }

    /**
     * logCardInfo - set the user properties that describe the subscription and the card
     */
    public void logCardInfo() {
        String attributeState;
        int seed;

        // The subscription property is set on every call to one of two values, whatever
        // isTracking() returns, because setUserProperty is not gated.
        if (UserPrefs.getInstance().getSubscribed()) {
            seed = StringDecoder.key();
            attributeState = StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 47) : "", 14);
        }
        else {
            seed = StringDecoder.key();
            attributeState = StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 119) : "", 39);
        }

        seed = StringDecoder.key();
        getInstance().setUserProperty(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                : StringDecoder.decode("", 22), 5), attributeState);
        // Card properties come from CardInformationCache. With no cached card, only the
        // subscription property is set.
        DCCardInformation cardInfo = CardInformationCache.getInstance().getCardInformation();
        if (cardInfo != null) {
            // without a credit type, the previous value is sent again
            String creditType = cardInfo.getCreditType();
            if (!TextUtils.isEmpty(creditType)) {
                seed = StringDecoder.key();
                if (StringDecoder.decode(seed * 3 % seed == 0 ? "" : TextDecoder.decode(62, ""), 20).equals(creditType)) {
                    seed = StringDecoder.key();
                    attributeState = StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(119, "") : "", 66);
                } else {
                    seed = StringDecoder.key();
                    attributeState = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 117),
                            2679);
                }
            }
            seed = StringDecoder.key();
            getInstance().setUserProperty(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 53)
                    : "", 3), attributeState);

            String creditBrand = cardInfo.getCreditBrand();
            // Brand and member type each map to one of two fixed values: one for an exact match
            // with the StringDecoder text and the other for anything else. An empty source value
            // sets no property at all.
            if (!TextUtils.isEmpty(creditBrand)) {
                seed = StringDecoder.key();
                if (StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 70) : "", -36)
                        .equals(creditBrand)) {
                    seed = StringDecoder.key();
                    creditBrand = StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(14, "") : "", 19);
                } else {
                    seed = StringDecoder.key();
                    creditBrand = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 46), 56);
                }
                seed = StringDecoder.key();
                getInstance().setUserProperty(StringDecoder.decode(seed * 5 % seed != 0
                        ? StringDecoder.decode("", 125) : "", 6), creditBrand);
            }

            String type = cardInfo.getMemberType();
            if (!TextUtils.isEmpty(type)) {
                seed = StringDecoder.key();
                if (StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 83) : "hijkl", 88).equals(type)) {
                    seed = StringDecoder.key();
                    type = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(109, "") : "", 112);
                } else {
                    seed = StringDecoder.key();
                    type = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 31) : "", 29);
                }
                seed = StringDecoder.key();
                getInstance().setUserProperty(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                        : TextDecoder.decode(25, ""), 273), type);
            }
        }
    }

    /**
     * updateScreenName - complete the screen transition and send the pending event, if saved.
     * @param next the new screen name
     */
    public void updateScreenName(String next) {
        // Order matters here. previousScreen must take the old value before currentScreen is
        // replaced, and the pending event is sent afterwards so that it reports the new screen as
        // the current one.
        previousScreen = currentScreen;
        currentScreen = truncate(next);

        // send any pending transition event

        PendingEvent mightExist = pendingEvent;
        if (mightExist != null) {
            sendPendingEvent(mightExist);
            // Cleared after the send attempt whether or not logBundle actually logged, so a
            // pending event is used at most once.
            pendingEvent = null;
        }
    }

    /**
     * Facilitates setting a user property
     * @param key the property name
     * @param value the value to set
     */
    public void setUserProperty(String key, String value) {
        // Not gated by isTracking(), so the properties set by logCardInfo and logLoginState are
        // passed to Firebase even when events are off.
        analytics.setUserProperty(key, value);
    }

    /**
     * enable - allow screen view logging. Tracking itself still depends on isTracking().
     */
    public void enable() {
        // Only logScreenView reads enabled. It starts false, so no screen view is logged until
        // enable is called.
        enabled = true;
    }

    /**
     * handleIntent - log the events describing how the app was opened
     * @param intent the intent that opened the app
     */
    public void handleIntent(Intent intent) {
        // intent must not be null. The whole method runs only while tracking, so an app launch
        // with tracking off leaves no launch, push or deep-link event.
        if (this.isTracking()) {
            int seed = StringDecoder.key();
            // Kept when the intent is not a push, fails the action and category tests, and has no
            // data Uri.
            String setScreenName = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 88), 5);

            seed = StringDecoder.key();
            // An int extra other than -1 marks the push path. -1 is also what getIntExtra returns
            // when the extra is missing, so a missing extra means no push.
            if (intent.getIntExtra(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                    : TextDecoder.decode(119, ""), 24), -1) != -1) {
                // opened from a push notification

                seed = StringDecoder.key();
                setScreenName = StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(112, ""), 29);

                Bundle pushBundle = new Bundle();

                seed = StringDecoder.key();
                String eventDataID = intent.getStringExtra(StringDecoder.decode(seed * 3 % seed == 0
                        ? "" : StringDecoder.decode("", 52), 1127));
                if (TextUtils.isEmpty(eventDataID)) {
                    seed = StringDecoder.key();
                    pushBundle.putString(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 76), -28),
                            "");
                } else {
                    seed = StringDecoder.key();
                    pushBundle.putString(StringDecoder.decode(seed * 2 % seed != 0
                            ? TextDecoder.decode(68, "") : "", 158), eventDataID);
                }

                String pushDestinationScreenID;
                seed = StringDecoder.key();
                // The destination ID is read only when a first extra is non-empty. Otherwise null
                // is stored, and logBundleEvent later replaces that null with the truncate
                // default.
                if (!TextUtils.isEmpty(intent.getStringExtra(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : StringDecoder.decode("", 51), 172)))) {
                    seed = StringDecoder.key();
                    pushDestinationScreenID = intent.getStringExtra(StringDecoder.decode(seed * 2 % seed != 0
                            ? StringDecoder.decode("", 55) : "", 3));
                } else {
                    pushDestinationScreenID = null;
                }
                seed = StringDecoder.key();
                pushBundle.putString(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 19) : "", 37),
                        pushDestinationScreenID);

                seed = StringDecoder.key();
                String messageType = intent.getStringExtra(StringDecoder.decode(seed * 2 % seed == 0
                        ? "" : TextDecoder.decode(126, ""), 106));
                seed = StringDecoder.key();
                boolean destiFlag = intent.getBooleanExtra(StringDecoder.decode(seed * 2 % seed != 0
                        ? TextDecoder.decode(74, "") : "", 40), false);
                seed = StringDecoder.key();
                String directExtra = intent.getStringExtra(StringDecoder.decode(seed * 5 % seed != 0
                        ? StringDecoder.decode("", 32) : "", 23));

                String eventDataType;
                // The order of the tests matters. Message type plus destination is tested first,
                // then the flag, then the direct extra, then the destination alone. The null case
                // is therefore reached only with a message type and no destination, and then no
                // push event is logged.
                if (!TextUtils.isEmpty(messageType) && !TextUtils.isEmpty(pushDestinationScreenID)) {
                    seed = StringDecoder.key();
                    eventDataType = StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(90, ""), 5);
                }
                else if (destiFlag) {
                    seed = StringDecoder.key();
                    eventDataType = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 7), 4);
                }
                else if (!TextUtils.isEmpty(directExtra)) {
                    seed = StringDecoder.key();
                    eventDataType = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 37), 132);
                }
                else if (!TextUtils.isEmpty(pushDestinationScreenID)) {
                    seed = StringDecoder.key();
                    eventDataType = StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(81, "") : "", 6);
                }
                else if (!TextUtils.isEmpty(messageType) || !TextUtils.isEmpty(pushDestinationScreenID)) {
                    eventDataType = null;
                }
                else {
                    seed = StringDecoder.key();
                    eventDataType = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 39), 273);
                }

                seed = StringDecoder.key();
                pushBundle.putString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(20, ""), -11),
                        eventDataType);
                // The push bundle is sent only for a non-null type. The screen and deep-link
                // events later in the method run in either case.
                if (eventDataType != null) {
                    seed = StringDecoder.key();
                    getInstance().logBundleEvent(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                            : StringDecoder.decode("", 44), 80), pushBundle);
                }
            }
            else {
                seed = StringDecoder.key();
                // For a non-push intent, the action is compared with a StringDecoder value. A
                // matching action sets the same screen name when the intent has the first
                // category, or lacks it but has the second.
                if (StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 7)
                        : "", 26).equals(intent.getAction())) {
                    seed = StringDecoder.key();
                    if (!intent.hasCategory(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                            : TextDecoder.decode(3, ""), 6))) {
                        seed = StringDecoder.key();
                        if (intent.hasCategory(StringDecoder.decode(seed * 2 % seed != 0
                                ? TextDecoder.decode(25, "") : "", 81))) {
                            seed = StringDecoder.key();
                            setScreenName = StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(83, "")
                                    : "", 9);
                        }
                    }
                    else {
                        seed = StringDecoder.key();
                        setScreenName = StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(83, "")
                                : "", 9);
                    }
                }
            }

            String deepLinkStr;
            Uri data = intent.getData();
            // A data Uri overrides any screen name chosen earlier, and one link event is logged
            // with its scheme-specific part. When that part starts with a StringDecoder prefix,
            // the remainder is both logged and kept as deepLinkStr. Otherwise deepLinkStr is null.
            if (data != null) {
                String shortPath = data.getEncodedSchemeSpecificPart();
                if (shortPath != null) {
                    seed = StringDecoder.key();
                    if (shortPath.indexOf(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                            : StringDecoder.decode("", 101), 218)) == 0) {
                        seed = StringDecoder.key();
                        deepLinkStr = shortPath.substring(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                                : StringDecoder.decode("", 1), 6).length());
                        shortPath = deepLinkStr;
                    }
                    else {
                        deepLinkStr = null;
                    }
                }
                else {
                    deepLinkStr = null;
                }

                seed = StringDecoder.key();
                String linkEventKey = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 19), 87);
                seed = StringDecoder.key();
                getInstance().logDetailedEvent(linkEventKey,
                        StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(83, "") : "", 54), shortPath);

                seed = StringDecoder.key();
                setScreenName = StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(76, ""), 5);
            }
            else {
                deepLinkStr = null;
            }

            // Two events are always logged on the tracking path: a detailed event with the final
            // screen name, and a bundle with the screen name and deep link. logBundleEvent turns a
            // null deep link into the truncate default.
            seed = StringDecoder.key();
            String eventKey = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 95), 47);
            seed = StringDecoder.key();
            getInstance().logDetailedEvent(eventKey,
                    StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 63), 525), setScreenName);

            Bundle b = new Bundle();
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(25, "") : "", 125), setScreenName);
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(36, ""), 125), deepLinkStr);
            seed = StringDecoder.key();
            getInstance().logBundleEvent(StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode(100, ""), 28),
                    b);
        }
    }

    /**
     * Facilitates logging of a simple, named event without parameters
     * @param name the name of the event
     */
    public void logEventName(String name) {
        // Sent with no parameters. The name is neither checked nor truncated.
        if (isTracking()) {
            analytics.logEvent(name, null);
        }
    }

    /**
     * Sets the login state user property from the current state
     */
    public void logLoginState() {
        // A null state sets nothing. UNLOCKED and LOCKED each map to a label, and any other state
        // leaves label null so that nothing is logged or set.
        StateManager.State currentState = StateManager.getCurrentState();
        if (currentState != null) {
            String label;
            int seed;

            if (currentState == StateManager.State.UNLOCKED) {
                seed = TextDecoder.key();
                label = TextDecoder.decode(3, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 24));
            }
            else if (currentState != StateManager.State.LOCKED) {
                label = null;
            }
            else {
                seed = TextDecoder.key();
                label = TextDecoder.decode(77, seed * 5 % seed != 0 ? StringDecoder.decode("", 25) : "");
            }

            if (label != null) {
                seed = TextDecoder.key();
                String tag = TextDecoder.decode(-42, seed * 2 % seed == 0 ? "" : TextDecoder.decode(78, ""));
                StringBuilder builder = new StringBuilder();
                seed = TextDecoder.key();
                // The verbose log line and the user property carry the same label. The property is
                // set without checking isTracking().
                Logger.logVerbose(tag, builder.append(TextDecoder.decode(5,
                        seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 101))).append(label).toString());
                seed = TextDecoder.key();
                getInstance().setUserProperty(TextDecoder.decode(5,
                        seed * 4 % seed != 0 ? TextDecoder.decode(45, "") : ""), label);
            }
        }
    }

    /**
     * logSimpleEvent - log a screen event without the previous screen
     * @param name the event name
     * @param value the value to log with the event
     */
    public void logSimpleEvent(String name, String value) {
        logScreenEvent(name, value, false);
    }

    /**
     * logScreenEvent - logs an event with the current screen
     * @param name the name of the event
     * @param labelValue the label value, trimmed to its trailing characters
     * @param previous if true, the previous screen is logged as well
     */
    public void logScreenEvent(String name, String labelValue, boolean previous) {
        // The label keeps its last 99 characters through truncateTail rather than its first, while
        // name and currentScreen are sent unchanged.
        if (isTracking()) {

            Bundle b = new Bundle();
            int seed = TextDecoder.key();
            b.putString(TextDecoder.decode(60, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 32)), name);
            seed = TextDecoder.key();
            b.putString(TextDecoder.decode(104, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 12)), currentScreen);
            seed = TextDecoder.key();
            b.putString(TextDecoder.decode(145, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 114)),
                    truncateTail(labelValue));
            seed = TextDecoder.key();
            String screenKey = TextDecoder.decode(585, seed * 3 % seed == 0 ? "" : TextDecoder.decode(22, ""));
            String screen;
            // With previous false, the previous-screen key still gets a fixed default value, so
            // the bundle has the same four keys either way.
            if (previous) {
                screen = previousScreen;
            }
            else {
                seed = TextDecoder.key();
                screen = TextDecoder.decode(67, seed * 4 % seed != 0 ? TextDecoder.decode(65, "") : "");
            }
            b.putString(screenKey, screen);

            seed = TextDecoder.key();
            analytics.logEvent(TextDecoder.decode(325, seed * 4 % seed != 0 ? TextDecoder.decode(34, "") : ""), b);
        }
    }

    /**
     * logPageEvent - logs a page change event
     * @param name the name of the event
     * @param target the target screen
     * @param sourceScreen the detail or screen string
     */
    public void logPageEvent(String name, String target, String sourceScreen) {
        // A null name or target drops the event. This method does not call isTracking() itself and
        // relies on logBundle for that check. A null sourceScreen becomes the truncate default.
        if ( (name != null) && (target != null) ) {
            Bundle b = new Bundle();
            int seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(119, ""), 5), name);
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(98, ""), -54), currentScreen);
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(99, "") : "", 174), target);
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 3), 6),
                    truncate(sourceScreen));
            logBundle(b);
        }
    }

    /**
     * queueOrSend - either store a pending event or log the event directly
     * @param name the event name (source)
     * @param label the screen name (target)
     * @param pending if true, store as a PendingEvent sent on the next screen change
     */
    public void queueOrSend(String name, String label, boolean pending) {
        // When pending is true, the screen at queue time is stored and any earlier unsent event is
        // overwritten. Otherwise the event is sent now with currentScreen as its source screen.
        if (pending) {
            pendingEvent = new PendingEvent(name, label, currentScreen);
        }
        else {
            logPageEvent(name, label, currentScreen);
        }
    }

    /**
     * Facilitates the logging of a generic event bundle; non-empty string values are truncated
     * @param eventID the event name
     * @param eventBundle the parameters to send
     */
    public void logBundleEvent(String eventID, Bundle eventBundle) {
        // Changes the caller's bundle in place, so eventBundle must not be null. Each non-empty
        // value is replaced by its first 99 characters. getString returns null for a null or
        // non-String value, and truncate turns that null into its default, so such a value is
        // stored back as the default string.
        if (isTracking()) {
            for (String key : eventBundle.keySet()) {
                if ("".equals(eventBundle.getString(key))) {
                    continue;
                }
                eventBundle.putString(key, truncate(eventBundle.getString(key)));
            }
            analytics.logEvent(eventID, eventBundle);
        }
    }

    /**
     * Facilitates the logging of an event bundle based on a detailed value
     * @param eventID      the event identifier
     * @param nameString   the name value
     * @param detailString the detail value
     */
    public void logDetailedEvent(String eventID, String nameString, String detailString) {
        // The event ID is copied into the bundle uncapped, while name and detail are capped. The
        // event itself is logged under a fixed StringDecoder name, so eventID appears only as a
        // parameter.
        if (isTracking()) {
            Bundle bundle = new Bundle();
            int seed = StringDecoder.key();
            bundle.putString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 36), 387), eventID);
            seed = StringDecoder.key();
            bundle.putString(StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 29) : "", 113),
                    truncate(nameString));
            seed = StringDecoder.key();
            bundle.putString(StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(68, "") : "", 6),
                    truncate(detailString));
            seed = StringDecoder.key();
            analytics.logEvent(StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(105, ""), 53), bundle);
        }
    }

    /**
     * logErrorEvent - logs a request error event
     * @param eventID the name of the event
     * @param errorCode the error code
     * @param reason the detail string
     * @param comment the screen string
     */
    public void logErrorEvent(String eventID, Integer errorCode,
            String reason, String comment) {
        // Maps onto logRequestEvent with a null reason, so the reason slot gets the defaultIfEmpty
        // default and errorCode becomes the status text.
        logRequestEvent(eventID, errorCode, null, reason, comment);
    }

    /**
     * logMessageEvent - logs a message event
     * @param source the name of the processing state
     * @param message the message to log
     */
    public void logMessageEvent(String source, String message) {
        // The message becomes the reason. An empty or null message uses noMessage, and a non-empty
        // one is shortened and capped at 99 characters. Status, detail and screen are null, so
        // status goes out as the text null and the other two as the defaultIfEmpty default.
        int seed = TextDecoder.key();
        String noMessage = TextDecoder.decode(2091, seed * 3 % seed == 0 ? "" : TextDecoder.decode(79, ""));
        logRequestEvent(source, null,
                (TextUtils.isEmpty(message) == false) ?
                        truncate( message.contains("") ?
                                message.substring( message.indexOf("") + 1) :
                                message
                        ) :
                noMessage,
                null, null
        );
    }

    /**
     * logStateChange - log a screen entry/exit event using an enum value
     * @param scr ScreenKey
     * @param entry true if entry, false if exit
     * @param detail the detail string; an empty string sends the event without detail
     */
    public void logStateChange(ScreenKey scr, boolean entry, String detail) {
        // A null or non-empty detail is sent at once. An empty string goes through queueOrSend
        // with pending false, which also sends at once.
        logStateEvent(scr, entry, detail, false);
    }

    /**
     * logStateChangeDefault - log a screen entry/exit event using an enum, without detail
     * @param scr ScreenKey
     * @param entry true if entry, false if exit
     * @param pending if true, the event is sent on the next screen change
     */
    public void logStateChangeDefault(ScreenKey scr, boolean entry, boolean pending) {
        // Always passes an empty detail, so the queueOrSend path is taken and pending decides
        // whether the event waits for the next screen change.
        logStateEvent(scr, entry, "", pending);
    }

    /**
     * logLogin - log a login event with the current screen
     * @param reason the reason string
     */
    public void logLogin(String reason) {
        if (isTracking()) {

            Bundle b = new Bundle();
            int seed = StringDecoder.key();
            // reason and currentScreen are sent without truncation or defaults, so a null reason
            // becomes a null parameter.
            b.putString(StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(39, "") : "", 4), reason);
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 56) : "", 885),
                    currentScreen);

            seed = StringDecoder.key();
            analytics.logEvent(StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(88, ""), 125), b);

        }
    }

    /**
     * logEventWithValue - logs an event name and value with the current screen
     * @param eventName the name of the event
     * @param eventValue the value to log
     */
    public void logEventWithValue(String eventName, String eventValue) {
        if (isTracking()) {
            Bundle bundle = new Bundle();
            int seed = StringDecoder.key();
            // Only the value is capped. The event name travels as a parameter, and the event
            // itself is logged under a fixed StringDecoder name.
            bundle.putString(StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(58, "") : "", 3), eventName);
            seed = StringDecoder.key();
            bundle.putString(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 118) : "", 689),
                    truncate(eventValue));
            seed = StringDecoder.key();
            bundle.putString(StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(125, "") : "", 95),
                    currentScreen);
            seed = StringDecoder.key();
            analytics.logEvent(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 43), -82), bundle);
        }
    }

    /**
     * logRequestDetail - logs a request detail event; for some events the detail is split in two
     *      parts limited to 29 and 69 characters
     * @param event the name of the server operation
     * @param detail the detail string to split
     * @param name the name string
     */
    public void logRequestDetail(String event, String detail, String name) {
        if (isTracking()) {
            int seed = StringDecoder.key();
            StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 33), 3);
            seed = StringDecoder.key();
            StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(29, "") : "", 3);

            String detailStr;

            // detail must not be null, because contains is called on it before anything else.
            if (detail.contains("")) {
                // The first piece becomes eventStr and the rest replaces detail. With a limit of
                // 2, split yields at most two pieces, so the second keeps any later separators.
                String eventStr = detail.split("", 2)[0];
                detail = detail.split("", 2)[1];

                seed = StringDecoder.key();
                // Five StringDecoder event names are tested in turn. Any match keeps the detail
                // alone, capped at 99 characters.
                boolean plainDetail = StringDecoder.decode(seed * 4 % seed == 0 ? ""
                        : StringDecoder.decode("", 102), 3).equals(event);
                if (!plainDetail) {
                    seed = StringDecoder.key();
                    plainDetail = StringDecoder.decode(seed * 5 % seed == 0 ? ""
                            : StringDecoder.decode("", 93), 4).equals(event);
                }
                if (!plainDetail) {
                    seed = StringDecoder.key();
                    plainDetail = StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(2, ""),
                            4).equals(event);
                }
                if (!plainDetail) {
                    seed = StringDecoder.key();
                    plainDetail = StringDecoder.decode(seed * 4 % seed == 0 ? ""
                            : StringDecoder.decode("", 3), 1767).equals(event);
                }
                if (!plainDetail) {
                    seed = StringDecoder.key();
                    plainDetail = StringDecoder.decode(seed * 5 % seed == 0 ? ""
                            : StringDecoder.decode("", 21), 3).equals(event);
                }

                if (plainDetail) {
                    detailStr = truncate(detail);
                } else {
                    seed = StringDecoder.key();
                    // For any other event, the name is replaced by a default unless it equals one
                    // more StringDecoder value.
                    if (!StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(98, "") : "", 100).equals(event)) {
                        seed = StringDecoder.key();
                        event = StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 110) : "", 3135);
                    }
                    // The detail is rebuilt from two capped pieces, which together stay within the
                    // 99-character limit. A 40-character eventStr and a 100-character rest give 29
                    // + 69 = 98 characters.
                    detailStr = (eventStr.length() > 29 ? eventStr.substring(0, 29) : eventStr) + ""
                            + (detail.length() > 69 ? detail.substring(0, 69) : detail);
                }
            } else {
                detailStr = truncate(detail);
            }

            StringBuilder builder = new StringBuilder();
            seed = StringDecoder.key();
            // The event parameter is a StringDecoder prefix followed by the event name, which may
            // have been replaced. It is not capped.
            String eventName = builder.append(StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(125, "")
                    : "", 1265)).append(event).append("").toString();
            Bundle bundle = new Bundle();
            seed = StringDecoder.key();
            bundle.putString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : TextDecoder.decode(46, ""), 1617), eventName);
            seed = StringDecoder.key();
            bundle.putString(StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(122, "") : "", 105), detailStr);
            seed = StringDecoder.key();
            bundle.putString(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 53) : "", 62),
                    truncate(name));
            seed = StringDecoder.key();
            bundle.putString(StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(36, "") : "", -20),
                    currentScreen);
            seed = StringDecoder.key();
            analytics.logEvent(StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(31, "") : "", 961), bundle);

        }
    }

    /**
     * logScreenView - logs a screen change event from the current screen to the given one,
     *      together with the pending label, if set.
     *
     * @param screenName the new screen name
     */
    public void logScreenView(String screenName) {
        // Needs both tracking and enabled. When either is off, nothing is logged and pendingLabel
        // is kept for a later call.
        if (isTracking() && enabled) {
            Bundle b = new Bundle();
            int seed = TextDecoder.key();
            // currentScreen is still the screen being left, because setScreenIfChanged calls this
            // method before updateScreenName.
            b.putString(TextDecoder.decode(55, seed * 5 % seed != 0 ? TextDecoder.decode(65, "") : ""),
                    currentScreen);            // from screen
            seed = TextDecoder.key();
            b.putString(TextDecoder.decode(74, seed * 5 % seed == 0 ? "" : TextDecoder.decode(110, "")),
                    truncate(screenName));     // to screen
            String impetusKey;
            String impetus;
            // A pending label goes under its own key. Otherwise a default value goes under a
            // different key, so each screen view carries exactly one of the two.
            if (!TextUtils.isEmpty(pendingLabel)) {
                seed = TextDecoder.key();
                impetusKey = TextDecoder.decode(117, seed * 2 % seed != 0 ? StringDecoder.decode("", 112) : "");
                impetus = pendingLabel;
            }
            else {
                seed = TextDecoder.key();
                impetusKey = TextDecoder.decode(4, seed * 4 % seed != 0 ? TextDecoder.decode(111, "") : "");
                seed = TextDecoder.key();
                impetus = TextDecoder.decode(56, seed * 4 % seed != 0 ? StringDecoder.decode("", 91) : "");
            }
            b.putString(impetusKey, impetus);
            // Cleared once used, so a label applies to one screen view only.
            pendingLabel = null;

            seed = TextDecoder.key();
            analytics.logEvent(TextDecoder.decode(185, seed * 2 % seed != 0 ? TextDecoder.decode(52, "") : ""), b);

            seed = TextDecoder.key();
            // After the screen view, one more named event follows when the screen being left
            // equals a StringDecoder name.
            if (TextDecoder.decode(153, seed * 2 % seed != 0 ? StringDecoder.decode("", 64) : "").equals(currentScreen)) {
                seed = TextDecoder.key();
                getInstance().logEventName(TextDecoder.decode(437, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 13)));
            }
        }
    }

    /**
     * disable - stop screen view logging
     */
    public void disable() {
        enabled = false;
    }

    /**
     * setScreenIfChanged - logs the screen view and updates the screen name if the
     * incoming name differs from the current value.
     *
     * @param incoming next screen name
     */
    public void setScreenIfChanged(String incoming) {
        // Null, empty or unchanged names do nothing. The raw incoming name is compared with the
        // truncated currentScreen, so a name longer than 99 characters never matches and is logged
        // on every call.
        if ((TextUtils.isEmpty(incoming) == false) && (!incoming.equals(currentScreen))) {
            // Logs first, while currentScreen still names the old screen, then moves the screen
            // state and sends any pending event.
            logScreenView(incoming);
            updateScreenName(incoming);
        }
    }

    /**
     * logResponse - log information about an API response
     * @param eventName the event name
     * @param command the API command
     * @param response the HttpResponse object including decoded headers
     */
    public void logResponse(String eventName, String command, HttpResponse response) {
        if (isTracking()) {
            int seed;

            String statusCode = Integer.toString(response.getStatusCode());

            if (TextUtils.isEmpty(statusCode)) {
                seed = TextDecoder.key();
                statusCode = TextDecoder.decode(102, seed * 4 % seed != 0 ? StringDecoder.decode("", 90) : "");
            }

            seed = TextDecoder.key();
            String contentType = TextDecoder.decode(6, seed * 5 % seed != 0 ? StringDecoder.decode("", 21) : "");

            // contentType is the first value under one header key. A null or empty map, a missing
            // key or an empty list keeps the first default, and an empty first value uses a second
            // default.
            Map<String, List<String>> headers = response.getHeaders();
            // Starts at 0 because the case for hash 112408967 assigns only on a mismatch. A match
            // there keeps 0, which selects parseCombined.
            int caseIndex = 0;
            if ( (headers != null) && (!headers.isEmpty()) ) {
                seed = TextDecoder.key();
                List<String> contentTypeList = headers.get(TextDecoder.decode(5,
                        seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 42)));
                if ( (contentTypeList != null) && (!contentTypeList.isEmpty()) ) {
                    contentType = contentTypeList.get(0);
                    if (TextUtils.isEmpty(contentType)) {
                        seed = TextDecoder.key();
                        contentType = TextDecoder.decode(-16, seed * 5 % seed != 0 ? StringDecoder.decode("", 14) : "");
                    }
                }
            }

            seed = TextDecoder.key();
            String result = TextDecoder.decode(2773, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 123));

            // the event names are encoded, so they are matched by hash code first
            switch (eventName.hashCode()) {
                // As in parseResponse, a hash match whose text differs sets -1, so the default
                // result is kept.
                case -1929218644:
                    seed = TextDecoder.key();
                    if (eventName.equals(TextDecoder.decode(6, seed * 2 % seed != 0 ? StringDecoder.decode("", 106) : ""))) {
                        caseIndex = 5;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                case 65021:
                    seed = TextDecoder.key();
                    if (eventName.equals(TextDecoder.decode(6, seed * 2 % seed != 0 ? StringDecoder.decode("", 28) : ""))) {
                        caseIndex = 2;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                case 68008:
                    seed = TextDecoder.key();
                    if (eventName.equals(TextDecoder.decode(-63,
                            seed * 4 % seed == 0 ? "" : TextDecoder.decode(91, "")))) {
                        caseIndex = 1;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                case 79822833:
                    seed = TextDecoder.key();
                    if (eventName.equals(TextDecoder.decode(6, seed * 5 % seed != 0 ? TextDecoder.decode(47, "") : ""))) {
                        caseIndex = 6;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                case 112408967:
                    seed = TextDecoder.key();
                    if (!eventName.equals(TextDecoder.decode(3,
                            seed * 2 % seed != 0 ? TextDecoder.decode(98, "") : ""))) {
                        caseIndex = -1;
                    }
                    break;

                case 305009326:
                    seed = TextDecoder.key();
                    if (eventName.equals(TextDecoder.decode(-43,
                            seed * 3 % seed != 0 ? StringDecoder.decode("", 75) : ""))) {
                        caseIndex = 4;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                case 2017632789:
                    seed = TextDecoder.key();
                    if (eventName.equals(TextDecoder.decode(4,
                            seed * 3 % seed != 0 ? TextDecoder.decode(53, "") : ""))) {
                        caseIndex = 3;
                    }
                    else {
                        caseIndex = -1;
                    }
                    break;

                default:
                    caseIndex = -1;
                    break;
            }

            // Index to parser: 0 parseCombined, 1 parseBody, 2 parseResponse, 3
            // extractResponseText, 4 parseStatus, 5 parseInfo and 6 parseMessage. An unknown event
            // name keeps the TextDecoder default result.
            switch (caseIndex) {
                case 0:
                    result = parseCombined(response);
                    break;

                case 1:
                    result = parseBody(command, response);
                    break;

                case 2:
                    result = parseResponse(command, response);
                    break;

                case 3:
                    result = extractResponseText(response);
                    break;

                case 4:
                    result = parseStatus(command, response);
                    break;

                case 5:
                    result = parseInfo(command, response);
                    break;

                case 6:
                    result = parseMessage(response);
                    break;

                default:
                    break;
            }

            Bundle b = new Bundle();
            seed = TextDecoder.key();
            b.putString(TextDecoder.decode(117, seed * 2 % seed != 0 ? StringDecoder.decode("", 7) : ""), eventName);
            seed = TextDecoder.key();
            b.putString(TextDecoder.decode(645, seed * 2 % seed != 0 ? StringDecoder.decode("", 91) : ""), command);
            seed = TextDecoder.key();
            String statusKey = TextDecoder.decode(49, seed * 3 % seed == 0 ? "" : TextDecoder.decode(29, ""));
            StringBuilder statusBuilder = new StringBuilder();
            seed = TextDecoder.key();
            // Status and content type are each sent with a TextDecoder prefix in front. The event
            // name, command and parser result are sent as they are.
            b.putString(statusKey, statusBuilder.append(TextDecoder.decode(6,
                    seed * 3 % seed == 0 ? "" : TextDecoder.decode(51, ""))).append(statusCode).toString());
            seed = TextDecoder.key();
            String contentKey = TextDecoder.decode(154, seed * 3 % seed != 0 ? TextDecoder.decode(32, "") : "");
            StringBuilder contentBuilder = new StringBuilder();
            seed = TextDecoder.key();
            b.putString(contentKey, contentBuilder.append(TextDecoder.decode(13,
                    seed * 2 % seed != 0 ? TextDecoder.decode(111, "") : "")).append(contentType).toString());
            seed = TextDecoder.key();
            b.putString(TextDecoder.decode(6, seed * 4 % seed == 0 ? "" : TextDecoder.decode(59, "")), result);
            seed = TextDecoder.key();
            b.putString(TextDecoder.decode(901, seed * 2 % seed == 0 ? "" : TextDecoder.decode(94, "")), currentScreen);

            seed = TextDecoder.key();
            analytics.logEvent(TextDecoder.decode(3, seed * 3 % seed == 0 ? "" : TextDecoder.decode(66, "")), b);

        }
    }

    /**
     * logProcessingError - record a processing error event
     * @param commandStr the command
     * @param statusCode the status code
     * @param detail the ErrorData element, may be null
     * @param ended if true, only the status code is reported; otherwise the error fields as well
     */
    public void logProcessingError(String commandStr, int statusCode,
            ErrorData detail, boolean ended) {
        if (isTracking()) {
            // reason, message and the network detail are fixed defaults. Only the command, the
            // describeError text and currentScreen change from call to call.
            int seed = StringDecoder.key();
            String reason = StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode(84, ""), 5);
            seed = StringDecoder.key();
            String message = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 11), -103);
            seed = StringDecoder.key();
            String netDetails = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 26), 165);

            // With ended set to true, error is just the status number, for example "500".
            // Otherwise it also carries the four ErrorData fields.
            String error = describeError(statusCode, detail, ended);

            Bundle b = new Bundle();
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 13) : "", 231), netDetails);
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(84, "") : "", 54), commandStr);
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(32, ""), 1), reason);
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(39, ""), 435), message);
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(5, ""), 671), error);
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(33, "") : "", 11), currentScreen);

            seed = StringDecoder.key();
            analytics.logEvent(StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(68, "") : "", -49), b);
        }
    }

    /**
     * logWebError - log a WebView error
     * @param action the requested action
     * @param code the error code
     * @param error the WebResourceError object
     * @param response the WebResourceResponse object
     * @param request the WebResourceRequest object
     */
    public void logWebError(String action, Integer code,
            WebResourceError error, WebResourceResponse response, WebResourceRequest request) {

        if (isTracking()) {

            int seed = StringDecoder.key();
            // This default covers a null code and any code outside 0 to 3.
            String reason = StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(41, "") : "", 777);

            if (code != null) {
                switch (code) {
                    case 0:
                        seed = StringDecoder.key();
                        reason = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 41) : "", 1911);
                        break;
                    case 1:
                        seed = StringDecoder.key();
                        reason = StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(51, ""), 5);
                        break;
                    case 2:
                        seed = StringDecoder.key();
                        reason = StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(56, ""), 4);
                        break;
                    case 3:
                        seed = StringDecoder.key();
                        reason = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 79), -10);
                        break;
                }
            }

            Bundle b = new Bundle();

            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(53, "") : "", 1311),
                    defaultIfEmpty(action));
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(56, "") : "", 5),
                    defaultIfEmpty(reason));

            seed = StringDecoder.key();
            String errorCode = StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 116) : "", -34);
            seed = StringDecoder.key();
            String errorMessage = StringDecoder.decode(seed * 5 % seed != 0 ? TextDecoder.decode(119, "") : "", 4);

            // With an error present, the code becomes a StringDecoder prefix plus getErrorCode,
            // and the description is capped at 99 characters. A null error keeps both defaults.
            if (error != null) {
                StringBuilder builder = new StringBuilder();
                seed = StringDecoder.key();
                errorCode = builder.append(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                        : TextDecoder.decode(43, ""), 2193)).append(error.getErrorCode()).toString();
                errorMessage = truncate(error.getDescription().toString());
            }

            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(97, ""), 3),
                    defaultIfEmpty(errorCode));
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(17, "") : "", 14),
                    defaultIfEmpty(errorMessage));

            seed = StringDecoder.key();
            String statusText = StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(64, "") : "", 157);

            // With a response present, its HTTP status is prefixed the same way. A null response
            // keeps the default status text.
            if (response != null) {
                StringBuilder builder = new StringBuilder();
                seed = StringDecoder.key();
                statusText = builder.append(StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 82)
                        : "", 69)).append(response.getStatusCode()).toString();
            }

            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 63), 4),
                    defaultIfEmpty(statusText));

            seed = StringDecoder.key();
            String cookie = StringDecoder.decode(seed * 3 % seed == 0 ? "" : TextDecoder.decode(121, ""), 62);
            seed = StringDecoder.key();
            String url = StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(44, ""), -65);

            // A request supplies the header value through extractHeader and the shortened URL
            // through cleanUrl. Every value in this bundle then passes through defaultIfEmpty, so
            // none is sent empty or null.
            if (request != null) {
                cookie = extractHeader(request);
                url = cleanUrl(request.getUrl().toString());
            }

            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 22), 5),
                    defaultIfEmpty(cookie));
            seed = StringDecoder.key();
            b.putString(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 46) : "", 61),
                    defaultIfEmpty(url));

            seed = StringDecoder.key();
            analytics.logEvent(StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode(110, ""), 213), b);
        }
    }

    /**
     * sanitize - limit a string to MAX_VALUE_LENGTH characters
     * @param sIn incoming string to process
     * @return String the possibly trimmed string, or a default if the input is empty
     */
    public String sanitize(String sIn) {
        // Lets code outside this class apply the same 99-character cap and default as the values
        // logged here.
        return truncate(sIn);
    }

    /**
     * PendingEvent holds a page event that is sent on the next screen change.
     */
    static class PendingEvent {
        /**
         * Stored as given when queued and read once by sendPendingEvent.
         */
        private final String source;
        private final String target;
        private final String screen;

        /**
         * Constructor
         * @param event the event string source (name)
         * @param label the event string target (label)
         * @param screen the current screen name
         */
        PendingEvent(String event, String label, String screen) {
            // queueOrSend passes the event name, the target label and the currentScreen at the
            // time of queueing.
            source = event;
            target = label;
            this.screen = screen;
        }
    }

    // names used by the screens for the methods above

    public void sendScreen(String screen) {
        // Each of these screen aliases goes through setScreenIfChanged, so each one logs a screen
        // view and moves the screen state only when the name changes.
        setScreenIfChanged(screen);
    }

    public void trackScreen(String screen) {
        setScreenIfChanged(screen);
    }

    public void trackScreenView(String screen) {
        setScreenIfChanged(screen);
    }

    public void trackScreenCreate(String screen) {
        setScreenIfChanged(screen);
    }

    public void trackScreenResume(String screen) {
        setScreenIfChanged(screen);
    }

    public void trackPage(String page) {
        setScreenIfChanged(page);
    }

    public void trackPageView(String page) {
        setScreenIfChanged(page);
    }

    public void setPageUrl(String url) {
        // The url passes through cleanUrl first. The screen name compared and stored is therefore
        // the shortened url capped at 99 characters, or the cleanUrl default for empty input.
        setScreenIfChanged(cleanUrl(url));
    }

    public void logEvent(String name) {
        // These aliases send a parameterless event through logEventName and check isTracking()
        // there.
        logEventName(name);
    }

    public void trackEvent(String name) {
        logEventName(name);
    }

    public void trackDialogShown(String name) {
        logEventName(name);
    }

    public void logEvent(String eventID, Bundle eventBundle) {
        // Forwards to logBundleEvent, which truncates the values of the caller's bundle in place.
        logBundleEvent(eventID, eventBundle);
    }

    public void logEvent(String name, String label, boolean previous) {
        // These aliases forward straight to logScreenEvent, so previous chooses between the
        // previous screen and the fixed default.
        logScreenEvent(name, label, previous);
    }

    public void logEventWithFlag(String name, String label, boolean previous) {
        logScreenEvent(name, label, previous);
    }

    public void logButtonEvent(String name, String label, boolean previous) {
        logScreenEvent(name, label, previous);
    }

    public void logDialogEvent(String name, String label, boolean previous) {
        logScreenEvent(name, label, previous);
    }

    public void sendEvent(String name, String label, boolean previous) {
        logScreenEvent(name, label, previous);
    }

    public void trackButtonTap(String name, String label, Boolean previous) {
        // Boolean.TRUE.equals treats a null Boolean as false rather than throwing on unboxing.
        logScreenEvent(name, label, Boolean.TRUE.equals(previous));
    }

    public void trackButtonTapWithFlag(String name, String label, boolean previous) {
        logScreenEvent(name, label, previous);
    }

    public void trackDialogPositive(String name, String label, Boolean previous) {
        logScreenEvent(name, label, Boolean.TRUE.equals(previous));
    }

    public void trackDialogNegative(String name, String label, Boolean previous) {
        logScreenEvent(name, label, Boolean.TRUE.equals(previous));
    }

    public void trackDialogShown(String name, String value) {
        // These aliases go through logSimpleEvent, which always sends the fixed default in place
        // of the previous screen.
        logSimpleEvent(name, value);
    }

    public void trackDialogShow(String name, String value) {
        logSimpleEvent(name, value);
    }

    public void trackDialogButton(String name, String value) {
        logSimpleEvent(name, value);
    }

    public void trackDialogMessage(String name, String value) {
        logSimpleEvent(name, value);
    }

    public void trackSettingEvent(String name, String value) {
        // Sends the value capped at 99 characters together with the current screen.
        logEventWithValue(name, value);
    }

    public void track(String eventID, String name, String detail) {
        // These aliases go through logDetailedEvent, where eventID becomes a parameter rather than
        // the event name.
        logDetailedEvent(eventID, name, detail);
    }

    public void trackEvent(String eventID, String name, String detail) {
        logDetailedEvent(eventID, name, detail);
    }

    public void trackButtonTapWithValue(String eventID, String name, String detail) {
        logDetailedEvent(eventID, name, detail);
    }

    public void logEventWithParams(String eventID, String name, String detail) {
        logDetailedEvent(eventID, name, detail);
    }

    public void sendEventWithLabel(String eventID, String name, String detail) {
        logDetailedEvent(eventID, name, detail);
    }

    public void logErrorEvent(String eventID, String reason, boolean pending) {
        // Passes a null code and a null screen, so status is sent as the text null and the screen
        // as the defaultIfEmpty default.
        logErrorEvent(eventID, null, reason, null);
    }

    public void sendErrorEvent(String eventID, String reason, boolean pending) {
        logErrorEvent(eventID, null, reason, null);
    }

    public void trackDialogResult(ScreenKey scr, boolean entry, boolean pending) {
        // Forwards through logStateChangeDefault, so the event is sent now or held until the next
        // screen change depending on pending.
        logStateChangeDefault(scr, entry, pending);
    }

    public void logWebViewError(String action, Integer code,
            WebResourceError error, WebResourceResponse response, WebResourceRequest request) {
        // Forwards all five arguments unchanged, so any of them may be null, as logWebError
        // allows.
        logWebError(action, code, error, response, request);
    }
}
