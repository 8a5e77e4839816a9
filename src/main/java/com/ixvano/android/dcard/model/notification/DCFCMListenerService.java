/*
 * Handles Firebase Cloud Messaging token refreshes and incoming messages for the app. A new token
 * is stored in CredentialCache, reported through NotificationManagerWrapper, and followed by a
 * token request through NotificationRegistrar. Messages of one fixed type are handed to
 * DCTisJobScheduler or DCTisService. Other messages go on only when push is enabled in UserPrefs.
 * fetchJSONDataIn then copies the data payload into instance fields, and later steps read those
 * fields in order: an analytics event, checkSaveObject and saveStorage to persist a notice into
 * NotificationCache, a badge counter increment, and a broadcast Intent. The fields are shared
 * state that each message overwrites, and a rejected save clears some of them before the broadcast
 * is built.
 */
package com.ixvano.android.dcard.model.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.storage.NotificationCache;
import app.storage.CredentialCache;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvano.android.dcard.DCardApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.prefs.UserPrefs;

import codec.StringDecoder;
import cipher.StringCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This service is responsible for responding to incoming messages from FCM.
 */
public class DCFCMListenerService extends FirebaseMessagingService {

    private static final String CLASS_NAME = "";

    //******* 시스템 정의값 *******//
    // Json categories
    public static final String JSON_APL_MESSAGE_ID_KEY = "";
    public static final String JSON_ACTION_KEY = "";
    public static final String JSON_WEBVIEW_URL_KEY = "";
    public static final String JSON_TITLE_KEY = "";
    public static final String JSON_BODY_KEY = "";
    private static final String JSON_CHANNEL_ID_KEY = "";

    // config data Json categories
    public static final String JSON_NOTICE_ID_KEY = "";
    public static final String JSON_START_DATE_KEY = "";
    public static final String JSON_END_DATE_KEY = "";
    public static final String JSON_UNAUTH_USE_KEY = "";
    public static final String JSON_USE_NOTIFI_KEY = "";
    public static final String JSON_NOTALLOWED_NOTIFI_KEY = "";

    /**
     * Action code from the payload; 0 when the key is absent or its value is not an integer.
     */
    private int mJsonActionCard = 0;

    private String mJsonWebViewDCard = "";

    private String mJsonTitleDCard = "";

    private String mJsonBodyDCard = "";

    private String mJsonAPLID = "";

    /**
     * Notification channel number from the payload; 20 when the key is absent or its value is not
     * an integer.
     */
    private int mJsonNotificationChannel = 0;

    /**
     * Wall-clock milliseconds when handling of a non-DCTis message began; it is set before the
     * push-enabled check and later goes into both the saved record and the broadcast.
     */
    private long mMessageReceivedTime = 0L;

    /**
     * Notice id; saveStorage matches it against stored message titles to replace an earlier copy,
     * and checkSaveObject refuses to save ids longer than 9 characters.
     */
    private String mJsonNoticeIdDCard = "";

    /**
     * Start and end dates may be null after fetchJSONDataIn; setJsonDate overwrites both when a
     * day-count field holds a positive integer.
     */
    private String mJsonStartDateDCard = "";

    private String mJsonEndDateDCard = "";

    /**
     * When non-empty this value is parsed as a number of days by setJsonDate, and it switches the
     * title, validation and date-check rules used elsewhere.
     */
    private String mJsonUnauthUseDCard = "";

    /**
     * True whenever the payload contains the key, whatever its value.
     */
    private boolean mIsJsonUseNotifiDCard = false;

    private String mJsonNotAllowedNotifiDcard = "";


    /**
     * Rebuilt by createDefaultIntent for every message, so it never carries extras from an earlier
     * message.
     */
    private Intent mPushIntent;

    /**
     * When none of the three mode fields is set, the APL id, body and title are all required.
     * Otherwise only body and title are required. Example: a payload that has the use-notification
     * key, a title and a body but no APL id passes, and the same payload without that key fails.
     * TextUtils.isEmpty is used on fields that may still be null, while the other three fields are
     * never null after fetchJSONDataIn.
     */
    private boolean checkJsonParameter() {

        if (TextUtils.isEmpty(mJsonUnauthUseDCard) && !mIsJsonUseNotifiDCard
                && TextUtils.isEmpty(mJsonNotAllowedNotifiDcard)) {

            if (mJsonAPLID.isEmpty() || mJsonBodyDCard.isEmpty() || mJsonTitleDCard.isEmpty()) {
                return false;
            }
        } else {
            if (mJsonBodyDCard.isEmpty() || mJsonTitleDCard.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onNewToken(String token) {

        // token does not validated here. null or blank are possible.
        // we store the information to the CredentialCache.
        try {
            // Failures while storing the token or notifying are swallowed so that the registrar
            // request below still runs; the token may be null or blank.
            CredentialCache.getInstance().setSessionToken(token);
            NotificationManagerWrapper.getInstance(this).notifyWithPreference(
                    NotificationSettings.NotificationAction.TOKEN_REFRESH);
        }
        catch (Exception e) {
            // ignored
        }

        NotificationRegistrar regis
                = NotificationRegistrar.getInstance(DCardApplication.getAppContext());

        regis.requestToken();
    }

    /**
     * Only the DCTis branch returns before the push-enabled check, so those messages are processed
     * even when the user disabled notifications.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        // messages of this type are handed over to DCTis
        String messageType = message.getMessageType();
        int key = StringCipher.seed();
        if (StringCipher.decode(10, key * 3 % key != 0 ? StringCipher.decode(79, "") : "")
                .equals(messageType)) {
            // On Android 12 (API 31) and later the message is scheduled as a job; on earlier
            // versions the service is started directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                DCTisJobScheduler.scheduleFromMessage(this.getApplicationContext(), message);
            } else {
                DCTisService.start(this.getApplicationContext(), message);
            }
            return;
        }

        // 수신 개시 시간
        mMessageReceivedTime = System.currentTimeMillis();

        String title = null;
        String body = null;

        // 受信通知Disabled設定の場合、処理しないため
        if (!UserPrefs.getInstance().getPushEnabled()) {
            // With push disabled the message is dropped: no fields are parsed, the badge is not
            // incremented and nothing is broadcast.
            return;
        }

        // A false result (null data map, missing required fields, or an exception while reading)
        // ends handling with no side effects beyond the receive time.
        if (fetchJSONDataIn(message.getData())) {

            // The analytics title is chosen by precedence. Without the unauthenticated field, the
            // use-notification flag wins first, then the not-allowed field, then a notice id, else
            // a default title. The body is the notice id only in the not-allowed and notice-id
            // cases.
            if (TextUtils.isEmpty(mJsonUnauthUseDCard)) {

                if (mIsJsonUseNotifiDCard) {
                    key = StringCipher.seed();
                    title = StringCipher.decode(36, key * 2 % key != 0 ? StringCipher.decode(45, "") : "");
                } else if (!TextUtils.isEmpty(mJsonNotAllowedNotifiDcard)) {
                    key = StringCipher.seed();
                    title = StringCipher.decode(5, key * 4 % key != 0 ? StringCipher.decode(31, "") : "");
                    // An empty notice id gives a null body instead of an empty string in the
                    // analytics bundle.
                    body = TextUtils.isEmpty(mJsonNoticeIdDCard) ? null : mJsonNoticeIdDCard;

                } else if (!TextUtils.isEmpty(mJsonNoticeIdDCard)) {
                    key = StringCipher.seed();
                    title = StringCipher.decode(6, key * 4 % key == 0 ? "" : StringDecoder.decode("", 88));
                    body = mJsonNoticeIdDCard;

                } else {
                    key = StringCipher.seed();
                    title = StringCipher.decode(405, key * 5 % key == 0 ? "" : StringDecoder.decode("", 104));
                }

            } else {
                // With the unauthenticated field set and no notice id, the title stays null and no
                // analytics event is logged.
                if (!TextUtils.isEmpty(mJsonNoticeIdDCard)) {
                    key = StringCipher.seed();
                    title = StringCipher.decode(5, key * 3 % key == 0 ? "" : StringDecoder.decode("", 1));
                    body = mJsonNoticeIdDCard;
                }
            }

            // The bundle always carries both entries, and the body entry may hold null.
            if (title != null) {
                Bundle ls = new Bundle();

                key = StringCipher.seed();
                ls.putString(StringCipher.decode(5, key * 2 % key == 0 ? "" : StringDecoder.decode("", 89)), title);
                key = StringCipher.seed();
                ls.putString(StringCipher.decode(1517, key * 2 % key != 0 ? StringDecoder.decode("", 111) : ""), body);

                key = StringCipher.seed();
                AnalyticsTracker
                        .getInstance().logBundleEvent(StringCipher.decode(315,
                                key * 5 % key != 0 ? StringDecoder.decode("", 57) : ""), ls);
            }

            // checkSaveObject runs first, and on rejection it clears the notice-history fields, so
            // the broadcast sent below then carries empty values for them.
            if (checkSaveObject()) {
                saveStorage();
            }

            // The badge count grows for every message that passed validation, whether or not it
            // was saved.
            increaseBadgeNumberInStorage();
            sendNotification();

        }

    }

    /**
     * The rules are checked in order. Any null among id, start and end rejects the message. An
     * empty id or start, or an id over 9 characters such as "1234567890", also rejects it. An
     * empty end date accepts without parsing either date. Otherwise both dates must parse and the
     * current time must not be before the start. The end date is only required to parse and is
     * never compared with now.
     */
    private boolean checkSaveObject() {

        boolean isSave = true;

        if (mJsonNoticeIdDCard == null || mJsonStartDateDCard == null || mJsonEndDateDCard == null) {
            isSave = false;

        // Rule:通知IDは必須、9桁を超える場合受付しない
        } else if (mJsonNoticeIdDCard.isEmpty() || mJsonStartDateDCard.isEmpty()
                || mJsonNoticeIdDCard.length() > 9) {
            isSave = false;

        } else if (mJsonEndDateDCard.isEmpty()) {
            isSave = true;

        } else {

            // Rule:開始日より前の場合は保存しない
            int key;
            // Plain notices compare the value AmountFormatter.formatDate gives for now against the
            // start date. Notices whose dates came from a day-count field compare the raw current
            // Date instead.
            if (TextUtils.isEmpty(mJsonUnauthUseDCard) && TextUtils.isEmpty(
                    mJsonNotAllowedNotifiDcard)) {

                key = StringDecoder.seed();
                Date startDate = AmountFormatter.parseDate(mJsonStartDateDCard,
                        StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 71), 215));
                key = StringDecoder.seed();
                Date endDate = AmountFormatter.parseDate(mJsonEndDateDCard,
                        StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 1) : "", -60));
                if (startDate == null || endDate == null
                        || AmountFormatter.formatDate(new Date(
                                System.currentTimeMillis())).compareTo(startDate) < 0) {

                    isSave = false;
                }

            } else {

                key = StringDecoder.seed();
                Date startDate = AmountFormatter.parseDate(mJsonStartDateDCard,
                        StringDecoder.decode(key * 2 % key != 0 ? StringCipher.decode(94, "") : "", 1925));
                key = StringDecoder.seed();
                Date endDate = AmountFormatter.parseDate(mJsonEndDateDCard,
                        StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 84), 67));
                if (startDate == null || endDate == null
                        || (new Date()).compareTo(startDate) < 0) {

                    isSave = false;
                }
            }
        }

        if (!isSave) {
            initPushHistoryParameters();
        }

        return isSave;
    }

    /**
     * Only these five fields are cleared. Title, body, APL id, action, channel and the
     * use-notification flag remain and still reach the broadcast.
     */
    private void initPushHistoryParameters() {
        mJsonNoticeIdDCard = "";
        mJsonStartDateDCard = "";
        mJsonEndDateDCard = "";
        mJsonUnauthUseDCard = "";
        mJsonNotAllowedNotifiDcard = "";
    }

    /**
     * setClassName names a component in this app's own package, which makes the broadcast
     * explicit. The extras carry every parsed field plus the receive time.
     */
    private void createDefaultIntent() {

        final String className = getApplicationContext().getPackageName();
        mPushIntent = new Intent();
        int key = StringDecoder.seed();
        mPushIntent.setClassName(className,
                StringDecoder.decode(key * 4 % key != 0 ? StringCipher.decode(41, "") : "", 315));
        mPushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FCM 받은 후 Intent Action 부여
        key = StringDecoder.seed();
        mPushIntent.setAction(StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 34) : "", -47));

        key = StringDecoder.seed();
        mPushIntent.putExtra(StringDecoder.decode(key * 4 % key != 0 ? StringCipher.decode(7, "") : "", 3),
                mJsonActionCard);

        key = StringDecoder.seed();
        mPushIntent.putExtra(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 4), 517),
                mJsonWebViewDCard);

        key = StringDecoder.seed();
        mPushIntent.putExtra(StringDecoder.decode(key * 3 % key == 0 ? "" : StringCipher.decode(2, ""), 5),
                mJsonTitleDCard);

        key = StringDecoder.seed();
        mPushIntent.putExtra(StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 69) : "", 931),
                mJsonBodyDCard);

        key = StringDecoder.seed();
        mPushIntent.putExtra(StringDecoder.decode(key * 5 % key == 0 ? "" : StringCipher.decode(116, ""), 6),
                mJsonAPLID);

        key = StringDecoder.seed();
        mPushIntent.putExtra(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 93), 931),
                mJsonNotificationChannel);

        key = StringDecoder.seed();
        mPushIntent.putExtra(StringDecoder.decode(key * 4 % key != 0 ? StringCipher.decode(75, "") : "", 1833),
                mMessageReceivedTime);

        key = StringDecoder.seed();
        mPushIntent.putExtra(StringDecoder.decode(key * 3 % key != 0 ? StringCipher.decode(29, "") : "", -78),
                mJsonNoticeIdDCard);

        key = StringDecoder.seed();
        mPushIntent.putExtra(StringDecoder.decode(key * 3 % key == 0 ? "" : StringDecoder.decode("", 112), 9),
                mJsonUnauthUseDCard);

        key = StringDecoder.seed();
        mPushIntent.putExtra(StringDecoder.decode(key * 3 % key == 0 ? "" : StringCipher.decode(37, ""), 53),
                mIsJsonUseNotifiDCard);

        key = StringDecoder.seed();
        mPushIntent.putExtra(StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 97) : "", 527),
                mJsonNotAllowedNotifiDcard);
    }

    /**
     * The intent must be rebuilt before sending because its extras are copied from the fields as
     * they stand at this moment, after any clearing by checkSaveObject.
     */
    private void sendNotification() {
        createDefaultIntent();
        sendBroadcast(mPushIntent);
    }

    /**
     * Reads the RemoteMessage data map, which holds string values. String fields the payload lacks
     * become empty strings, except the notice id, dates and mode fields, which may remain null.
     * Any unexpected exception, such as a ClassCastException, returns false, and fields assigned
     * before it keep their new values.
     */
    private boolean fetchJSONDataIn(Map json) {

        if (json == null) {
            return false;
        }

        try {
            int key;
            try {
                key = StringCipher.seed();
                String toParse = (String) json.get(StringCipher.decode(149,
                        key * 5 % key != 0 ? StringCipher.decode(27, "") : ""));
                // A missing action becomes "0". A non-numeric value such as "abc" throws and is
                // also mapped to 0.
                toParse = toParse == null ? String.valueOf(0) : toParse;
                mJsonActionCard = Integer.parseInt(toParse);
            } catch (NumberFormatException e) {
                mJsonActionCard = 0;
            }

            key = StringCipher.seed();
            mJsonWebViewDCard = (String) json.get(StringCipher.decode(6,
                    key * 3 % key != 0 ? StringCipher.decode(115, "") : ""));
            mJsonWebViewDCard = (mJsonWebViewDCard == null) ? "" : mJsonWebViewDCard;

            key = StringCipher.seed();
            mJsonTitleDCard = (String) json.get(StringCipher.decode(35,
                    key * 5 % key != 0 ? StringDecoder.decode("", 6) : ""));
            mJsonTitleDCard = (mJsonTitleDCard == null) ? "" : mJsonTitleDCard;

            key = StringCipher.seed();
            mJsonBodyDCard = (String) json.get(StringCipher.decode(5,
                    key * 2 % key == 0 ? "" : StringCipher.decode(2, "")));
            mJsonBodyDCard = (mJsonBodyDCard == null) ? "" : mJsonBodyDCard;

            key = StringCipher.seed();
            mJsonAPLID = (String) json.get(StringCipher.decode(-27,
                    key * 4 % key == 0 ? "" : StringDecoder.decode("", 91)));
            mJsonAPLID = (mJsonAPLID == null) ? "" : mJsonAPLID;

            key = StringCipher.seed();
            mJsonNoticeIdDCard = (String) json.get(StringCipher.decode(4,
                    key * 2 % key == 0 ? "" : StringDecoder.decode("", 12)));
            key = StringCipher.seed();
            mJsonStartDateDCard = (String) json.get(StringCipher.decode(106,
                    key * 5 % key == 0 ? "" : StringCipher.decode(15, "")));
            key = StringCipher.seed();
            mJsonEndDateDCard = (String) json.get(StringCipher.decode(-55,
                    key * 2 % key == 0 ? "" : StringCipher.decode(123, "")));
            key = StringCipher.seed();
            mJsonUnauthUseDCard = (String) json.get(StringCipher.decode(6,
                    key * 5 % key == 0 ? "" : StringDecoder.decode("", 9)));
            key = StringCipher.seed();
            // Presence alone sets the flag, so an empty value still counts as true.
            mIsJsonUseNotifiDCard = json.containsKey(StringCipher.decode(819,
                    key * 4 % key == 0 ? "" : StringCipher.decode(106, "")));
            key = StringCipher.seed();
            mJsonNotAllowedNotifiDcard = (String) json.get(StringCipher.decode(49,
                    key * 3 % key != 0 ? StringCipher.decode(120, "") : ""));

            // Both day-count fields may overwrite the dates. When both hold positive integers, the
            // not-allowed field runs second and its dates win.
            if (!TextUtils.isEmpty(mJsonUnauthUseDCard)) {
                setJsonDate(mJsonUnauthUseDCard);
            }

            if (!TextUtils.isEmpty(mJsonNotAllowedNotifiDcard)) {
                setJsonDate(mJsonNotAllowedNotifiDcard);
            }

            try {
                key = StringCipher.seed();
                String toParse = (String) json.get(StringCipher.decode(3,
                        key * 2 % key == 0 ? "" : StringDecoder.decode("", 20)));
                // A missing channel becomes "20", and an unparsable one also falls back to 20.
                toParse = toParse == null ? String.valueOf(20) : toParse;
                mJsonNotificationChannel = Integer.parseInt(toParse);
            } catch (NumberFormatException e) {
                mJsonNotificationChannel = 20;
            }

            // Parsing succeeded, and the final answer depends only on the required-field rules in
            // checkJsonParameter.
            return checkJsonParameter();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Loads the cached list and removes only the first entry whose title equals the notice id. It
     * then adds the new message, sorts, and writes the list back both as JSON and as objects. The
     * reverse before the sort matters because Collections.sort is stable: entries that compare
     * equal under DateOrderComparator end up in the reverse of their cached order.
     */
    private void saveStorage() {

        NotificationCache cache = NotificationCache.getInstance();
        ArrayList<NotificationMessage> currentNoticeList = cache.getNotifications();

        // drop an existing entry that matches the notice id
        if (currentNoticeList != null && !currentNoticeList.isEmpty()) {
            for (int i = 0; i < currentNoticeList.size(); i++) {
                if (currentNoticeList.get(i).getTitle().equals(mJsonNoticeIdDCard)) {
                    currentNoticeList.remove(i);
                    break;
                }
            }
        }

        if (currentNoticeList != null) {
            Collections.reverse(currentNoticeList);
        } else {
            // A missing cached list starts empty, and there is nothing to reverse.
            currentNoticeList = new ArrayList<>();
        }

        NotificationMessage message = new NotificationMessage();

        try {

            JSONObject mainObj = new JSONObject();

            int key = StringDecoder.seed();
            mainObj.put(StringDecoder.decode(key * 2 % key != 0 ? StringCipher.decode(48, "") : "", -17),
                    mJsonActionCard);

            key = StringDecoder.seed();
            mainObj.put(StringDecoder.decode(key * 2 % key == 0 ? "" : StringCipher.decode(126, ""), 77),
                    mJsonWebViewDCard);

            key = StringDecoder.seed();
            mainObj.put(StringDecoder.decode(key * 3 % key == 0 ? "" : StringCipher.decode(30, ""), 6),
                    mJsonTitleDCard);

            key = StringDecoder.seed();
            mainObj.put(StringDecoder.decode(key * 2 % key == 0 ? "" : StringCipher.decode(96, ""), -2),
                    mJsonBodyDCard);

            key = StringDecoder.seed();
            mainObj.put(StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 92) : "", 177),
                    mJsonNoticeIdDCard);

            key = StringDecoder.seed();
            mainObj.put(StringDecoder.decode(key * 4 % key == 0 ? "" : StringCipher.decode(43, ""), 759),
                    mJsonStartDateDCard);

            key = StringDecoder.seed();
            mainObj.put(StringDecoder.decode(key * 5 % key != 0 ? StringCipher.decode(50, "") : "", 171),
                    mJsonEndDateDCard);

            key = StringDecoder.seed();
            mainObj.put(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 1), 4),
                    mJsonUnauthUseDCard);

            key = StringDecoder.seed();
            mainObj.put(StringDecoder.decode(key * 3 % key == 0 ? "" : StringDecoder.decode("", 13), 4),
                    mJsonNotAllowedNotifiDcard);

            key = StringDecoder.seed();
            mainObj.put(StringDecoder.decode(key * 2 % key == 0 ? "" : StringCipher.decode(7, ""), 315),
                    mJsonAPLID);

            key = StringDecoder.seed();
            mainObj.put(StringDecoder.decode(key * 3 % key != 0 ? StringCipher.decode(109, "") : "", 2107),
                    mMessageReceivedTime);

            // The message is filled from a JSON object assembled from the current fields,
            // including the receive time.
            message.fromJson(mainObj);

            currentNoticeList.add(message);

            // Every saved notice id is added through addCartItem. addBlockedItem applies only when
            // both mode fields are empty, or when an APL id is present, because && binds tighter
            // than ||.
            UserPrefs.getInstance().addCartItem(mJsonNoticeIdDCard);

            if (TextUtils.isEmpty(mJsonUnauthUseDCard)
                    && TextUtils.isEmpty(mJsonNotAllowedNotifiDcard)
                    || ! TextUtils.isEmpty(mJsonAPLID)) {

                UserPrefs.getInstance().addBlockedItem(mJsonNoticeIdDCard);
            }

            Context appContext = DCardApplication.getAppContext();

            if (appContext != null) {

                // The local broadcast is sent only when an application context exists and
                // AmountFormatter.isConnected reports true for it.
                if (AmountFormatter.isConnected(appContext)) {

                    final Intent intent = new Intent();
                    key = StringDecoder.seed();
                    intent.setAction(StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 79) : "", 153));
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                }

            }

            Collections.sort(currentNoticeList, new NotificationMessage.DateOrderComparator());

            JSONObject rs = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < currentNoticeList.size(); i++) {
                jsonArray.put(currentNoticeList.get(i).toJson());
            }

            key = StringDecoder.seed();
            rs.put(StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 20) : "", 110), jsonArray);

            // A JSONException from any earlier put returns without saving the list. The preference
            // updates and local broadcast above may already have happened by then.
            cache.saveNotifications(rs, currentNoticeList);

        } catch (JSONException e) {
            return;
        }
    }

    private void increaseBadgeNumberInStorage() {
        // Reads the stored count, adds one and writes it back in two separate calls.
        int cardCount = UserPrefs.getInstance().getCardCount() + 1;
        UserPrefs.getInstance().setCardCount(cardCount);
    }

    /**
     * Treats the argument as a number of days from now. Example "3": the start becomes the current
     * time formatted with the pattern, and the end becomes the same time plus 3 days. Zero,
     * negative or non-numeric input leaves both dates unchanged.
     */
    private void setJsonDate(String number) {

        try {
            int addDate = Integer.parseInt(number);
            if (addDate > 0) {
                Calendar calendar = Calendar.getInstance();
                // The start value is taken before calendar.add moves the calendar forward, so both
                // dates come from one Calendar instance.
                Date date = calendar.getTime();
                int key = StringCipher.seed();
                DateFormat simpleDateFormat = new SimpleDateFormat(StringCipher.decode(6,
                        key * 2 % key != 0 ? StringDecoder.decode("", 124) : ""));
                mJsonStartDateDCard = simpleDateFormat.format(date);
                calendar.add(Calendar.DATE, addDate);
                mJsonEndDateDCard = simpleDateFormat.format(calendar.getTime());
            }

        } catch (NumberFormatException e) {
            return;
        }

    }

}
