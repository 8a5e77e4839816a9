/*
 * Static helpers around an external account-manager app: resource-backed IDs, a data-usage version
 * check and a blocking authentication check. checkDcAccount confirms the package is installed,
 * then asks DCDAccountManager for the auth state with a callback. It then polls the shared
 * authPending flag until the callback clears it or about ten seconds pass. notifyAuthResult maps
 * the callback's result and the network state to integer codes for AuthResultListener. release
 * clears the pending flag and starts a background thread that waits on RemoteServiceClient.
 */
package com.ixvano.android.dcard.model.statemanager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.dcard.R;

import net.DataUsage;
import strings.StringDecoder;
import text.TextDecoder;
import util.Logger;
import app.util.NetworkUtils;

public abstract class DcAccountHelper {
    /**
     * Set true just before the request and cleared by the callback, a -1 reply, the timeout or
     * clearState. The callback reports only while this is still true, so a callback arriving after
     * a timeout is dropped.
     */
    private static boolean authPending;

    public interface AuthResultListener {
        void onAuthCode(int resultCode);
        void onAuthResult(int originalResultCode, int result);
    }

    public interface VersionCheckCallback {
        void onVersionResult(boolean success, boolean chkVer);
    }

    public static String getDamId(Context context) {
        return context.getString(R.string.ID_DCMDAM);
    }

    public static String getStoreId(Context context) {
        return context.getString(R.string.ID_DCMSTORE);
    }

    public static String getDamUrl(Context context) {
        return getDamId(context);
    }

    public static String getDefaultUrl(Context context) {
        return getStoreId(context);
    }

    public static void clearState() {
        authPending = false;
    }

    /**
     * Clearing the flag first makes a polling checkDcAccount exit on its next check without
     * reporting any code.
     */
    public static void release() {
        clearState();
        startWorkerThread();
    }

    public static void startWorkerThread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                RemoteServiceClient.getInstance().waitUntilReleased();
            }
        });
        // The empty handler swallows any exception from the waiting thread.
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public final void uncaughtException(Thread thread2, Throwable th) {
            }
        });
        thread.start();
    }

    /**
     * Reports (false, false) when no data-usage value exists or it is -1. Otherwise success is
     * true and the second flag is true only from 200009 upward, so 200008 gives (true, false).
     */
    public static void checkVersion(Context context, VersionCheckCallback versionCheckCallback) {
        if (!DataUsage.hasDataUsage(context)) {
            versionCheckCallback.onVersionResult(false, false);
            return;
        }
        long uid = DataUsage.getDataUsage(context);
        if (uid == -1) {
            versionCheckCallback.onVersionResult(false, false);
            return;
        }
        if (uid < 200009L) {
            versionCheckCallback.onVersionResult(true, false);
        } else {
            versionCheckCallback.onVersionResult(true, true);
        }
    }

    /**
     * Blocks the calling thread for up to about ten seconds. A null context reports -1, a missing
     * package 4, a null manager or -1 reply 5, and a timeout 6.
     */
    public static void checkDcAccount(Context context, final AuthResultListener authResultListener) {
        if (context == null) {
            authResultListener.onAuthCode(-1);
            return;
        }
        try {
            context.getPackageManager().getApplicationInfo(context.getString(R.string.dacountmanager_package_name), 128);
            DCDAccountManager instance = DCDAccountManager.getInstance();
            if (instance != null) {
                // The flag is raised before the request, so a callback delivered during
                // checkAuthenState itself is still reported.
                authPending = true;
                if (instance.checkAuthenState(new AuthStateCallback() {
                    @Override
                    public void onStateChanged(int result, boolean authenFlag, boolean canLogin) {
                        if (DcAccountHelper.authPending) {
                            DcAccountHelper.authPending = false;
                            DcAccountHelper.notifyAuthResult(authResultListener, result, authenFlag, canLogin);
                        }
                    }
                }) == -1) {
                    // Clearing the flag makes the loop exit at once, so the timeout code 6 is not
                    // also reported.
                    authPending = false;
                    authResultListener.onAuthCode(5);
                }
                // Wait up to 100 x 100 ms for the callback to arrive
                long timer = 0;
                while (true) {
                    if (timer >= 100) {
                        break;
                    }
                    try {
                        if (!authPending) {
                            break;
                        }
                        Thread.sleep(100L);
                        timer++;
                    } catch (InterruptedException ie) {
                        int key = StringDecoder.key();
                        String tag = StringDecoder.decodeString(key * 5 % key != 0
                                ? StringDecoder.decodeString("", 88) : "", 777);
                        int messageKey = StringDecoder.key();
                        Logger.logError(tag, StringDecoder.decodeString(messageKey * 3 % messageKey != 0
                                ? TextDecoder.decodeString(73, "") : "", 3), ie);
                        break;
                    }
                }
                if (authPending) {
                    // The flag is cleared before reporting 6, so a callback that arrives later is
                    // ignored.
                    authPending = false;
                    authResultListener.onAuthCode(6);
                    return;
                }
                return;
            }
            authResultListener.onAuthCode(5);
        } catch (PackageManager.NameNotFoundException e) {
            authResultListener.onAuthCode(4);
        }
    }

    /**
     * A result of -12 gives 7 when Wi-Fi or internet capability is present, and 3 otherwise. A
     * result of 3 gives 0 or 1 from authenFlag when login is possible; otherwise 2 on Wi-Fi, 7
     * with other internet and 3 with none. Any other result goes to onAuthResult with 5 as the
     * first argument.
     */
    private static void notifyAuthResult(AuthResultListener authResultListener, int result, boolean authenFlag, boolean canLogin) {
        if (authResultListener == null) {
            return;
        }
        switch (result) {
            case -12:
                if (NetworkUtils.isWifiConnected(DCardApplication.getAppContext())) {
                    authResultListener.onAuthCode(7);
                    return;
                } else if (NetworkUtils.hasInternetCapability(DCardApplication.getAppContext())) {
                    authResultListener.onAuthCode(7);
                    return;
                } else {
                    authResultListener.onAuthCode(3);
                    return;
                }
            case 3:
                if (canLogin) {
                    authResultListener.onAuthCode(authenFlag ? 0 : 1);
                    return;
                } else if (NetworkUtils.isWifiConnected(DCardApplication.getAppContext())) {
                    authResultListener.onAuthCode(2);
                    return;
                } else if (NetworkUtils.hasInternetCapability(DCardApplication.getAppContext())) {
                    authResultListener.onAuthCode(7);
                    return;
                } else {
                    authResultListener.onAuthCode(3);
                    return;
                }
            default:
                authResultListener.onAuthResult(5, result);
                return;
        }
    }
}
