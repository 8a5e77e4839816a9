/*
 * Contract for posting a JSON object or array tied to a record; the outcome reaches the callback
 * as a success flag.
 */
package app.card.flow;

import app.records.BaseRecord;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * レコードの通知先へ JSON を送る。
 */
public interface PayloadSender {

    interface Callback {
        void onResult(boolean success);
    }

    void post(BaseRecord record, JSONObject body, Callback callback);

    void postArray(BaseRecord record, JSONArray body, Callback callback);
}
