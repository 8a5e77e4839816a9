/*
 * One entry for the recommendation pop-up, copied at construction from either a saved-list post or
 * a device-setting item into five final fields; with only strings and ints inside, the whole
 * object can be serialized.
 */
package app.payload;

import com.ixvano.android.dcard.model.http.apiobjects.ItemDetail;
import com.ixvano.android.dcard.model.http.apiobjects.PostDetail;

import java.io.Serializable;

/**
 * おすすめポップアップに出す 1 件（保存済み一覧の PostDetail か、端末向け設定の ItemDetail から作る）。
 */
public class CardPayload implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 候補の出どころ */
    public enum Source {
        REMOTE,
        LOCAL
    }

    private final String id;
    private final String category;
    private final String title;
    private final int type;
    private final int status;

    /**
     * From a post, the name becomes the category and the level becomes the status.
     */
    public CardPayload(PostDetail detail) {
        this.id = detail.getCode();
        this.category = detail.getName();
        this.title = detail.getTitle();
        this.type = detail.getType();
        this.status = detail.getLevel();
    }

    /**
     * From an item, the category stays, the name becomes the title, the weight becomes the type
     * and the priority becomes the status.
     */
    public CardPayload(ItemDetail detail) {
        this.id = detail.getCode();
        this.category = detail.getCategory();
        this.title = detail.getName();
        this.type = detail.getWeight();
        this.status = detail.getPriority();
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
