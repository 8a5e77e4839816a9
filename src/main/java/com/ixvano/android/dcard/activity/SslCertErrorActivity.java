/*
 * Shows an SSL certificate error dialog inside its own activity, driven by static state that
 * showSSLCertErrorDialog sets before launching it. onCreate, onNewIntent and isNeedLogout later
 * read the stored error type and logout flag, so callers go through showSSLCertErrorDialog first.
 * The sIsDisplayed guard stops repeated calls from starting the activity again until initDisplayed
 * clears it or the error type is 3, 4 or 5. Because the activity is started with
 * FLAG_ACTIVITY_SINGLE_TOP, a relaunch while it is on top arrives as onNewIntent, which may swap
 * the shown dialog.
 */
package com.ixvano.android.dcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixvano.dcard.R;

import app.dialog.BaseDialogFragment;
import dialog.SslCertErrorDialog;

import app.card.flow.SessionManager;

import strings.StringDecoder;
import text.StringTable;

public class SslCertErrorActivity extends BaseFragmentActivity {

    private static final String CLASS_NAME = "";
    /**
     * These fields are static, so the static entry point and every instance of the activity share
     * one copy.
     */
    private static int sErrorType;
    private static boolean sIsDisplayed;
    /**
     * Starts as true, so isNeedLogout reports true before any call has set it.
     */
    private static boolean sLogoutFlag = true;

    public static void initDisplayed() {
        sIsDisplayed = false;
    }

    public static void showSSLCertErrorDialog(final Activity context,
                                              final boolean logoutFlag, final int errorType) {
        sLogoutFlag = logoutFlag;
        sErrorType = errorType;
        // The restart is requested on every call with logoutFlag true, even when the dialog is
        // already up and no activity gets started.
        if (sLogoutFlag) {
            SessionManager.getInstance().restartApp();
        }

        if (!sIsDisplayed) {
            sIsDisplayed = true;
            final Intent intent = new Intent(context, SslCertErrorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }

        // For types 3, 4 and 5 the guard is cleared right after the launch. For example, a call
        // with type 4 followed by a call with type 1 issues two startActivity calls.
        if (sErrorType == 3
                || sErrorType == 4
                || sErrorType == 5) {
            sIsDisplayed = false;
        }
    }

    public boolean isNeedLogout() {
        return sLogoutFlag;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sslcerterror);

        // Shows the dialog only on a fresh creation, because after recreation the fragment manager
        // restores the existing dialog and a second one would duplicate it.
        if (savedInstanceState == null) {
            final BaseDialogFragment newFragment = SslCertErrorDialog.newInstance(sErrorType);
            int seed = StringTable.seed();
            newFragment.show(getSupportFragmentManager(), StringTable.decode(130, seed * 5 % seed != 0 ? StringTable.decode(38, "") : ""));
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        FragmentManager fragmentManager = getSupportFragmentManager();
        int seed = StringDecoder.seed();
        Fragment fragment = fragmentManager.findFragmentByTag(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringTable.decode(66, ""), -27));

        // Acts only when the latest call stored type -1 and the fragment found by tag is this
        // dialog. A found dialog of type -1 is only marked undisplayed; any other type is
        // dismissed and replaced with a new dialog of type -1.
        if (fragment instanceof SslCertErrorDialog
                && -1 == sErrorType) {
            final SslCertErrorDialog dialogFragment = (SslCertErrorDialog) fragment;

            dialogFragment.setDisplayed(false);
            if (-1 != dialogFragment.getErrorType()) {
                dialogFragment.dismiss();
                //show next dialog
                final BaseDialogFragment newFragment = SslCertErrorDialog.newInstance(sErrorType);
                int seed1 = StringDecoder.seed();
                newFragment.show(getSupportFragmentManager(), StringDecoder.decode(seed1 * 2 % seed1 != 0 ? StringDecoder.decode("", 24) : "", 1025));
            }
        }
    }

}
