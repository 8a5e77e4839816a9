/*
 * Keeps the current notices in one static list shared by the process, and works out read state
 * from notice ids stored in UserPrefs. setAll replaces the list and getAll hands out a copy.
 * getUnreadCount checks each notice against the stored ids.
 */
package notice;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.prefs.UserPrefs;

/**
 * One important notice from the server; the read state is the notice id kept in UserPrefs.
 */
public class NoticeData {
    /**
     * Shared list; every static method that touches it is synchronized on the class.
     */
    private static final List<NoticeData> sNotices = new ArrayList<>();

    private final String mId;
    private final String mTitle;
    private final String mUrl;
    private final String mUpdateTime;
    private final boolean mUpdateTimeHidden;

    public NoticeData(String id, String title, String url, String updateTime, boolean updateTimeHidden) {
        this.mId = id;
        this.mTitle = title;
        this.mUrl = url;
        this.mUpdateTime = updateTime;
        this.mUpdateTimeHidden = updateTimeHidden;
    }

    /** Replaces the notices shown on the important-notices tab. */
    public static synchronized void setAll(List<NoticeData> notices) {
        sNotices.clear();
        // A null argument leaves the list empty.
        if (notices != null) {
            sNotices.addAll(notices);
        }
    }

    public static synchronized List<NoticeData> getAll() {
        return new ArrayList<>(sNotices);
    }

    /**
     * Example: stored ids ["a", "c"] and notices a, b and c give 1. Each notice rereads the stored
     * ids.
     */
    public static synchronized int getUnreadCount() {
        int count = 0;
        for (NoticeData notice : sNotices) {
            if (notice.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public boolean isUpdateTimeHidden() {
        return mUpdateTimeHidden;
    }

    public boolean isRead() {
        JSONArray readIds = UserPrefs.getInstance().getNotifications();
        for (int i = 0; readIds != null && i < readIds.length(); i++) {
            // A notice with a null id never matches, so it always counts as unread.
            if (readIds.optString(i).equals(mId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isUnread() {
        return !isRead();
    }
}
