/*
 * Holds the title, message, OK label and a flag for a notification dialog, all loaded from
 * UserPrefs when the singleton is created. Each setter updates its field and writes through to
 * UserPrefs. Each text getter substitutes a string resource from the application context when its
 * field is null or empty, and caches that substitute in memory only, without writing it back to
 * UserPrefs.
 */
package app.storage;

import android.text.TextUtils;

import com.ixvano.android.dcard.DCardApplication;
import com.ixvano.dcard.R;

import app.prefs.UserPrefs;

public class DialogSettings {
    public static DialogSettings getInstance() {
        return instance;
    }//endmethod

    private static final DialogSettings instance = new DialogSettings();

    public String getOkLabel() {
        // The resource fallback is looked up once and then kept, until setOkLabel stores an empty
        // value again.
        if (TextUtils.isEmpty(okLabel)) {
            okLabel = DCardApplication.getAppContext()
                                      .getString(R.string.ok);
        }
        return okLabel;
    }//endmethod

    public String getMessage() {
        if (TextUtils.isEmpty(message)) {
            message = DCardApplication.getAppContext()
                                      .getString(R.string.ssl_invalidation_dialog_message_e99_012);
        }
        return message;
    }//endmethod

    public String getTitle() {
        if (TextUtils.isEmpty(this.title)) {
            this.title = DCardApplication.getAppContext()
                                         .getString(R.string.dcard_dialog_title_notification);
        }
        return this.title;
    }//endmethod

    /**
     * Unlike the texts, the flag has no fallback. It returns the value read in the constructor or
     * the last value passed to setEnabled.
     */
    public boolean isEnabled() {
        return enabled;
    }//endmethod

    public void setOkLabel(String okLabel) {
        this.okLabel = okLabel;
        UserPrefs.getInstance()
                 .setOkLabel(okLabel);
    }//endmethod

    public void setMessage(String message) {
        this.message = message;
        UserPrefs.getInstance()
                 .setDialogMessage(message);
    }//endmethod

    public void setTitle(String title) {
        this.title = title;
        UserPrefs.getInstance()
                 .setDialogTitle(title);
    }//endmethod

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        UserPrefs.getInstance()
                 .setFlagShown(enabled);
    }//endmethod

    private String title;
    private String message;
    private String okLabel;
    private boolean enabled;

    /**
     * Runs once, at class initialisation, because the instance is created eagerly. Later changes
     * to UserPrefs made elsewhere do not reach these fields.
     */
    private DialogSettings() {
        title = UserPrefs.getInstance()
                         .getDialogTitle();
        message = UserPrefs.getInstance()
                           .getDialogMessage();
        okLabel = UserPrefs.getInstance()
                           .getOkLabel();
        enabled = UserPrefs.getInstance()
                           .getPremiumUser();
    }//end
}//end class
