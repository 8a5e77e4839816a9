package com.ixvano.android.dcard.model.notification;

import android.content.Context;
import android.content.Intent;

import app.storage.CredentialCache;

import com.google.android.gms.common.GoogleApiAvailability;

import literals.LiteralDecoder;

import strings.StringDecoder;

import app.util.NetworkUtils;

/**
 * Methods for handling registration and related tasks.
 */
public class NotificationRegistrar {

    private static NotificationRegistrar instance = null;

    private GoogleApiAvailability registry;
    private Context context;

    /**
     * Creates or returns existing instance of the Registrar. Always uses the application context.
     *
     * @param context the context to use.
     * @return the instance of the NotificationRegistrar.
     */
    public static NotificationRegistrar getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationRegistrar(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Retrieves the current registration status and passes a success flag and the status code
     * to the object passed as a parameter. The callback is not invoked if the status is an
     * error that is not recoverable.
     *
     * @param callback   the object to receive the result of the method call.
     */

    public void queryStatus(RegistrationCallback callback) {
        if (callback == null) {
            return;
        }

        registry = GoogleApiAvailability.getInstance();
        boolean isStatusOk;
        int status = registry.isGooglePlayServicesAvailable(context);
        if(status != 0) {
            // --- other errors ---
            if (registry.isUserResolvableError(status)) {
                isStatusOk = false;
            } else {
                return;
            }
        }else {
            isStatusOk = true;
        }
        callback.onResult(isStatusOk, status);
    }

    /**
     * @return the registry
     */
    public GoogleApiAvailability getRegistry() {
        return registry;
    }

    /** Executes the registration process in the background.
     *
     * @return true if the network is available and the work was enqueued.
     */
    public boolean registerWithData(NotificationSettings.NotificationAction action) {
        if (!NetworkUtils.hasInternetCapability(context)) {
            return false;
        }
        Intent intent = new Intent(context, DCRegistrationJobIntentService.class);
        int seed = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed * 5 % seed != 0 ? LiteralDecoder.decode(54, "") : "", 5), action);
        DCRegistrationJobIntentService.enqueueWork(context, intent);
        return true;
    }

    /** boolean フラグ付き登録処理
     *
     * @return true if the network is available and the work was enqueued.
     */
    public boolean registerWithDataAndFlag(NotificationSettings.NotificationAction action, boolean fromLogin) {
        if (!NetworkUtils.hasInternetCapability(context)) {
            return false;
        }
        Intent intent = new Intent(context, DCRegistrationJobIntentService.class);
        int seed = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 51) : "", -10), action);
        int seed2 = StringDecoder.seed();
        intent.putExtra(StringDecoder.decode(seed2 * 2 % seed2 == 0 ? ""
                : LiteralDecoder.decode(26, ""), 130), fromLogin);
        DCRegistrationJobIntentService.enqueueWork(context, intent);
        return true;
    }

    /**
     * トークン要求
     *
     * @return true if the network is available and the work was enqueued.
     */
    public boolean requestToken() {
        if (!NetworkUtils.hasInternetCapability(context)) {
            return false;
        }
        CredentialCache.getInstance().clearUserToken();

        Intent intent = new Intent(context, DCIdSettingTokenJobintentService.class);
        DCIdSettingTokenJobintentService.enqueueWork(context, intent);
        return true;
    }

    private NotificationRegistrar(Context context) {
        this.context = context;
    }
}
