/*
 * Counts the enabled notices in NotificationCache into a static total that recount refreshes and
 * getUnreadCount reads; the total stays at its last value, 0 before the first recount.
 */
package com.ixvano.android.dcard.c;

import java.util.List;

import com.ixvano.android.dcard.model.notification.NotificationMessage;

import app.storage.NotificationCache;

/** Count of unread push notices, recounted from the notice cache. */
public final class UnreadPushNoticeCount {

    /**
     * Replaced only by recount, so it goes out of date when the cache changes until recount runs
     * again.
     */
    private static int sUnreadCount;

    private UnreadPushNoticeCount() {
    }

    public static void recount() {
        int count = 0;
        List<NotificationMessage> notices = NotificationCache.getInstance().getNotifications();
        // A null list counts as no notices, so the total becomes 0.
        if (notices != null) {
            for (NotificationMessage notice : notices) {
                if (notice.isEnabled()) {
                    count++;
                }
            }
        }
        sUnreadCount = count;
    }

    public static int getUnreadCount() {
        return sUnreadCount;
    }
}
