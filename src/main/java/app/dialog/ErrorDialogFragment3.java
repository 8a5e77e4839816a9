/*
 * Shows an error alert whose title, message, buttons and follow-up actions are all chosen by an
 * integer error code read from the fragment arguments. onCreateDialog must run first: it stores
 * the hosting activity and the code, builds the AlertDialog, and attaches a ButtonListener that
 * routes positive and negative clicks back to onPositive and onNegative. Those two handlers and
 * the back-key handler onKey each call notifyCallback first, so the ApiCallback given to
 * setCallback hears about the outcome. They then end the flow for fatal codes or resume the
 * VpassDataManager error display for session codes, and the button handlers finish by sending an
 * analytics event picked by the same code.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.dcard.R;

import app.api2.ApiCallback;
import app.card.flow.MessageActionHandler.DialogResultListener;
import app.card.flow.VpassDataManager;
import app.dashboard.BaseWebViewFragment;
import app.strings.StringDecoder;
import app.text.StringTable;
import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.UrlNavigator;

/**
 * The fragment is both the click target of its ButtonListener and the key listener of its own
 * dialog, so every user exit from the dialog reaches one of its handlers.
 */
public class ErrorDialogFragment3<T> extends BaseDialogFragment2 implements DialogResultListener,
        DialogInterface.OnKeyListener {
    /**
     * Translates raw dialog button ids into DialogResultListener calls, holding the listener it
     * was built with.
     */
    private static class ButtonListener implements DialogInterface.OnClickListener {
        private DialogResultListener listener;

        private ButtonListener(DialogResultListener dialogresultlistener) {
            listener = dialogresultlistener;
        }

        @Override
        public void onClick(DialogInterface dialoginterface, int i) {
            // Clicks that AmountFormatter.isClickTooSoon rejects for the current elapsed time are
            // dropped, so a quick double tap cannot run onPositive or onNegative twice.
            if (AmountFormatter.isClickTooSoon(SystemClock.elapsedRealtime()))
                return;
            // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; any other button
            // id, or a null listener, does nothing.
            switch (i) {
                default:
                    return;
                case -2:
                    if (listener != null) {
                        listener.onNegative();
                        return;
                    }
                    break;
                case -1:
                    if (listener != null) {
                        listener.onPositive();
                        return;
                    }
                    break;
            }
        }
    }


    /**
     * Handed back to the callback by notifyCallback, but only for codes 7, 17 and 31.
     */
    private Object callbackArg;
    private ApiCallback callback;
    /**
     * Read from the arguments in onCreateDialog; every other method branches on it, so each
     * assumes the dialog has already been created.
     */
    private int errorCode;
    /**
     * Captured in onCreateDialog and later used by onNegative to build the tracking label, so it
     * stays null until the dialog is built.
     */
    private Activity activity;

    public ErrorDialogFragment3() {
        activity = null;
    }

    //private methods

    private boolean isSessionError() {
        // Codes 10, 20, 23, 29 and 30 count as session errors, and after any exit from the dialog
        // they cause VpassDataManager to resume its error display.
        return errorCode == 10 || errorCode == 20 || errorCode == 23 || errorCode == 29 || errorCode == 30;
    }

    // Some error codes hand the stored argument back to the callback, others pass null.
    private void notifyCallback() {
        // Codes 0, 4, 15 and 16 report a null result, while 7, 17 and 31 report callbackArg. Any
        // other code, or a callback that was never set, leaves the callback uncalled.
        switch (errorCode) {
            case 0:
            case 4:
            case 15:
            case 16:
                if (callback != null) {
                    callback.onResult(null);
                    return;
                }
                break;

            case 7:
            case 17:
            case 31:
                if (callback != null) {
                    callback.onResult(callbackArg);
                    return;
                }
                break;
        }
    }

    private void showTopDialog() {
        // Runs only for non-fatal codes hosted by DcardTopActivity, where it closes any open web
        // fragment through that activity's fragment manager so the error is not shown over it.
        if (shouldFinish() || !(getActivity() instanceof DcardTopActivity)) {
            return;
        } else {
            BaseWebViewFragment.closeWebFragment(((DcardTopActivity) getActivity()).getSupportFragmentManager(), false);
            return;
        }
    }

    @Override
    public void onNegative() {
        // The callback is notified before the activity check, so it fires even when the host
        // activity is missing.
        notifyCallback();

        // onNegative needs a FragmentActivity because the tracking label below is taken from it.
        if (activity == null || !(activity instanceof FragmentActivity)) {
            return;
        }
        if (isSessionError()) {
            VpassDataManager.getInstance().resumeErrorDisplay();
        }
        String s = null;
        String s1 = "";
        int a;
        // Only codes 6 and 8 send an event here, and those are the only codes that keep a negative
        // button in onCreateDialog.
        switch (errorCode) {
            case 6:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 3 % a == 0 ? "" : StringDecoder.decode("", 30), 1125);
                // The label comes from the activity rather than a fixed string, so for these codes
                // it may be null or empty at run time.
                s1 = UrlNavigator.getTrackingLabel((FragmentActivity) activity);
                break;

            case 8:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 4 % a == 0 ? "" : StringTable.decode(18, ""), 735);
                s1 = UrlNavigator.getTrackingLabel((FragmentActivity) activity);
                break;

            default:
                break;
        }

        // Any code without an event name stops here with nothing tracked.
        if (s == null) {
            return;
        }
        // An empty label sends an unlabeled event, while a null label falls through and is passed
        // to sendEventWithLabel as null.
        if (s1 != null && s1.isEmpty()) {
            AnalyticsTracker analyticstracker1 = AnalyticsTracker.getInstance();
            a = StringDecoder.getKey();
            String eventAction = StringDecoder.decode(a * 3 % a == 0 ? ""
                    : StringDecoder.decode("", 23), -51);
            analyticstracker1.sendEvent(s, eventAction, false);
            return;
        }
        AnalyticsTracker analyticstracker = AnalyticsTracker.getInstance();
        a = StringDecoder.getKey();
        String eventAction = StringDecoder.decode(((a * 4) % a == 0 ? "" : StringDecoder.decode("", 2)), 81);
        analyticstracker.sendEventWithLabel(s, eventAction, s1);
    }

    @Override
    public void onPositive() {
        notifyCallback();

        // Codes 24 to 27 show the finish dialog and then leave through navigateOnFatalError; a
        // session code instead resumes the error display. Only one of the two branches can run
        // because the code sets do not overlap.
        if (shouldFinish()) {
            showFinishDialog();
            UrlNavigator.navigateOnFatalError(getActivity());
        } else if (isSessionError()) {
            VpassDataManager.getInstance().resumeErrorDisplay();
        }
        String s = null;
        String s1 = "";
        int a;
        // Each listed code picks an event name and sometimes a label. For example, code 23 sets
        // only the name, so the label stays empty and the unlabeled branch below runs, while code
        // 4 sets both and takes the labeled branch. Codes not listed, such as 0, 1 or 9, send
        // nothing.
        switch (errorCode) {
            case 4:
            case 21:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 4 % a == 0 ? "" : StringTable.decode(122, ""), 82);
                a = StringDecoder.getKey();
                s1 = StringDecoder.decode(a * 2 % a == 0 ? "" : StringTable.decode(106, ""), 60);
                break;

            case 23:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 2 % a == 0 ? "" : StringDecoder.decode("", 46), 5);
                break;

            case 6:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 4 % a == 0 ? "" : StringTable.decode(22, ""), 3);
                a = StringDecoder.getKey();
                s1 = StringDecoder.decode(a * 3 % a == 0 ? "" : StringDecoder.decode("", 25), 4);
                break;

            case 7:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 5 % a == 0 ? "" : StringTable.decode(124, ""), -9);
                a = StringDecoder.getKey();
                s1 = StringDecoder.decode(a * 2 % a == 0 ? "" : StringTable.decode(60, ""), 215);
                break;

            case 8:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 4 % a == 0 ? "" : StringDecoder.decode("", 78), 83);
                a = StringDecoder.getKey();
                s1 = StringDecoder.decode(a * 4 % a == 0 ? "" : StringTable.decode(13, ""), 575);
                break;

            case 10:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 4 % a == 0 ? "" : StringTable.decode(43, ""), 3);
                break;

            case 11:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 3 % a == 0 ? "" : StringDecoder.decode("", 42), 86);
                a = StringDecoder.getKey();
                s1 = StringDecoder.decode(a * 4 % a == 0 ? "" : StringTable.decode(100, ""), 22);
                break;

            case 20:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 5 % a == 0 ? "" : StringDecoder.decode("", 60), 57);
                break;

            case 29:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 3 % a == 0 ? "" : StringTable.decode(122, ""), 104);
                break;

            case 30:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 5 % a == 0 ? "" : StringTable.decode(28, ""), 6);
                break;

            case 31:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 5 % a == 0 ? "" : StringTable.decode(75, ""), 125);
                a = StringDecoder.getKey();
                s1 = StringDecoder.decode(a * 4 % a == 0 ? "" : StringDecoder.decode("", 33), 153);
                break;

            case 17:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 5 % a == 0 ? "" : StringDecoder.decode("", 28), 735);
                a = StringDecoder.getKey();
                s1 = StringDecoder.decode(a * 2 % a == 0 ? "" : StringDecoder.decode("", 84), 1739);
                break;

            case 28:
                a = StringDecoder.getKey();
                s = StringDecoder.decode(a * 2 % a == 0 ? "" : StringTable.decode(49, ""), 5);
                break;
        }
        if (s == null) {
            return;
        }
        // Follows the same empty, null and labeled rules as in onNegative.
        if (s1 != null && s1.isEmpty()) {
            AnalyticsTracker analyticstracker1 = AnalyticsTracker.getInstance();
            a = StringDecoder.getKey();
            String eventAction = StringDecoder.decode(a * 2 % a == 0 ? ""
                    : StringDecoder.decode("", 113), -124);
            analyticstracker1.sendEvent(s, eventAction, false);
            return;
        }
        AnalyticsTracker analyticstracker = AnalyticsTracker.getInstance();
        a = StringDecoder.getKey();
        String eventAction = StringDecoder.decode(((a * 4) % a == 0 ? "" : StringDecoder.decode("", 105)), 1995);
        analyticstracker.sendEventWithLabel(s, eventAction, s1);
    }

    //ovveride methods

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The activity is stored here because the button handlers use it later, after this method
        // has returned.
        activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity, R.style.AlertDialogTheme);

        // These defaults survive wherever a case does not overwrite them, for example the title
        // for codes 5 and 15 or the positive text for codes 24 to 27.
        boolean trackError = false;
        String trackErrorMessage = "";
        int dialogTitleResId = R.string.login_error_dialog_title;
        int dialogMessageResId = R.string.aladin_server_error_dialog_2_message;
        int positiveResId = R.string.go_to_dcard_site_button_text;
        int negativeResId = R.string.vpass_error_dialog_contact_us;
        int a;
        a = StringTable.getKey();
        // getArguments() must be non-null and hold the code; a missing int key yields 0, which
        // selects the timeout dialog.
        errorCode = getArguments().getInt(
                StringTable.decode(3,
                        a * 5 % a == 0 ? ""
                                : StringDecoder.decode("", 73)));
        a = StringTable.getKey();
        // An explicit title or message from the arguments, when present, overrides the resource
        // chosen below.
        String dialogTitle = getArguments().getString(
                StringTable.decode(65,
                        a * 5 % a == 0 ? ""
                                : StringDecoder.decode("", 94)));
        a = StringTable.getKey();
        String dialogMessage = getArguments().getString(
                StringTable.decode(549,
                        a * 4 % a == 0 ? ""
                                : StringDecoder.decode("", 82)));

        // Must follow the read of errorCode, because showTopDialog consults shouldFinish.
        showTopDialog();

        // -1 is the sentinel for an absent title, message or negative button. The default case
        // therefore produces an untitled, message-less dialog with a single OK button unless the
        // argument strings fill it in.
        switch (errorCode) {
            default:
                dialogTitleResId = -1;
                dialogMessageResId = -1;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;

            case 0:
                dialogTitleResId = R.string.get_payment_error_timeout_title;
                dialogMessageResId = R.string.get_payment_error_timeout_message;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;

            case 1:
                dialogTitleResId = -1;
                dialogMessageResId = R.string.get_payment_error_maintain_message;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;

            // Codes 4 and 21 share one expired-authentication dialog and also share their
            // analytics events in onPositive.
            case 4:
            case 21:
                a = StringTable.getKey();
                trackErrorMessage = StringTable.decode(23, a * 3 % a == 0 ? ""
                        : StringDecoder.decode("", 10));
                dialogTitleResId = R.string.authentication_expired_dialog_title;
                dialogMessageResId = R.string.authentication_expired_dialog_message;
                negativeResId = -1;
                positiveResId = R.string.ok;
                trackError = true;
                break;

            case 5:
            case 15:
                dialogMessageResId = -1;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;

            // Codes 6 and 8 leave negativeResId at its default, so the contact-us button appears
            // and leads to onNegative.
            case 6:
                a = StringTable.getKey();
                trackErrorMessage = StringTable.decode(665, a * 2 % a == 0 ? ""
                        : StringDecoder.decode("", 96));
                dialogTitleResId = R.string.pin_mismatch_dialog_title;
                dialogMessageResId = R.string.pin_mismatch_dialog_message;
                positiveResId = R.string.ok;
                trackError = true;
                break;

            case 7:
                dialogTitleResId = R.string.no_service_dialog_title;
                dialogMessageResId = -1;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;

            case 8:
                a = StringTable.getKey();
                trackErrorMessage = StringTable.decode(1035, a * 3 % a == 0 ? ""
                        : StringTable.decode(90, ""));
                dialogTitleResId = R.string.pin_code_lock_dialog_title;
                dialogMessageResId = R.string.pin_code_lock_dialog_message;
                positiveResId = R.string.ok;
                trackError = true;
                break;

            case 9:
                dialogTitleResId = R.string.aladin_server_dialog_error_title;
                dialogMessageResId = -1;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;

            case 10:
                dialogTitleResId = R.string.dcard_center_inquiry_dialog_title;
                dialogMessageResId = -1;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;

            case 11:
                dialogTitleResId = R.string.vpass_no_login_error_dialog_title;
                dialogMessageResId = -1;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;

            case 12:
                dialogTitleResId = R.string.vpass_card_expiration_error_dialog_title;
                dialogMessageResId = -1;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;

            case 13:
                dialogTitleResId = R.string.vpass_locked_error_dialog_title;
                dialogMessageResId = -1;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;

            case 16:
            case 17:
                dialogTitleResId = R.string.dcard_dialog_title_maintenance;
                dialogMessageResId = -1;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;

            case 23:
                a = StringTable.getKey();
                trackErrorMessage = StringTable.decode(105, a * 4 % a == 0 ? ""
                        : StringTable.decode(27, ""));
                dialogTitleResId = R.string.dcard_dialog_title_notification;
                dialogMessageResId = R.string.vpass_error_no_network;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;

            // Codes 24 to 27 keep the default positive text and have shouldFinish return true, so
            // their single button ends the flow in onPositive.
            case 24:
                dialogTitleResId = R.string.dcard_center_inquiry_dialog_2_title;
                dialogMessageResId = -1;
                negativeResId = -1;
                break;

            case 25:
                dialogTitleResId = R.string.aladin_server_error_dialog_2_title;
                negativeResId = -1;
                break;

            case 26:
                dialogTitleResId = R.string.login_failure_dialog_4_title;
                dialogMessageResId = -1;
                negativeResId = -1;
                break;

            case 27:
                dialogTitleResId = R.string.login_failure_dialog_5_title;
                dialogMessageResId = -1;
                negativeResId = -1;
                break;

            case 28:
                a = StringTable.getKey();
                trackErrorMessage = StringTable.decode(4, a * 5 % a == 0 ? ""
                        : StringTable.decode(17, ""));
                dialogTitleResId = R.string.aladin_server_dialog_error_title;
                negativeResId = -1;
                positiveResId = R.string.ok;
                break;
        }
        // An error event is sent only for codes that set trackErrorMessage (4, 21, 6, 8, 23 and
        // 28), using the resolved message resource; codes 23 and 28 send it with trackError false.
        if (!trackErrorMessage.isEmpty())
            AnalyticsTracker.getInstance().sendErrorEvent(trackErrorMessage, getString(dialogMessageResId), trackError);
        // Argument text wins over resource ids, and a -1 resource leaves that part of the dialog
        // unset.
        if (dialogTitle != null)
            builder.setTitle(dialogTitle);
        else if (dialogTitleResId != -1)
            builder.setTitle(dialogTitleResId);

        if (dialogMessage != null)
            builder.setMessage(dialogMessage);
        else if (dialogMessageResId != -1)
            builder.setMessage(dialogMessageResId);

        // A positive button is always added, so every dialog offers at least one way to reach
        // onPositive.
        builder.setPositiveButton(positiveResId, new ButtonListener(this));

        // A negative button is added only when its resource id is not -1.
        if (negativeResId >= 0)
            builder.setNegativeButton(negativeResId, new ButtonListener(this));

        Dialog dialog = builder.create();
        // The key listener lets onKey intercept the back key before the dialog's default cancel
        // handling.
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Override
    protected boolean shouldFinish() {
        // Codes 24 to 27 are fatal, and they change both showTopDialog and onPositive.
        switch (errorCode) {
            default:
                return false;
            case 24:
            case 25:
            case 26:
            case 27:
                return true;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getDialog() != null) {
            // Turning off cancel on outside touch means the dialog closes only through its buttons
            // or the back key, both of which reach the callback logic.
            getDialog().setCanceledOnTouchOutside(false);
        }

    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Only the release of the back key is handled, and the key press and every other key
        // return false so normal handling continues.
        if (i != android.view.KeyEvent.KEYCODE_BACK || keyEvent.getAction() != android.view.KeyEvent.ACTION_UP) {
            return false;
        }
        notifyCallback();
        // The first flag decides whether dialogs are dismissed and the second is returned as
        // whether the key event was consumed.
        boolean abool[] = computeFlags();
        boolean flag = abool[0];
        boolean flag1 = abool[1];
        if (flag) {
            dismissDialogs();
        } else if (isSessionError()) {
            VpassDataManager.getInstance().resumeErrorDisplay();
        }
        return flag1;
    }

    //public methods
    public void setCallback(Object obj, ApiCallback apicallback) {
        // Should be called before the user can respond, since notifyCallback reads both values
        // when a button or the back key is used.
        callbackArg = obj;
        callback = apicallback;
    }
}
