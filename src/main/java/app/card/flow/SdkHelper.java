/*
 * A singleton that picks a card to show, opens it as a dialog on the stored FragmentActivity,
 * handles the user's choice when it closes, and posts card fields as JSON. findCandidate scans the
 * FavoriteCache device record and then the ImageCache history, and refreshPending or evaluateType
 * set the shared pendingType from each entry's type. The first entry that leaves pendingType other
 * than -1 becomes the CardPayload. showDialog and canShowDialog both run that search and clear
 * pendingType when they succeed. setActivity must be called before showDialog or dismissDialog.
 */
package app.card.flow;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.bitmapcache.AlbumCache;
import app.bitmapcache.TrackCache;
import app.dashboard.DialogFragmentFactory;
import app.dialog.BaseDialogFragment;
import app.payload.CardPayload;
import app.prefs.UserPrefs;
import app.records.BaseRecord;
import app.records.DeviceRecord;
import app.storage.CardSettings;
import app.storage.FavoriteCache;
import app.storage.ImageCache;
import app.util.RecommendListRegistry;
import app.util.SettingsUtils;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.model.http.apiobjects.ItemDetail;
import com.ixvano.android.dcard.model.http.apiobjects.PostDetail;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

public class SdkHelper {
    /**
     * Created eagerly, so every caller of getInstance shares pendingType, showCount and activity.
     */
    private static SdkHelper instance = new SdkHelper();
    private androidx.fragment.app.FragmentActivity activity;
    /**
     * -1 means no dialog type is chosen. Values 0 to 4 are set by refreshPending and evaluateType,
     * and showDialog passes the value to the dialog.
     */
    private int pendingType = -1;
    /**
     * Raised only by incrementShowCount. showDialog and canShowDialog proceed only while it is
     * below 2.
     */
    private int showCount;

    private SdkHelper() {}

    /**
     * Sets pendingType to 0 when a timeout is configured, fewer dismissals than maxRetries have
     * been counted, and the timeout has passed since lastSeenTime. Otherwise it leaves pendingType
     * as it was.
     */
    private void refreshPending() {
        CardSettings cardSettings = CardSettings.getInstance();
        int maxRetries = cardSettings.getMaxRetries();
        int timeoutSeconds = cardSettings.getTimeoutSeconds();
        UserPrefs userPrefs = UserPrefs.getInstance();
        int pollingInterval = userPrefs.getRefreshInterval();
        long lastSeenTime = userPrefs.getLastSeenTime();
        long currentTime = System.currentTimeMillis();
        // dismissDialog raises the refresh interval once for each dismissal with choice 0. With
        // maxRetries 3 and a count starting at 0, type 0 stops being chosen after the third such
        // dismissal.
        if (timeoutSeconds > 0 && pollingInterval < maxRetries) {
            // The value is converted as a count of days, so 3 becomes 259,200,000 ms.
            long timeoutMillis = TimeUnit.MILLISECONDS.convert(timeoutSeconds, TimeUnit.DAYS);
            // dismissDialog sets lastSeenTime to 0, which makes the elapsed time the whole current
            // epoch time, so this test then passes.
            if (timeoutMillis <= currentTime - lastSeenTime) {
                pendingType = 0;
            }
        }
    }

    /**
     * Type 1 is set unless the value is non-empty, absent from the campaign list, from a
     * non-REMOTE source and has no cached bitmap. Types 2 and 4 are always set, and type 3 only
     * when settings are not ready. Other types leave pendingType unchanged.
     */
    private void evaluateType(int type, String value, CardPayload.Source source) {
        Bitmap cached;
        int seed = StringTable.seed();
        StringTable.decode(17, seed * 2 % seed == 0 ? "" : StringTable.decode(124, ""));
        if (type == 1) {
            if (!TextUtils.isEmpty(value)) {
                // A null list counts as no match.
                ArrayList<String> campaigns = UserPrefs.getInstance().getCampaignUrl2();
                if (campaigns == null || !campaigns.contains(value)) {
                    // REMOTE entries skip the bitmap check. LOCAL entries look in AlbumCache, and
                    // any other source looks in TrackCache.
                    if (CardPayload.Source.REMOTE != source) {
                        if (CardPayload.Source.LOCAL == source) {
                            cached = AlbumCache.getInstance().lookup(value);
                        } else {
                            cached = TrackCache.getInstance().lookup(value);
                        }
                        if (cached == null) {
                            return;
                        }
                    }
                }
            }
            pendingType = 1;
        } else if (type == 2) {
            pendingType = 2;
        } else if (type == 3) {
            if (!SettingsUtils.isReady()) {
                pendingType = 3;
            }
        } else if (type == 4) {
            pendingType = 4;
        }
    }

    /**
     * Puts id, category, title, type and status into one JSONObject. On JSONException it returns
     * null, and both post methods then send nothing.
     */
    private JSONObject buildPayload(CardPayload payload) {
        int check = StringDecoder.seed();
        StringDecoder.decode(check * 5 % check != 0 ? StringDecoder.decode("", 14) : "", -27);
        JSONObject result = new JSONObject();
        try {
            int seed = StringDecoder.seed();
            String rawKey = seed * 2 % seed != 0 ? StringTable.decode(27, "") : "";
            result.put(StringDecoder.decode(rawKey, 1073), payload.getId());
            int seed2 = StringDecoder.seed();
            String rawKey2 = seed2 * 5 % seed2 != 0 ? StringDecoder.decode("", 20) : "";
            result.put(StringDecoder.decode(rawKey2, -58), payload.getCategory());
            int seed3 = StringDecoder.seed();
            String rawKey3 = seed3 * 2 % seed3 != 0 ? StringDecoder.decode("", 102) : "";
            result.put(StringDecoder.decode(rawKey3, 63), payload.getTitle());
            int seed4 = StringDecoder.seed();
            String rawKey4 = seed4 * 3 % seed4 != 0 ? StringTable.decode(90, "") : "";
            result.put(StringDecoder.decode(rawKey4, 1479), payload.getType());
            int seed5 = StringDecoder.seed();
            String rawKey5 = seed5 * 5 % seed5 != 0 ? StringDecoder.decode("", 48) : "";
            result.put(StringDecoder.decode(rawKey5, -22), payload.getStatus());
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    public static SdkHelper getInstance() {
        return instance;
    }

    /**
     * Device-record entries are tried before history entries, so a REMOTE match wins over a LOCAL
     * one.
     */
    private CardPayload findCandidate() {
        int seed = StringDecoder.seed();
        StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 84), 4);
        CardPayload payload = findFromCache();
        if (payload == null) {
            return findFromList();
        }
        return payload;
    }

    /**
     * Walks the ImageCache history in order and skips invalid entries. It returns null when the
     * history is null or no entry leaves pendingType set.
     */
    private CardPayload findFromList() {
        int seed = StringTable.seed();
        StringTable.decode(-22, seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 90));
        ArrayList<PostDetail> history = ImageCache.getInstance().getHistory();
        CardPayload payload = null;
        if (history != null) {
            for (int i = 0; i < history.size(); i++) {
                PostDetail pair = history.get(i);
                if (pair.isValid()) {
                    int type = pair.getType();
                    if (type == 0) {
                        refreshPending();
                    } else if (!pair.hasName()) {
                        evaluateType(type, pair.getCode(), CardPayload.Source.LOCAL);
                    }
                    // pendingType is not cleared before or during the loop. A value left by an
                    // earlier call therefore makes the first valid entry the candidate.
                    if (pendingType != -1) {
                        payload = new CardPayload(pair);
                    }
                    if (payload != null) {
                        return payload;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Works like findFromList over the FavoriteCache record. It uses each item's weight as the
     * type and its target as the value, with source REMOTE.
     */
    private CardPayload findFromCache() {
        int seed = StringDecoder.seed();
        StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 116) : "", 49);
        DeviceRecord deviceRecord = (DeviceRecord) FavoriteCache.getInstance().getRecord();
        CardPayload payload = null;
        if (deviceRecord != null) {
            // ItemDetail is built per index, from 0 to getCount() - 1.
            for (int i = 0; i < deviceRecord.getCount(); i++) {
                ItemDetail pair = new ItemDetail(deviceRecord, i);
                if (pair.isValid()) {
                    int type = pair.getWeight();
                    if (type == 0) {
                        refreshPending();
                    } else if (!pair.hasName()) {
                        evaluateType(type, pair.getTarget(), CardPayload.Source.REMOTE);
                    }
                    if (pendingType != -1) {
                        payload = new CardPayload(pair);
                    }
                    if (payload != null) {
                        return payload;
                    }
                }
            }
            return null;
        }
        return null;
    }

    public void incrementShowCount() {
        showCount++;
    }

    /**
     * Sends one card's JSON, together with the current FavoriteCache record, through a
     * ViewEventReporter.
     */
    public void postPayload(CardPayload payload) {
        int seed = StringTable.seed();
        StringTable.decode(4, seed * 3 % seed != 0 ? StringTable.decode(97, "") : "");
        BaseRecord record = FavoriteCache.getInstance().getRecord();
        PayloadSender sender = new ViewEventReporter();
        JSONObject payloadJson = buildPayload(payload);
        if (payloadJson != null) {
            sender.post(record, payloadJson, new PayloadSender.Callback() {
                @Override
                public void onResult(boolean success) {}
            });
        }
    }

    public void setActivity(androidx.fragment.app.FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    public void resetShowCount() {
        showCount = 0;
    }

    /**
     * This method never raises showCount. Callers must call incrementShowCount to count dialogs
     * shown.
     */
    public void showDialog() {
        if (showCount < 2) {
            CardPayload payload = findCandidate();
            // All three are needed: a candidate, a chosen type and an activity set by setActivity.
            if (payload != null && pendingType != -1 && activity != null) {
                Bundle args = new Bundle();
                int seed = StringDecoder.seed();
                String rawKey = seed * 3 % seed != 0 ? StringDecoder.decode("         ", 17) : "";
                args.putInt(StringDecoder.decode(rawKey, 122), pendingType);
                int seed2 = StringDecoder.seed();
                String rawKey2 = seed2 * 4 % seed2 != 0 ? StringTable.decode(2, "") : "";
                // The dialog receives the type as an int and the CardPayload through
                // putSerializable.
                args.putSerializable(StringDecoder.decode(rawKey2, -108), payload);
                BaseDialogFragment fragment = DialogFragmentFactory.newInstance(args);
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                int seed3 = StringDecoder.seed();
                String rawTag = seed3 * 5 % seed3 != 0 ? StringTable.decode(87, "") : "";
                fragment.show(supportFragmentManager, StringDecoder.decode(rawTag, 183));
                androidx.fragment.app.FragmentActivity fragmentActivity = activity;
                if (fragmentActivity instanceof DcardTopActivity) {
                    ((DcardTopActivity) fragmentActivity).setModalIsShowing(true);
                }
                // Cleared so that the next search starts from -1 instead of accepting the first
                // valid entry.
                pendingType = -1;
            }
        } else {
            // Once two shows are counted, this call only resets the counter, and the next call can
            // show a dialog again.
            resetShowCount();
        }
    }

    /**
     * Same as postPayload, except the JSON is wrapped in a one-element JSONArray and sent with
     * postArray.
     */
    public void postPayloadArray(CardPayload payload) {
        int seed = StringTable.seed();
        StringTable.decode(1539, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 21));
        BaseRecord record = FavoriteCache.getInstance().getRecord();
        PayloadSender sender = new ViewEventReporter();
        JSONObject payloadJson = buildPayload(payload);
        if (payloadJson != null) {
            JSONArray jsonArray = new JSONArray().put(payloadJson);
            sender.postArray(record, jsonArray, new PayloadSender.Callback() {
                @Override
                public void onResult(boolean success) {}
            });
        }
    }

    /**
     * Does nothing when no fragment has the looked-up tag.
     */
    public void dismissDialog() {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        int seed = StringTable.seed();
        String rawTag = seed * 2 % seed != 0 ? StringTable.decode(29, "") : "";
        DialogFragmentFactory fragment = (DialogFragmentFactory) supportFragmentManager.findFragmentByTag(StringTable.decode(4, rawTag));
        if (fragment != null) {
            int choiceIndex = fragment.getChoiceIndex();
            UserPrefs userPrefs = UserPrefs.getInstance();
            // Choice 0 counts a dismissal toward maxRetries and zeroes lastSeenTime for
            // refreshPending. Any other choice removes the fragment's notification key and tells
            // RecommendListRegistry listeners.
            if (choiceIndex == 0) {
                userPrefs.setRefreshInterval(userPrefs.getRefreshInterval() + 1);
                userPrefs.setLastSeenTime(0L);
            } else if (userPrefs.getNotifications() != null) {
                userPrefs.removeNotification(fragment.getNotificationKey());
                RecommendListRegistry.getInstance().notifyListeners();
            }
        }
    }

    /**
     * Runs the same checks as showDialog without showing anything. On success it clears
     * pendingType, so a later showDialog searches again.
     */
    public boolean canShowDialog() {
        int seed = StringDecoder.seed();
        String rawKey = seed * 3 % seed != 0 ? StringDecoder.decode("", 77) : "";
        StringDecoder.decode(rawKey, 6);
        if (showCount < 2 && findCandidate() != null && pendingType != -1) {
            androidx.fragment.app.FragmentActivity fragmentActivity = activity;
            if (fragmentActivity != null) {
                pendingType = -1;
                return true;
            }
            // No activity is set. pendingType stays as the search left it.
            return false;
        }
        return false;
    }
}
