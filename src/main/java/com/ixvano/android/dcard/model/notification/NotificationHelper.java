/*
 * Builds and shows Android notifications from a set of fields that describe one notification, and
 * creates the two notification channels they post to. restoreFromIntent fills the fields from an
 * incoming Intent. buildDefaultNotification then reads those fields to pick a channel and set the
 * title and text. It also attaches an activity intent that carries the fields back out, and a
 * broadcast intent that fires when the notification is dismissed. showNotification posts a builder
 * under a caller-given ID through a lazily cached NotificationManager. buildNotification and
 * cancelDefaultNotification handle a simpler notification whose tap intent uses the fixed request
 * code 10.
 */
package com.ixvano.android.dcard.model.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.codec.ChannelFactory;
import decoding.StringDecoder;
import lookup.StringTable;
import app.util.AmountFormatter;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.dcard.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 通知ビルダー
 *
 * createNotificationChannels() - チャンネル作成
 * buildDefaultNotification() - 通知ビルド
 * showNotification() - 通知表示
 */
public final class NotificationHelper {
    /** マネージャ. */
    private NotificationManager manager;

    /** 通知種別 */
    private int notificationType = 0;
    /** タイトル */
    private String title = null;
    /** メッセージ */
    private String message = null;
    /** サブタイトル */
    private String subtitle = null;
    /** OPEN URL */
    private String url = null;
    /** チャンネル種別 */
    private int badgeCount = 20;
    /** タイムスタンプ */
    private long timestamp = 0L;
    /** カテゴリ */
    private String category = null;
    /** 詳細 */
    private String detail = null;
    /** サイレント */
    private boolean silent = false;
    /** 呼び元 */
    private String source = null;

    /**
     * 変換処理 {@link java.lang.Long} → {@link java.lang.Integer}
     *
     * 下位32ビットをIDとして使用
     *
     * @param timestamp タイムスタンプ
     * @return int 変換後の値
     */
    public static  int toRequestCode(long timestamp) {

        int seed = StringDecoder.seed();
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 71)
                : "", -33), Locale.JAPAN);
        sdf.format(Long.valueOf(timestamp));
        // Masks to the low 32 bits and casts, so the result can be negative: timestamp 4294967301
        // (0x1_0000_0005) gives 5, and 0x80000000 gives -2147483648. Timestamps that share their
        // low 32 bits give the same request code, and with FLAG_UPDATE_CURRENT the later
        // PendingIntent's extras replace the earlier one's.
        return (int)(timestamp & 0xFFFFFFFFL);
    }


    /**
     * ブロードキャストインテント作成
     *
     * @return PendingIntent
     */
    private PendingIntent createBroadcastIntent()
    {
        // Builds an explicit intent by package and class name that carries url and timestamp.
        // buildDefaultNotification sets it as the delete intent, so it fires when the user
        // dismisses the notification.
        Context context = DCardApplication.getAppContext();
        Intent intent = new Intent();
        int seed = StringTable.seed();
        String packageName = StringTable.lookup(5, seed * 4 % seed == 0 ? "" : StringTable.lookup(111, ""));
        int seed1 = StringTable.seed();
        intent.setClassName(packageName, StringTable.lookup(195, seed1 * 4 % seed1 != 0 ? StringTable.lookup(47, "") : ""));
        int seed2 = StringTable.seed();
        intent.setAction(StringTable.lookup(71, seed2 * 3 % seed2 == 0 ? "" : StringTable.lookup(113, "")));
        int seed3 = StringTable.seed();
        intent.putExtra(StringTable.lookup(56, seed3 * 3 % seed3 == 0 ? "" : StringTable.lookup(116, "")), this.url);
        int seed4 = StringTable.seed();
        intent.putExtra(StringTable.lookup(45, seed4 * 4 % seed4 == 0 ? "" : StringTable.lookup(56, "")), this.timestamp);
        // Uses the same request code as createActivityIntent; the two do not collide because a
        // broadcast PendingIntent and an activity PendingIntent are kept apart. FLAG_IMMUTABLE
        // stops the holder of the PendingIntent from changing its extras.
        return PendingIntent.getBroadcast(context, toRequestCode(timestamp), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * チャンネルIDを解決
     *
     * @param type チャンネル種別
     * @return String チャンネルID
     */
    private String resolveChannelId(int type) {
        // This fallback ID is returned unchanged when AmountFormatter reports that channels are
        // unsupported.
        int seed = StringTable.seed();
        String channelId = StringTable.lookup(1961, seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 95));
        // Type 10 selects one channel ID, and any other value selects the other. This includes the
        // default badgeCount of 20, which buildDefaultNotification passes in.
        if (AmountFormatter.isNotificationChannelSupported()) {
            switch (type) {
                case 10: {
                    int seed1 = StringTable.seed();
                    channelId = StringTable.lookup(-68, seed1 * 3 % seed1 == 0 ? "" : StringDecoder.decode("", 72));

                    break;
                }
                default: {
                    int seed1 = StringTable.seed();
                    channelId = StringTable.lookup(146, seed1 * 2 % seed1 == 0 ? "" : StringTable.lookup(99, ""));
                }
            }

        }
        return channelId;
    }

    /**
     * 通知管理マネージャー。
     *
     * @return 通知管理マネージャー。
     */
    private NotificationManager getNotificationManager() {
        // Caches the manager on first use. If getSystemService returns null, the field stays null
        // and is retried on the next call, so callers null-check the result.
        Context context = DCardApplication.getAppContext();
        if (manager == null) {
            int seed = StringTable.seed();
            manager = (NotificationManager) context.getSystemService(StringTable.lookup(39, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 106)));
        }
        return manager;
    }


    /**
     * アイコンの取得
     *
     * @return int アイコンリソースID
     */
    private int getIconResource() {
        return R.drawable.ico_notification;
    }

    /**
     * チャンネル作成。
     *
     */
    public static void createNotificationChannels() {

        // Does nothing where AmountFormatter reports that channels are unsupported. Being static,
        // it can run without any helper instance.
        if (AmountFormatter.isNotificationChannelSupported()) {
            Context context =  DCardApplication.getAppContext();
            int seed = StringDecoder.seed();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringTable.lookup(21, ""), 26));
            if(notificationManager != null){
                int seed1 = StringDecoder.seed();
                // Creates each channel only when getNotificationChannel returns null, so repeated
                // calls have no further effect and leave an existing channel's user settings
                // alone.
                if(notificationManager.getNotificationChannel(StringDecoder.decode(seed1 * 5 % seed1 != 0 ? StringDecoder.decode("", 109) : "", -63)) == null){
                    int seed2 = StringDecoder.seed();
                    NotificationChannel alertChannel = ChannelFactory.createChannel(StringDecoder.decode(seed2 * 3 % seed2 == 0 ? "" : StringDecoder.decode("", 74), 605),context.getString(R.string.notification_titile_important_notice),NotificationManager.IMPORTANCE_DEFAULT);
                    // The first channel lights and vibrates; the second, created below at the same
                    // default importance, does neither. Neither channel shows a launcher badge.
                    alertChannel.enableLights(true);
                    alertChannel.enableVibration(true);
                    alertChannel.setShowBadge(false);
                    notificationManager.createNotificationChannel(alertChannel);
                }

                int seed3 = StringDecoder.seed();
                if(notificationManager.getNotificationChannel(StringDecoder.decode(seed3 * 4 % seed3 != 0 ? StringDecoder.decode("", 25) : "", 6)) == null){
                    int seed4 = StringDecoder.seed();
                    NotificationChannel alertChannel = ChannelFactory.createChannel(StringDecoder.decode(seed4 * 5 % seed4 == 0 ? "" : StringTable.lookup(45, ""), -1),context.getString(R.string.notification_titile_notice),NotificationManager.IMPORTANCE_DEFAULT);
                    alertChannel.enableLights(false);
                    alertChannel.enableVibration(false);
                    alertChannel.setShowBadge(false);
                    notificationManager.createNotificationChannel(alertChannel);
                }
            }
        }
    }

    /**
     * アクティビティを起動するインテントを作成します。
     *
     * @return インテント。
     */
    private PendingIntent createActivityIntent() {
        // Copies the helper's fields into extras so the launched activity can read them back. Each
        // value goes in with the type restoreFromIntent reads it as (int, String, long, boolean),
        // so a key or type change on one side needs the same change on the other.
        Context context = DCardApplication.getAppContext();
        Intent intent = new Intent();
        int seed = StringDecoder.seed();
        String packageName = StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 6) : "", 341);
        int seed1 = StringDecoder.seed();
        intent.setClassName(packageName, StringDecoder.decode(seed1 * 4 % seed1 == 0 ? "" : StringTable.lookup(90, ""), 1829));
        int seed2 = StringDecoder.seed();
        intent.setAction(StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringDecoder.decode("", 15), 261));
        int seed3 = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed3 * 3 % seed3 != 0 ? StringTable.lookup(41, "") : "", 36), this.notificationType);
        int seed4 = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed4 * 3 % seed4 == 0 ? "" : StringTable.lookup(123, ""), 3), this.title);
        int seed5 = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed5 * 2 % seed5 != 0 ? StringDecoder.decode("", 70) : "", 126), this.url);
        int seed6 = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed6 * 2 % seed6 == 0 ? "" : StringTable.lookup(92, ""), 1287), this.badgeCount);
        int seed7 = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed7 * 5 % seed7 != 0 ? StringTable.lookup(87, "") : "", 54), this.timestamp);
        int seed8 = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed8 * 2 % seed8 != 0 ? StringTable.lookup(17, "") : "", -103), this.category);
        int seed9 = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed9 * 5 % seed9 != 0 ? StringTable.lookup(47, "") : "", 8), this.message);
        int seed10 = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed10 * 3 % seed10 == 0 ? "" : StringDecoder.decode("", 78), 4), this.detail);
        int seed11 = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed11 * 2 % seed11 != 0 ? StringTable.lookup(2, "") : "", -13), this.silent);
        int seed12 = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed12 * 4 % seed12 != 0 ? StringDecoder.decode("", 4) : "", 4), this.source);
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP finishes
        // any activities above an existing instance of the target, so that instance comes to the
        // front.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and replaces its extras.
        // Two notifications whose timestamps share their low 32 bits therefore both open with the
        // later one's data.
        return PendingIntent.getActivity(context, toRequestCode(timestamp), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * デフォルトの通知を削除します。
     */
    public void cancelDefaultNotification() {
        // Cancels notification ID 10. showNotification uses its type argument as the ID, so this
        // removes whatever was shown with type 10.
        NotificationManager manager = getNotificationManager();
        if (manager != null) {
            manager.cancel(10);
        }
    }

    /**
     * 通知を構築する
     * @param title タイトル
     * @param message メッセージ
     * @param isContentIntent コンテンツインテント
     * @return 通知
     */
    public NotificationCompat.Builder buildNotification(String title, String message, boolean isContentIntent) {
        Context context = DCardApplication.getAppContext();

        int seed = StringTable.seed();
        // The channel ID here is a fixed lookup and does not go through resolveChannelId.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringTable.lookup(1075, seed * 4 % seed != 0 ? StringTable.lookup(104, "") : "")).setContentTitle(title).setContentText(message).setSmallIcon(getIconResource());
        // The content intent is optional, and auto-cancel is set only together with it.
        if (isContentIntent) {
            Intent intent = new Intent();
            int seed1 = StringTable.seed();
            String packageName = StringTable.lookup(4, seed1 * 5 % seed1 == 0 ? "" : StringTable.lookup(62, ""));
            int seed2 = StringTable.seed();
            intent.setClassName(packageName, StringTable.lookup(201, seed2 * 3 % seed2 == 0 ? "" : StringTable.lookup(93, "")));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The fixed request code 10 means every call shares one PendingIntent, which
            // FLAG_UPDATE_CURRENT refreshes with the new intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setAutoCancel(true).setContentIntent(pendingIntent);
        }
        return builder;
    }

    /**
     * デフォルトの通知を構築します。
     *
     * @return 通知。
     */
    public NotificationCompat.Builder buildDefaultNotification() {
        Context context = DCardApplication.getAppContext();
        // The channel comes from badgeCount, not notificationType: the default of 20 takes the
        // non-10 branch of resolveChannelId. Note that message becomes the title and subtitle the
        // text. The fields must be filled first, for example by restoreFromIntent; otherwise the
        // strings are null and timestamp 0 gives request code 0.
        String channelId = resolveChannelId(this.badgeCount);
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(getIconResource())
                .setAutoCancel(true)
                .setContentTitle(this.message)
                .setContentText(this.subtitle)
                .setContentIntent(createActivityIntent())
                .setDeleteIntent(createBroadcastIntent());
    }

    /**
     * デフォルトの通知を表示する。
     * @param type 通知種別
     * @param builder 通知ビルダー
     */
    public void showNotification(int type, NotificationCompat.Builder builder) {
        // A null builder or a null manager makes this a no-op. The type doubles as the
        // notification ID. Cancelling before notify removes any notification under that ID, so the
        // new one is posted afresh rather than updated in place.
        if (builder != null) {
            NotificationManager manager = getNotificationManager();
            if (manager != null) {
                manager.cancel(type);
                manager.notify(type, builder.build());
            }
        }
    }

    /**
     * インテントから情報を復元
     * @param intent インテント
     */
    public void restoreFromIntent(Intent intent) {
        // A null intent leaves every field as it was. Missing extras fall back to 0, 20, 0 and
        // false for notificationType, badgeCount, timestamp and silent, which match the field
        // initialisers. Missing string extras become null.
        if (intent != null) {
            int seed = StringDecoder.seed();
            notificationType = intent.getIntExtra(StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.lookup(106, "") : "", 96), 0);
            int seed1 = StringDecoder.seed();
            title = intent.getStringExtra(StringDecoder.decode(seed1 * 5 % seed1 != 0 ? StringTable.lookup(110, "") : "", 27));
            int seed2 = StringDecoder.seed();
            message = intent.getStringExtra(StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : StringTable.lookup(101, ""), 1));
            int seed3 = StringDecoder.seed();
            subtitle = intent.getStringExtra(StringDecoder.decode(seed3 * 4 % seed3 == 0 ? "" : StringTable.lookup(88, ""), 1127));
            int seed4 = StringDecoder.seed();
            url = intent.getStringExtra(StringDecoder.decode(seed4 * 5 % seed4 != 0 ? StringTable.lookup(58, "") : "", 165));
            int seed5 = StringDecoder.seed();
            badgeCount = intent.getIntExtra(StringDecoder.decode(seed5 * 4 % seed5 != 0 ? StringTable.lookup(86, "") : "", 146), 20);
            int seed6 = StringDecoder.seed();
            timestamp = intent.getLongExtra(StringDecoder.decode(seed6 * 5 % seed6 == 0 ? "" : StringDecoder.decode("", 44), 4), 0);
            int seed7 = StringDecoder.seed();
            category = intent.getStringExtra(StringDecoder.decode(seed7 * 4 % seed7 == 0 ? "" : StringDecoder.decode("", 121), 28));
            int seed8 = StringDecoder.seed();
            detail = intent.getStringExtra(StringDecoder.decode(seed8 * 3 % seed8 == 0 ? "" : StringTable.lookup(27, ""), -15));
            int seed9 = StringDecoder.seed();
            silent = intent.getBooleanExtra(StringDecoder.decode(seed9 * 3 % seed9 == 0 ? "" : StringDecoder.decode("", 20), -28), false);
            int seed10 = StringDecoder.seed();
            source = intent.getStringExtra(StringDecoder.decode(seed10 * 3 % seed10 == 0 ? "" : StringTable.lookup(23, ""), 179));
        }
    }
}
