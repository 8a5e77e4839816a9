/*
 * Screen that keeps a forced version-up dialog on display. onResume shows the dialog unless onShow
 * has already marked one as showing, and onDismiss shows it again at once, so closing it never
 * leaves the screen usable. The application-wide displaying-version-up flag is set when the dialog
 * is shown from onResume and cleared on dismissal.
 */
package com.ixvano.android.dcard.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixvano.android.dcard.DCardApplication;

import app.card.flow.SyncActionHandler;
import app.dialog.CommonDialogFragment;
import app.dialog.ErrorDialogs;

public class ObligationUpdateActivity extends BaseAppCompatActivity
        implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, CommonDialogFragment.Listener {

    /**
     * クラス名
     */
    private static final String CLASS_NAME = "UP-ObligationUpdateActivity";

    /**
     * メッセージダイアログ表示中フラグ
     */
    private boolean mIsErrorDialogShowing = false;


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dialog is shown again before the flags are cleared; mIsErrorDialogShowing becomes
        // true again only when a dialog reports onShow.
        ErrorDialogs.showForceVersionUp(this, 2);
        mIsErrorDialogShowing = false;
        DCardApplication.getInstance().setDisplayingVersionUp(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is not passed to super.onKeyDown, so the superclass's back handling never runs
            // here.
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SyncActionHandler.getInstance().registerListener(this);

        if (!mIsErrorDialogShowing) {
            ErrorDialogs.showForceVersionUp(this, 2);
            DCardApplication.getInstance().setDisplayingVersionUp(true);
        }
    }

    @Override
    public void onDialogButtonClicked(int requestCode, int which) {
        // Any dialog button sends a null session event to SyncActionHandler.
        SyncActionHandler.getInstance().onSessionEvent(null);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mIsErrorDialogShowing = true;
    }
}
