/*
 * Adds shared behaviour for its subclasses: one non-cancelable progress dialog, confirmation and
 * error dialogs, a route back to the home screen, and the start of the identity-check option flow.
 * The dialog helpers close the progress dialog first and do nothing if the activity is finishing.
 * The option flow shows the spinner and asks ResultCode for options asynchronously, then either
 * opens the selection screen or shows the error dialog.
 */
package com.ixvano.android.dcard.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.dorvero.trsdk.ErrorData;
import com.ixvano.dcard.R;

import app.card.flow.BaseUrlHandler;
import app.felica.CardStatus;
import app.storage.CardInformationCache;
import cardreg.ResultCode;
import constants.ErrorType;
import textfiller.StringDecoder;

public abstract class ActionBarTemplateActivity extends BaseActivity {

    /**
     * With ERROR the OK button of the error dialog returns home; with WARNING it only closes the
     * dialog.
     */
    public enum ErrorLevel {
        ERROR,
        WARNING
    }

    /** Buttons of a confirmation dialog. */
    public abstract static class DialogListener {
        /**
         * Every callback is empty by default, so a subclass overrides only the buttons it needs;
         * this class always passes null as the destination URL.
         */
        public void onPositive(String destinationUrl) {
        }

        public void onNegative(String destinationUrl) {
        }

        /**
         * Also fires after either button, since tapping an AlertDialog button dismisses it; a
         * positive tap therefore calls onPositive and then onDismiss.
         */
        public void onDismiss(String destinationUrl) {
        }
    }

    /**
     * Static, so one value is shared by every instance of every subclass and survives activity
     * recreation for the life of the process.
     */
    private static boolean sIsPinNumberDelete;
    private Dialog mProgressDialog;
    private boolean mIsResumed;

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
    }

    @Override
    protected void onPause() {
        mIsResumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Closing the spinner here keeps a showing dialog from outliving the window of the
        // destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Overrides BaseActivity's handling of the home item, which would call onBackPressed;
            // onClickNavigationBack runs instead and finishes the activity unless a subclass
            // overrides it.
            onClickNavigationBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The back arrow of the action bar was tapped. */
    protected void onClickNavigationBack() {
        finish();
    }

    protected boolean isResumedMobileWalletActivity() {
        return mIsResumed;
    }

    protected boolean getIsPinNumberDelete() {
        return sIsPinNumberDelete;
    }

    protected void setIsPinNumberDelete(boolean isPinNumberDelete) {
        sIsPinNumberDelete = isPinNumberDelete;
    }

    protected void createProgressDialog() {
        // A dialog that is already showing is kept, so repeated calls show a single spinner; one
        // created earlier but no longer showing is replaced.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog = new Dialog(this);
        mProgressDialog.setContentView(new ProgressBar(this));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    protected void goBackHome() {
        Intent intent = new Intent(this, DcardTopActivity.class);
        // CLEAR_TOP brings an existing top screen forward and finishes every activity above it in
        // the task; this screen then finishes as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    protected void showDialog(ErrorType.ScreenKey screenKey, final BaseUrlHandler listener) {
        dismissProgressDialog();
        // Showing a dialog on a finishing activity can fail for lack of a valid window, so in that
        // case the helper does nothing.
        if (isFinishing()) {
            return;
        }
        // The message is the enum constant's name, not a string resource. OK reports that name
        // through sendClick and Cancel through sendError; with a null listener both buttons just
        // close the dialog.
        new AlertDialog.Builder(this)
                .setMessage(screenKey.name())
                .setCancelable(false)
                .setPositiveButton(R.string.application_finish_dialog_button_ok, (d, w) -> {
                    if (listener != null) {
                        listener.sendClick(screenKey.name());
                    }
                })
                .setNegativeButton(R.string.application_finish_dialog_button_cancel, (d, w) -> {
                    if (listener != null) {
                        listener.sendError(screenKey.name());
                    }
                })
                .show();
    }

    protected void showDialog(ErrorType.ScreenKey screenKey, final DialogListener listener) {
        dismissProgressDialog();
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(screenKey.name())
                .setCancelable(false)
                .setPositiveButton(R.string.application_finish_dialog_button_ok, (d, w) -> {
                    if (listener != null) {
                        listener.onPositive(null);
                    }
                })
                .setNegativeButton(R.string.application_finish_dialog_button_cancel, (d, w) -> {
                    if (listener != null) {
                        listener.onNegative(null);
                    }
                })
                .setOnDismissListener(d -> {
                    if (listener != null) {
                        listener.onDismiss(null);
                    }
                })
                .show();
    }

    protected void showTisErrorDialog() {
        // Shows code 0 at ERROR level, so OK returns home.
        showTisErrorDialog(0, null, ErrorLevel.ERROR);
    }

    protected void showTisErrorDialog(int errorCode, ErrorData errorData) {
        showTisErrorDialog(errorCode, errorData, ErrorLevel.ERROR);
    }

    protected void showTisErrorDialog(int errorCode, ErrorData errorData, final ErrorLevel level) {
        dismissProgressDialog();
        if (isFinishing()) {
            return;
        }
        // The message is only the number as text: code 502 shows "502".
        new AlertDialog.Builder(this)
                .setTitle(R.string.dcard_dialog_title_notification)
                .setMessage(String.valueOf(errorCode))
                .setCancelable(false)
                .setPositiveButton(R.string.application_finish_dialog_button_ok, (d, w) -> {
                    // With WARNING nothing runs here; the dialog closes and the user stays on this
                    // screen.
                    if (level == ErrorLevel.ERROR) {
                        goBackHome();
                    }
                })
                .show();
    }

    protected void showMfiErrorDialog(CardStatus status) {
        dismissProgressDialog();
        if (isFinishing()) {
            return;
        }
        // String.valueOf shows "null" for a null status; OK returns home whatever the status.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dcard_dialog_title_notification)
                .setMessage(String.valueOf(status))
                .setCancelable(false)
                .setPositiveButton(R.string.application_finish_dialog_button_ok, (d, w) -> goBackHome())
                .show();
    }

    protected void showFinishMobileWalletSettingModal() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dcard_dialog_title_notification)
                .setMessage(R.string.mobile_wallet_setting_finish_message)
                .setCancelable(false)
                .setPositiveButton(R.string.application_finish_dialog_button_ok, (d, w) -> goBackHome())
                .show();
    }

    /**
     * Both public entry points run the same private flow with the given PIN.
     */
    protected boolean transitionDcardIdvSelectionActivity(String pin) {
        return transitionIdvSelectionActivity(pin);
    }

    protected boolean transitionDcardNextIdvSelectionActivity(String pin) {
        return transitionIdvSelectionActivity(pin);
    }

    /**
     * Enrols the card with the PIN (or the login session id) through the token SDK, reads the
     * identity-check options of its request and starts the selection screen with them for result 10.
     */
    private boolean transitionIdvSelectionActivity(String pin) {
        // The spinner goes up before the request and is closed on both paths: directly on success,
        // and through the error dialog on failure.
        createProgressDialog();
        ResultCode.getInstance().requestIdvOptions(new ResultCode.IdvOptionListener() {
            @Override
            public void onSuccess(String requestId, String callCenterOptionId, String smsOptionId) {
                dismissProgressDialog();
                Intent intent = new Intent(ActionBarTemplateActivity.this, MobileWalletIdvSelectionActivity.class);
                // Each extra key is worked out at run time by StringDecoder. The key expression
                // takes a remainder by the seed, so a seed of zero throws ArithmeticException
                // here.
                int seed = StringDecoder.seed();
                intent.putExtra(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 60), 4), requestId);
                int seed2 = StringDecoder.seed();
                intent.putExtra(StringDecoder.decode(seed2 * 2 % seed2 != 0 ? StringDecoder.decode("", 58) : "", 152), callCenterOptionId);
                int seed3 = StringDecoder.seed();
                intent.putExtra(StringDecoder.decode(seed3 * 5 % seed3 != 0 ? StringDecoder.decode("", 18) : "", -59), smsOptionId);
                // Request code 10 identifies this launch when the selection screen returns its
                // result to onActivityResult.
                startActivityForResult(intent, 10);
            }

            @Override
            public void onError(int errorCode, ErrorData errorData) {
                // Errors go to the ERROR-level dialog, whose OK returns home.
                showTisErrorDialog(errorCode, errorData);
            }
        }, CardInformationCache.getInstance().getCardInformation(), pin);
        // Returns true at once, before the request finishes, so the value says nothing about
        // success; outcomes arrive only through the listener.
        return true;
    }

    /**
     * Declaring the unchecked ActivityNotFoundException shows callers that startActivity throws it
     * when no activity matches the intent.
     */
    protected void startActivityThrowException(Intent intent) throws ActivityNotFoundException {
        startActivity(intent);
    }
}
