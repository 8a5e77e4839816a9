package model;

/**
 * One row of the campaign list.
 */
public class CampaignItem {
    private int mImageResId;
    private String mCategory;
    private String mReference;
    private boolean mEnded;
    private String mDetailName;
    private String mName;
    /**
     * The close date is kept as the text given. It is never parsed or checked.
     */
    private String mCloseDate;

    public void setImageResId(int imageResId) {
        this.mImageResId = imageResId;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public void setReference(String reference) {
        this.mReference = reference;
    }

    public void setEnded(boolean ended) {
        this.mEnded = ended;
    }

    public void setDetailName(String detailName) {
        this.mDetailName = detailName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setCloseDate(String closeDate) {
        this.mCloseDate = closeDate;
    }

    /** Link of the campaign page. */
    public String getUrl() {
        return mReference;
    }

    /** Campaign name sent with the tap event. */
    public String getLabel() {
        return mDetailName;
    }

    /** Title line of the row. */
    public String getSubtitle() {
        // Returns the same detail name as getLabel, so the title line and the tap event always
        // match.
        return mDetailName;
    }

    /** Category line of the row. */
    public String getTitle() {
        return mCategory;
    }

    /** Close date text. */
    public String getFormat() {
        return mCloseDate;
    }

    /** Banner image URL. */
    public String getLanguage() {
        return mName;
    }

    /** Whether entry is still open. */
    public boolean getPublished() {
        // mEnded starts false, so getPublished stays true until setEnded(true) is called.
        return !mEnded;
    }
}
