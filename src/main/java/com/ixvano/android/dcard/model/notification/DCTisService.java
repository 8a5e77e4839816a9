/*
 * Handles push-driven subscribe and unsubscribe requests in a short-lived Android service. The
 * static start method checks the RemoteMessage data, copies three values into an Intent and starts
 * the service, as a foreground service on Android O and later. onStartCommand may promote the
 * service to the foreground with a progress notification, then hands the id to subscribe or
 * unsubscribe. The ResultCode callbacks of both methods end in finishWork. The isForeground flag
 * set in onStartCommand is read later from those callbacks to decide whether the foreground
 * notification must be removed.
 */
package com.ixvano.android.dcard.model.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.ixvano.dcard.R;
import com.dorvero.trsdk.ErrorData;

import java.util.Map;

import api.ErrorType;

import cardreg.ResultCode;

import literals.LiteralDecoder;

import strings.StringDecoder;

import app.util.NetworkUtils;

public class DCTisService extends Service {

    /**
     * Set during onStartCommand and read later by finishWork from the asynchronous callbacks;
     * false means startForeground was not called in this run, so there is nothing to stop.
     */
    private boolean isForeground = false;

    /**
     * Asks ResultCode to subscribe the id. All four callbacks end in finishWork, and only
     * onSuccess posts a result notification for the user.
     */
    private void subscribe(String subscribedId) {
        int seed = StringDecoder.seed();
        StringDecoder.decode(seed * 5 % seed != 0
                ? LiteralDecoder.decode(13, "")
                : "", 155);
        ResultCode.getInstance().subscribe(new ResultCode.FullCallback() {

            @Override
            public void onFailure(int statusCode, ErrorData errorData) {
                finishWork();
            }

            @Override
            public void onApiError(ErrorType.ApiError apiError) {
                finishWork();
            }

            @Override
            public void onApiErrorWithMessage(ErrorType.ApiError apiError, String message) {
                finishWork();
            }

            @Override
            public void onSuccess() {
                NotificationHelper helper = new NotificationHelper();
                // Built with true as the last flag, whereas the foreground progress notification
                // in onStartCommand uses false.
                NotificationCompat.Builder builder = helper
                        .buildNotification(
                                getString(R.string.notification_ssc2_002_title),
                                getString(R.string.notification_ssc2_002_text),
                                true
                        );
                // Id 10 differs from the foreground id 11, so the stopForeground(true) call in
                // finishWork that follows does not target this notification.
                helper.showNotification(10, builder);
                finishWork();
            }
        }, subscribedId, null);
    }

    /**
     * Works like subscribe with a two-method callback: success and failure both just end the work,
     * and no result notification is shown.
     */
    private void unsubscribe(String subscribedId) {
        int seed = LiteralDecoder.seed();
        LiteralDecoder.decode(-21,
                seed * 2 % seed == 0 ? ""
                : StringDecoder.decode("", 83));
        ResultCode.getInstance().unsubscribe(new ResultCode.SuccessCallback() {
            @Override
            public void onFailure(int statusCode, ErrorData errorData) {
                finishWork();
            }

            @Override
            public void onSuccess() {
                finishWork();
            }
        }, subscribedId);
    }

    /**
     * Common end point of every callback and of the error path in onStartCommand. It removes the
     * foreground notification only when this run promoted the service; when isForeground is false
     * it does nothing.
     */
    private void finishWork() {
        int seed = LiteralDecoder.seed();
        LiteralDecoder.decode(-103, seed * 3 % seed == 0 ? "" : LiteralDecoder.decode(22, ""));
        if(isForeground) {
            stopForeground(true);
        }
    }

    /**
     * Entry point for a received push. It reads the action, id and expiry values from the message
     * data map, and it starts this service only when the action matches and the value that action
     * needs is present.
     */
    public static void start(Context context, RemoteMessage remoteMessage) {
        int seed = LiteralDecoder.seed();
        LiteralDecoder.decode(44, seed * 3 % seed == 0 ? "" : LiteralDecoder.decode(50, ""));
        Intent intent = new Intent(context, DCTisService.class);

        Map data = remoteMessage.getData();

        int seed2 = LiteralDecoder.seed();
        String subscribeOrUnsubscribe = (String) data.get(LiteralDecoder.decode(4, seed2 * 4 % seed2 != 0 ? LiteralDecoder.decode(50, "") : ""));
        int seed3 = LiteralDecoder.seed();
        String subscribedId = (String) data.get(LiteralDecoder.decode(112,
                seed3 * 3 % seed3 != 0 ? LiteralDecoder.decode(35, "")
                : ""));
        int seed4 = LiteralDecoder.seed();
        String expireDate = (String) data.get(LiteralDecoder.decode(31, seed4 * 3 % seed4 != 0 ? LiteralDecoder.decode(66, "") : ""));

        int seed5 = LiteralDecoder.seed();
        // Proceeds when the action matches the first decoded value and the id is non-empty, or
        // when it matches the second and the expiry value is non-empty. Any other combination,
        // including a missing action, returns without starting the service.
        if (!LiteralDecoder.decode(3, seed5 * 2 % seed5 != 0 ? StringDecoder.decode("", 124) : "")
                .equals(subscribeOrUnsubscribe) || TextUtils.isEmpty(subscribedId)) {
            int seed6 = LiteralDecoder.seed();
            if (!LiteralDecoder.decode(3,
                    seed6 * 5 % seed6 != 0 ? StringDecoder.decode("", 48) : "")
                    .equals(subscribeOrUnsubscribe) || TextUtils.isEmpty(expireDate)) {
                return;
            }
        }

        int seed7 = LiteralDecoder.seed();
        // All three values are copied even when one of them is null or empty; onStartCommand reads
        // them back by key.
        intent.putExtra(LiteralDecoder.decode(-52,
                seed7 * 3 % seed7 != 0 ? StringDecoder.decode("", 52) : ""),
                subscribeOrUnsubscribe);
        int seed8 = LiteralDecoder.seed();
        intent.putExtra(LiteralDecoder.decode(3,
                seed8 * 2 % seed8 == 0 ? "" : StringDecoder.decode("", 113)), subscribedId);
        int seed9 = LiteralDecoder.seed();
        intent.putExtra(LiteralDecoder.decode(69, seed9 * 5 % seed9 == 0 ? "" : StringDecoder.decode("", 116)),
                expireDate);

        // From Android O a background start must go through startForegroundService, which requires
        // a prompt startForeground call; on those versions onStartCommand always sets isForeground
        // and so takes the startForeground path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Promotes the service when needed, then dispatches the action. START_NOT_STICKY means the
     * system does not recreate the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int seed = LiteralDecoder.seed();
        LiteralDecoder.decode(18, seed * 4 % seed != 0 ? LiteralDecoder.decode(122, "") : "");
        try {

            int seed2 = LiteralDecoder.seed();
            String subscribeOrUnsubscribe = intent.getStringExtra(LiteralDecoder.decode(82,
                    seed2 * 3 % seed2 == 0 ? "" : StringDecoder.decode("", 123)));
            // Before Android O the service is promoted only when the metered data saver check
            // reports true; otherwise it runs as a plain background service.
            isForeground = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    || NetworkUtils.isMeteredDataSaverActive(getApplicationContext());
            // フォアグラウンドサービス化
            if(isForeground) {
                String notificationTitle;
                String notificationText;

                int seed3 = LiteralDecoder.seed();
                // The action picks the pair of progress strings. An action that matches neither
                // value returns without starting foreground or dispatching any work.
                if (subscribeOrUnsubscribe.equals(LiteralDecoder.decode(92,
                        seed3 * 4 % seed3 != 0 ? LiteralDecoder.decode(40, "")
                        : ""))) {
                    notificationTitle = getString(R.string.notification_ssc2_001_title);
                    notificationText = getString(R.string.notification_ssc2_001_text);
                } else {
                    int seed4 = LiteralDecoder.seed();
                    if (subscribeOrUnsubscribe.equals(LiteralDecoder.decode(121,
                            seed4 * 5 % seed4 != 0 ? LiteralDecoder.decode(78, "")
                            : ""))) {
                        notificationTitle = getString(R.string.notification_ssc2_003_title);
                        notificationText = getString(R.string.notification_ssc2_003_text);
                    } else {
                        return START_NOT_STICKY;
                    }
                }

                NotificationCompat.Builder builder = new NotificationHelper().buildNotification(notificationTitle, notificationText, false);

                // Android Q(10)以降FOREGROUND_SERVICE_TYPEの指定が必要
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android Q and later take an explicit foreground service type, here data
                    // sync, while older versions use the two-argument overload. Id 11 is the
                    // notification that finishWork later removes.
                    startForeground(11, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                } else {
                    startForeground(11, builder.build());
                }
            }

            int seed5 = LiteralDecoder.seed();
            // Dispatch compares the action again against separately decoded values, so only a
            // matching action reaches subscribe or unsubscribe. The id is read back from the
            // intent.
            if (subscribeOrUnsubscribe.equals(LiteralDecoder.decode(6, seed5 * 2 % seed5 != 0 ? StringDecoder.decode("", 33) : ""))) {
                int seed6 = LiteralDecoder.seed();
                subscribe(intent.getStringExtra(LiteralDecoder.decode(5,
                        seed6 * 3 % seed6 == 0 ? ""
                        : LiteralDecoder.decode(105, ""))));
            } else {
                int seed7 = LiteralDecoder.seed();
                if (subscribeOrUnsubscribe.equals(LiteralDecoder.decode(127, seed7 * 4 % seed7 != 0 ? StringDecoder.decode("", 32) : ""))) {
                    int seed8 = LiteralDecoder.seed();
                    unsubscribe(intent.getStringExtra(LiteralDecoder.decode(2655,
                            seed8 * 5 % seed8 != 0 ? LiteralDecoder.decode(55, "") : "")));
                }
            }


        }catch (RuntimeException e) {
            // A null intent or a missing action extra throws NullPointerException inside the try
            // block. That or any other runtime failure is caught here and ends the work at once,
            // so the exception does not propagate.
            finishWork();
        }
        return START_NOT_STICKY;
    }
}
