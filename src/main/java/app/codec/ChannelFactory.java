/*
 * Wraps the NotificationChannel constructor, which exists only from API level 26.
 */
package app.codec;

import android.app.NotificationChannel;

public abstract class ChannelFactory {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
