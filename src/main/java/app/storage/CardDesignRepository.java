/*
 * Holds the card design list in one process-wide instance. A parsed copy is kept in memory and the
 * raw JSON in shared preferences, so the list can be rebuilt after a restart. saveJson and
 * setItemList are separate: saving text does not refresh the memory copy, which is rebuilt from
 * the text only while it is null. load looks up a design and preloads its image before running the
 * callback.
 */
package app.storage;

import android.text.TextUtils;

import com.ixvano.android.dcard.model.http.apiobjects.ArticleItem;
import com.ixvano.android.dcard.model.http.apiobjects.ItemList;

import org.json.JSONException;
import org.json.JSONObject;

import app.bitmapcache.ImageLoadSource;
import app.bitmapcache.ImageLoader;
import app.util.SharedPrefs;

/**
 * カード券面デザインの一覧。受信した JSON を保存し、起動し直した後も読み戻す。
 */
public class CardDesignRepository {

    private static final String KEY_CARD_DESIGN_JSON = "card_design_json";
    private static final CardDesignRepository INSTANCE = new CardDesignRepository();

    private ItemList itemList;

    public static CardDesignRepository getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        this.itemList = null;
        SharedPrefs.getPreferences().edit().remove(KEY_CARD_DESIGN_JSON).apply();
    }

    public synchronized void setItemList(ItemList itemList) {
        this.itemList = itemList;
    }

    public void saveJson(JSONObject json) {
        if (json != null) {
            SharedPrefs.getPreferences().edit().putString(KEY_CARD_DESIGN_JSON, json.toString()).apply();
        }
    }

    /** 保存済みの一覧（メモリになければ保存した JSON から作る） */
    private synchronized ItemList getItemList() {
        // A failed parse returns null and leaves the field null, so the next call reads the stored
        // text again.
        if (this.itemList == null) {
            String text = SharedPrefs.getPreferences().getString(KEY_CARD_DESIGN_JSON, null);
            if (!TextUtils.isEmpty(text)) {
                try {
                    ItemList restored = new ItemList();
                    restored.toObject(new JSONObject(text));
                    this.itemList = restored;
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return this.itemList;
    }

    public ArticleItem findByDesignCode(String designCode) {
        ItemList list = getItemList();
        return list == null ? null : list.findItem(designCode);
    }

    /** デザインの券面画像を先に読み込んでから done を呼ぶ */
    public void load(String designCode, final Runnable done) {
        // done runs at once when the design or its link is missing; otherwise it runs from the
        // image loader's callback, and the load result is ignored.
        ArticleItem item = findByDesignCode(designCode);
        if (item == null || TextUtils.isEmpty(item.getLink())) {
            done.run();
            return;
        }
        ImageLoader.getInstance().load(item.getLink(), ImageLoadSource.Kind.REMOTE, result -> done.run());
    }
}
