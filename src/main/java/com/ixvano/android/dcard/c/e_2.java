package com.ixvano.android.dcard.c;

import java.util.List;

import com.ixvano.android.dcard.model.notification.NotificationCache;

/** Count of unread push notices, recounted from the notice cache. */
public final class e_2 {

    private static int sUnreadCount;

    private e_2() {
    }

    public static void n() {
        List<?> notices = NotificationCache.getInstance().getNotifications();
        sUnreadCount = notices == null ? 0 : notices.size();
    }

    public static int g() {
        return sUnreadCount;
    }
}
