/*
 * Holds the fields of one rotation page for subclasses to fill. The getters return them as set,
 * and toJson exports the type, title and image URL.
 */
package model;

/**
 * One page of the home rotation banner: type 0 = ID promotion, 1 = image from a URL,
 * 2 = attention, 3 = push promotion.
 */
public class HomeRotationItem {

    public enum ImageType {
        PRIMARY,
        SECONDARY
    }

    /**
     * A page counts as type 1 with a PRIMARY image until a subclass sets otherwise.
     */
    protected int type = 1;
    protected ImageType imageType = ImageType.PRIMARY;
    protected String imageUrl;
    protected int entryStatus;
    protected int highlightStatus;
    protected int noticeFlag;
    protected String periodDate;
    protected String title;

    public int getType() {
        return type;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getEntryStatus() {
        return entryStatus;
    }

    public int getHighlightStatus() {
        return highlightStatus;
    }

    public int getNoticeFlag() {
        return noticeFlag;
    }

    public String getPeriodDate() {
        return periodDate;
    }

    public String getTitle() {
        return title;
    }

    /** イベント通知に送る内容 */
    public org.json.JSONObject toJson() {
        try {
            // org.json drops a key whose value is null, so a missing title or image URL leaves
            // that key out.
            return new org.json.JSONObject().put("type", type).put("title", title).put("imageUrl", imageUrl);
        } catch (org.json.JSONException e) {
            // Any JSONException yields null rather than a partial object, so callers must check
            // for null.
            return null;
        }
    }
}
