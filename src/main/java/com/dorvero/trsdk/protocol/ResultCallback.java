/*
 * Answers each getter at call time: OS name and release, this app's package name and version
 * through the given Context, the IDm passed in, the device model and the default locale's
 * language.
 */
package com.dorvero.trsdk.protocol;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * Device description sent with a tokenization: OS, application, chip IDm, model and language.
 */
public class ResultCallback {
    public static class System {
        public String getOs() {
            return "Android";
        }

        public String getOsVersion() {
            return Build.VERSION.RELEASE;
        }
    }

    public static class Application {
        private final Context context;

        Application(Context context) {
            this.context = context;
        }

        public String getName() {
            return context.getPackageName();
        }

        /**
         * Looks up this app's own package info; if the package manager cannot find it, null is
         * returned instead of an exception.
         */
        public String getVersion() {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    private final Context context;
    private final String idm;

    public ResultCallback(Context context, String idm) {
        this.context = context;
        this.idm = idm;
    }

    /**
     * Each call builds a fresh System or Application object; neither caches anything.
     */
    public System getSystem() { return new System(); }
    public Application getApplication() { return new Application(context); }
    public String getIdm() { return idm; }
    public String getDeviceModel() { return Build.MODEL; }
    /**
     * Read anew on every call, so a locale change shows up at once; a French default gives "fr".
     */
    public String getLanguage() { return Locale.getDefault().getLanguage(); }
    public String getSourceIp() { return null; }
    public String getExtraInfo() { return null; }
}
