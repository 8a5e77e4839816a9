package com.ixvano.android.dcard.model.statemanager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixvano.android.dcard.DCardApplication;

import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.ipc2.Callback;
import app.ipc2.ServiceInterface;
import strings.StringDecoder;
import text.TextDecoder;
import app.util.AppPackageUtils;
import util.Logger;

public class RemoteServiceClient {

    private static final String servicePackage = AppPackageUtils.getServicePackageName(DCardApplication.getAppContext());
    private String sessionId = null;
    private ServiceInterface service = null;
    private ServiceConnection connection = null;
    private ServiceCallback callback = null;
    private Intent intent = null;

    // Held while a request waits for its callback
    private final Semaphore lock = new Semaphore(1);
    // Request that is waiting for its callback; 0 when none
    private int state = 0;

    private boolean valid;
    private boolean active;
    private String token;
    private int resultCode;
    private boolean locked;

    private String title;
    private String subtitle;
    private String summary;
    private boolean enabled;

    private static final RemoteServiceClient INSTANCE = new RemoteServiceClient();
    private static final String packageName = DCardApplication.getAppContext().getPackageName();

    public static synchronized RemoteServiceClient getInstance() {
        return INSTANCE;
    }

    public void onReceive(Context context, Intent intent) {
    }

    private final Callback listener = new Callback.Stub() {
        @Override
        public void onProgressChanged(int sessionType, int sessionId, int percent) {
            if (state == 1) {
                callback.onProgress(sessionType, sessionId, percent);
            }
            lock.release();
        }

        @Override
        public void onStatusReceived(
                int sessionType, int sessionId, boolean valid, boolean active, String token,
                int resultCode, boolean locked) {
            int seed = StringDecoder.seed();
            // The formatted text is not used
            String.format(
                    Locale.JAPANESE,
                    StringDecoder.decode(6,
                            seed * 5 % seed == 0
                            ? ""
                            : TextDecoder.decode("", 59)),
                    sessionType,
                    sessionId,
                    valid,
                    active,
                    token,
                    resultCode,
                    locked
            );

            if (state == 2) {
                RemoteServiceClient.this.valid = valid;
                RemoteServiceClient.this.active = active;
                RemoteServiceClient.this.token = token;
                RemoteServiceClient.this.resultCode = resultCode;
                RemoteServiceClient.this.locked = locked;
                callback.onQueryResult(sessionType, sessionId, valid, active, token, resultCode, locked);
            }
            lock.release();
        }

        @Override
        public void onUploadFinished(
                int sessionType, int sessionId, int result, String fileArray,
                String param1, String param2) {
            int seed = StringDecoder.seed();
            // The formatted text is not used
            String.format(
                    Locale.JAPANESE,
                    StringDecoder.decode(3,
                            seed * 5 % seed == 0
                            ? ""
                            : StringDecoder.decode(69, "")),
                    sessionType,
                    sessionId,
                    result,
                    fileArray,
                    param1,
                    param2
            );

            if (state == 4) {
                if ((fileArray != null) && fileArray.isEmpty()) {
                    fileArray = null;
                }
                if ((param1 != null) && param1.isEmpty()) {
                    param1 = null;
                }
                if ((param2 != null) && param2.isEmpty()) {
                    param2 = null;
                }
                callback.onUploadResult(sessionType, sessionId, result, fileArray, param1, param2);
            }
            lock.release();
        }

        @Override
        public void onDownloadFinished(
                int sessionType, int sessionId, int result, String fileArray,
                String param1, String param2) {
            int seed = StringDecoder.seed();
            // The formatted text is not used
            String.format(
                    Locale.JAPANESE,
                    StringDecoder.decode(323,
                            seed * 3 % seed == 0
                            ? ""
                            : TextDecoder.decode("", 74)),
                    sessionType,
                    sessionId,
                    result,
                    fileArray,
                    param1,
                    param2
            );

            if (state == 5) {
                if ((fileArray != null) && fileArray.isEmpty()) {
                    fileArray = null;
                }
                if ((param1 != null) && param1.isEmpty()) {
                    param1 = null;
                }
                if ((param2 != null) && param2.isEmpty()) {
                    param2 = null;
                }
                callback.onDownloadResult(sessionType, sessionId, result, fileArray, param1, param2);
            }
            lock.release();
        }

        @Override
        public void onInfoReceived(
                int sessionType, int sessionId, String title, String subtitle,
                String summary, boolean enabled,
                String icon, String appPackage, String downloadUrl) {
            if (state == 3) {
                RemoteServiceClient.this.title = title;
                RemoteServiceClient.this.subtitle = subtitle;
                RemoteServiceClient.this.summary = summary;
                RemoteServiceClient.this.enabled = enabled;
                if ((icon != null) && icon.isEmpty()) {
                    icon = null;
                }
                if ((appPackage != null) && appPackage.isEmpty()) {
                    appPackage = null;
                }
                if ((downloadUrl != null) && downloadUrl.isEmpty()) {
                    downloadUrl = null;
                }
                callback.onInfoResult(
                        sessionType, sessionId, title, subtitle,
                        summary, enabled,
                        icon, appPackage, downloadUrl);
            }
            lock.release();
        }
    };

    public boolean getActive() {
        return active;
    }

    public String getToken() {
        return token;
    }

    public boolean getLocked() {
        return locked;
    }

    public String getSummary() {
        return summary;
    }

    public boolean getEnabled() {
        return enabled;
    }

    private void createConnection() {
        if (connection != null) {
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                RemoteServiceClient.this.service = ServiceInterface.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                lock.release();
                callback = null;
                RemoteServiceClient.this.service = null;
            }
        };
    }

    public void connect(ServiceCallback callback, String sessionId) {
        this.callback = callback;
        this.sessionId = sessionId;
        state = 0;

        if (intent == null) {
            int seed = StringDecoder.seed();
            intent = new Intent(StringDecoder.decode(33,
                    seed * 5 % seed != 0 ? StringDecoder.decode(65, "")
                    : ""));
            intent.setPackage(servicePackage);
        }

        createConnection();
        ServiceConnection thisConnection = connection;
        DCardApplication.bindService(intent, thisConnection);
    }

    public void waitUntilReleased() {
        if ((service != null) && (callback != null)) {
            int count = 3;
            while (true) {
                try {
                    if (service.isRegistered(packageName) == 0) {
                        break;
                    }
                } catch (RemoteException ex) {
                    // try again
                }
                if (--count > 0) {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException ex) {
                        // try again
                    }
                } else {
                    break;
                }
            }
        }

        lock.release();
        state = 0;
    }

    public int requestStatus() {
        int result = 1;
        boolean acquired = false;

        if ((service != null) && (callback != null)) {
            try {
                acquired = lock.tryAcquire(10, TimeUnit.SECONDS);
                if (acquired) {
                    state = 2;
                    result = service.unregister(packageName, listener);
                }
            } catch (RemoteException | InterruptedException ex) {
                int seed = StringDecoder.seed();
                String tag = StringDecoder.decode(172,
                        seed * 2 % seed != 0 ? StringDecoder.decode(85, "") : "");
                int messageSeed = StringDecoder.seed();
                Logger.logError(
                        tag,
                        StringDecoder.decode(225,
                                messageSeed * 4 % messageSeed == 0 ? ""
                                : StringDecoder.decode(29, "")),
                        ex
                );
            }
        }

        if (acquired && result != 0) {
            lock.release();
            state = 0;
        }

        return result;
    }

    public int requestInfo() {
        int result = 1;
        boolean acquired = false;

        if ((service != null) && (callback != null)) {
            try {
                acquired = lock.tryAcquire(10, TimeUnit.SECONDS);
                if (acquired) {
                    state = 3;
                    result = service.cancel(packageName, listener);
                }
            } catch (RemoteException | InterruptedException ex) {
                int seed = TextDecoder.seed();
                String tag = TextDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode("", 106)
                        : "", 805);
                int messageSeed = TextDecoder.seed();
                Logger.logError(
                        tag,
                        TextDecoder.decode(messageSeed * 5 % messageSeed != 0 ? StringDecoder.decode(22, "")
                                : "", 4),
                        ex
                );
            }
        }

        if (acquired && result != 0) {
            lock.release();
            state = 0;
        }

        return result;
    }

    public int requestProgress() {
        int result = 1;
        boolean acquired = false;

        if ((service != null) && (callback != null)) {
            try {
                acquired = lock.tryAcquire(10, TimeUnit.SECONDS);
                if (acquired) {
                    state = 1;
                    result = service.register(packageName, listener);
                }
            } catch (RemoteException | InterruptedException ex) {
                int seed = TextDecoder.seed();
                String tag = TextDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode(110, "") : "", 147);
                int messageSeed = TextDecoder.seed();
                Logger.logError(
                        tag,
                        TextDecoder.decode(messageSeed * 4 % messageSeed == 0 ? ""
                                : StringDecoder.decode(105, ""), 28),
                        ex
                );
            }
        }

        if (acquired && result != 0) {
            lock.release();
            state = 0;
        }

        return result;
    }

    public int requestDownload() {
        int result = 1;
        boolean acquired = false;

        if ((service != null) && (callback != null)) {
            try {
                acquired = lock.tryAcquire(3, TimeUnit.MINUTES);
                if (acquired) {
                    state = 5;
                    result = service.unregisterWithPackage(packageName, sessionId, listener);
                }
            } catch (RemoteException | InterruptedException ex) {
                int seed = StringDecoder.seed();
                String tag = StringDecoder.decode(3, seed * 5 % seed == 0 ? "" : TextDecoder.decode("", 108));
                int messageSeed = StringDecoder.seed();
                Logger.logError(
                        tag,
                        StringDecoder.decode(132,
                                messageSeed * 3 % messageSeed != 0
                                ? TextDecoder.decode("", 25)
                                : ""),
                        ex
                );
            }
        }

        if (acquired && result != 0) {
            lock.release();
            state = 0;
        }

        return result;
    }

    public int requestUpload() {
        int result = 1;
        boolean acquired = false;

        if ((service != null) && (callback != null)) {
            try {
                acquired = lock.tryAcquire(3, TimeUnit.MINUTES);
                if (acquired) {
                    state = 4;
                    result = service.registerWithPackage(packageName, sessionId, listener);
                }
            } catch (RemoteException | InterruptedException ex) {
                int seed = StringDecoder.seed();
                String tag = StringDecoder.decode(65, seed * 5 % seed != 0 ? TextDecoder.decode("", 86) : "");
                int messageSeed = StringDecoder.seed();
                Logger.logError(
                        tag, StringDecoder.decode(6, messageSeed * 2 % messageSeed == 0 ? "" : StringDecoder.decode(40, "")),
                        ex
                );
            }
        }

        if (acquired && result != 0) {
            lock.release();
            state = 0;
        }

        return result;
    }

    public boolean isConnected() {
        return service != null;
    }

    public void unbind() {
        if (connection != null) {
            DCardApplication.getAppContext().unbindService(connection);
        }
        connection = null;
        callback = null;
        service = null;
        intent = null;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean getValid() {
        return valid;
    }
}
