package app.hits;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import app.account.Preconditions;
import app.seedsource.StringTable;

import com.google.android.gms.internal.gtm.zzax;
import com.google.android.gms.internal.gtm.zzbc;
import com.google.android.gms.internal.gtm.zzfu;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class DispatchManager {
    private static volatile DispatchManager instance;
    private final List listeners;
    private volatile zzax appInfo;
    private final DebugUriSource state;
    private final Context context;
    private final DispatchExecutor executor;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    DispatchManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.context = applicationContext;
        executor = new DispatchExecutor(this);
        listeners = new CopyOnWriteArrayList();
        state = new DebugUriSource();
    }

    public static DispatchManager getInstance(Context context) {
        Preconditions.checkNotNull(context);
        if (instance == null) {
            synchronized (DispatchManager.class) {
                if (instance == null) {
                    instance = new DispatchManager(context);
                }
            }
        }
        return instance;
    }

    static Thread.UncaughtExceptionHandler getUncaughtExceptionHandler(DispatchManager manager) {
        return manager.uncaughtExceptionHandler;
    }

    public static void verifyWorkerThread() {
        if (!(Thread.currentThread() instanceof PriorityThread)) {
            int seed;
            throw new IllegalStateException(
                    StringTable.decode(
                            -42,
                            (seed = StringTable.seed()) * 4 % seed != 0
                                    ? StringTable.decode(58, "\ud827\ude85")
                                    : "\u0015645z>$-;<4$&c\"7)*h>%9'(<o$9 651"));
        }
    }

    public final Context getContext() {
        return context;
    }

    public final zzax getAppInfo() {
        if (appInfo == null) {
            synchronized (this) {
                if (appInfo == null) {
                    zzax info = new zzax();
                    PackageManager pm = context.getPackageManager();
                    String packageName = context.getPackageName();
                    info.zzi(packageName);
                    info.zzj(pm.getInstallerPackageName(packageName));
                    String name = packageName;
                    String version = null;
                    try {
                        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                        if (pi != null) {
                            CharSequence label = pm.getApplicationLabel(pi.applicationInfo);
                            if (!TextUtils.isEmpty(label)) {
                                name = label.toString();
                            }
                            version = pi.versionName;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        int tagSeed = StringTable.seed();
                        String tag = StringTable.decode(
                                25,
                                tagSeed * 4 % tagSeed == 0
                                        ? "^[m("
                                        : StringTable.decode(119, "fhwkhdsln0/54"));
                        StringBuilder builder = new StringBuilder();
                        int messageSeed = StringTable.seed();
                        Log.e(
                                tag,
                                builder
                                        .append(
                                                StringTable.decode(
                                                        43,
                                                        messageSeed * 5 % messageSeed != 0
                                                                ? StringTable.decode(57, "\u007f~-x'|,ryxvptp}y+~\u007fvzx+bkbk7mlnia<a?jh9")
                                                                : "N~\u007fa}0cwgf|saqw};l|}t!&'c-+ (ri+;<\u0003/\"5q!6 u\"8x"))
                                        .append(name)
                                        .toString());
                    }
                    info.zzk(name);
                    info.zzl(version);
                    appInfo = info;
                }
            }
        }
        return appInfo;
    }

    public final zzbc getDeviceInfo() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        zzbc info = new zzbc();
        info.zze(zzfu.zzd(Locale.getDefault()));
        info.zza = dm.widthPixels;
        info.zzb = dm.heightPixels;
        return info;
    }

    public final Future submit(Callable callable) {
        Preconditions.checkNotNull(callable);
        // Already on the worker thread: run inline instead of queueing.
        if (Thread.currentThread() instanceof PriorityThread) {
            FutureTask task = new FutureTask(callable);
            task.run();
            return task;
        } else {
            return executor.submit(callable);
        }
    }

    public final void execute(Runnable runnable) {
        Preconditions.checkNotNull(runnable);
        executor.submit(runnable);
    }

    public final void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        uncaughtExceptionHandler = handler;
    }
}
