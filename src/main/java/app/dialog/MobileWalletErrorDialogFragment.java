/*
 * Shows a non-cancelable alert dialog for wallet and card setup errors, choosing its title,
 * message, buttons and analytics identifier from an integer error code. Callers configure it
 * through setErrorCode, showError or setFinishOnClose, which store the code, texts and a boolean
 * flag in the fragment arguments. onCreateDialog reads those arguments back, fills missing texts
 * from the code table in setDialogContent, and then clears the arguments. setErrorCode first maps
 * status numbers below 200 onto codes the dialog handles. Button taps reach onClick, which by code
 * hands off to the host's WalletActionListener, launches another app or a browser page, or
 * finishes the host activity, then logs the tap and dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.activity.MobileWalletSettingActivity;
import com.ixvano.dcard.R;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;
import app.util.AppPackageUtils;
import app.util.DeviceChecker;
import app.util.UrlNavigator;
import app.dashboard.DialogFragmentFactory;
import app.strings.StringDecoder;
import app.text.TextDecoder;

/**
 * The fragment listens to its own buttons, so every positive and negative tap goes through onClick
 * below.
 */
public class MobileWalletErrorDialogFragment
        extends BaseDialogFragment
        implements DialogInterface.OnClickListener {
    /**
     * Title and message shown by the dialog. Both are reassigned from the arguments in
     * onCreateDialog, so values set directly on the fields are replaced there.
     */
    private String title = null;
    private String message = null;
    /**
     * Stays -1 until setErrorCode, showError or onCreateDialog assigns it. With -1, onCreateDialog
     * falls to the default branch and shows only an OK button.
     */
    private int    errorCode = -1;
    /**
     * Receives the three hand-off actions used by codes 600 and 301 to 304. It is resolved in
     * setListeners and stays null if the host implements neither interface.
     */
    private WalletActionListener actionListener;
    private ErrorDialogListener errorListener;
    /**
     * Only checked for null when the dialog is shown. Setting it through setStatusListener lets
     * the show notification reach errorListener.
     */
    private DialogFragmentFactory statusListener = null;
    /**
     * Identifier handed to the analytics tracker for this dialog. It stays null until
     * setDialogContent or the 504/505/506/510 branch of onCreateDialog assigns it, and the null
     * check in the default branches relies on that.
     */
    private String actionTarget = null;

    public interface WalletActionListener {
        void onLaunchGooglePlay();
        void onLaunchDAM();
        void onChangeSetting();
    }

    public interface ErrorDialogListener {
        void onShowErrorDialog();
    }

    /**
     * Picks the action and error listeners from the host. Example: a parent fragment that
     * implements only ErrorDialogListener becomes errorListener, while actions are routed to the
     * activity, which must then implement WalletActionListener or the cast throws
     * ClassCastException. A host implementing WalletActionListener alone leaves errorListener
     * null.
     */
    private void setListeners(Object listeners) {
        if( listeners instanceof WalletActionListener ) {
            actionListener = (WalletActionListener)listeners;
        } else if( listeners instanceof ErrorDialogListener ) {
            actionListener = (WalletActionListener) getActivity();
        }
        // Deliberately a separate check rather than part of the chain above, so a host
        // implementing both interfaces fills both fields.
        if( listeners instanceof ErrorDialogListener ) {
            errorListener = (ErrorDialogListener) listeners;
        }
    }

    /**
     * Fills title, message and actionTarget from a fixed table keyed by error code. onCreateDialog
     * calls it only when both title and message came back null from the arguments. A code missing
     * from the table leaves all three fields unchanged, but the code is still stored at the end.
     */
    private void setDialogContent (final int errorCode) {
        int seed;
        switch (errorCode) {
            //モバイルウォレット設定用
            case 600: {
                title = getString(R.string.change_mobile_wallet_setting_dialog_title);
                message = getString(R.string.change_mobile_wallet_setting_dialog_message);
                break;
            }

            //端末WIFI接続確認メッセージ
            case 204:
                // Each following case uses the same pattern: title and message come from string
                // resources and actionTarget from StringDecoder. Keep the three assignments
                // together when adding a code, because onCreateDialog and onClick both rely on
                // actionTarget for tracking.
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_auth_check_wifi);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(17, "") : "", -10);
                break;
            case 203:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_auth_check_daccount);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(29, "") : "", 105);
                break;
            case 202:
                title = getString(R.string.dcard_dialog_title_notification);
                // The resource takes a format argument, and an empty string is passed for it here.
                message = getString(R.string.dialog_id_manager_error,"");
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 61), 4);
                break;
            case 201:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_mismatch_id_and_sim_message);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(108, "") : "", 6);
                break;
            case 301:
                title = getString(R.string.dialog_not_installed_title);
                message = getString(R.string.dialog_not_installed_message);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 102), -55);
                break;
            case 302:
                title = getString(R.string.dialog_version_up_title);
                message = getString(R.string.dialog_id_credit_version_up);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 45), 3599);
                break;
            case 303:
                title = getString(R.string.dialog_not_installed_title);
                message = getString(R.string.dialog_not_installed_mvno_message);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 106) : "", 4);
                break;
            case 304:
                title = getString(R.string.dialog_version_up_title);
                message = getString(R.string.dialog_id_credit_mvno_version_up);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(33, "") : "", -28);
                break;

            case 401:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_contract_state_no_vacancy_slot);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(18, ""), 155);
                break;
            case 402:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_contract_state_uncontracted_dcard);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(13, "") : "", 73);
                break;
            case 405:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_contract_state_required_id_reissue);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 73) : "", 6);
                break;
            case 406:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_contract_state_deposit_mini_and_duplicate);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(33, "") : "", 5);
                break;
            case 403:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_contract_state_no_card_information);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 7) : "", -53);
                break;
            case 404:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_contract_state_has_negative);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(1, "") : "", 30);
                break;

            case 501:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_init_id_credit_error_felica);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 70), 1287);
                break;
            case 502:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_init_id_credit_error_recovery);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 61), 441);
                break;
            case 503:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_init_id_credit_error_conflict);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(6, "") : "", 27);
                break;
            case 504:
                // Codes 504, 506, 510 and 520 use the maintenance title instead of the
                // notification title.
                title = getString(R.string.dcard_dialog_title_maintenance);
                message = getString(R.string.dialog_init_id_credit_server_maintenance);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(45, ""), -62);
                break;
            case 505:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_init_id_credit_server_congestino);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 92), -42);
                break;
            case 506:
                title = getString(R.string.dcard_dialog_title_maintenance);
                message = getString(R.string.dialog_init_id_credit_server_and_fatal_error);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 123), 19);
                break;
            case 507:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_init_id_credit_incomatible);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 3 % seed == 0 ? "" : TextDecoder.decode(11, ""), 52);
                break;
            case 508:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_init_id_credit_network_roam);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(59, "") : "", 93);
                break;
            case 509:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_init_id_credit_felica_area_error);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 83) : "", 6);
                break;
            case 510:
                title = getString(R.string.dcard_dialog_title_maintenance);
                message = getString(R.string.dialog_init_id_credit_server_system_error);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 86), 68);
                break;
            case 511:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_init_id_credit_pin_lock);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(38, "") : "", 91);
                break;
            case 512:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_init_id_credit_network_error);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(52, "") : "", 775);
                break;
            // Sets only actionTarget. Reached from onCreateDialog, title and message are still
            // null, so the dialog shows no text, only an OK button.
            case 513:
                // タイトル・メッセージは設定しない
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 73), 136);
                break;
            case 514:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_init_id_credit_unexpected_error);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 4 % seed == 0 ? "" : TextDecoder.decode(80, ""), -35);
                break;
            case 515:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_request_timeout);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 18) : "", 6);
                break;
            case 519:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_init_id_credit_walletapp_not_preinstall);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(55, "") : "", 6);
                break;
            case 520:
                title = getString(R.string.dcard_dialog_title_maintenance);
                message = getString(R.string.dialog_init_id_credit_other_error);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(10, "") : "", 28);
                break;

            case 516:
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dialog_dam_start_fail_message);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 10), 5);
                break;

            case 517: {
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.version_up_google_play_message);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(1, "") : "", 70);
                break;
            }
            case 518: {
                title = getString(R.string.dcard_dialog_title_notification);
                message = getString(R.string.dcard_setting_error_no_network);
                seed = StringDecoder.seed();
                actionTarget = StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 50) : "", 113);
                break;
            }
        }
        // Stored even when no case matched, so getErrorCode and the button switch in onClick see
        // the code that was asked for.
        this.errorCode = errorCode;
    }

    /**
     * Only delegates. Listeners are resolved in onCreateDialog, not on attach or detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds the dialog in a fixed order: resolve listeners, read the arguments, fill missing
     * texts, lay out the content, add buttons and tracking by code, size the window, hook the show
     * callback, then clear the arguments. The texts must be final before the layout step, because
     * they are copied into the views there.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        Bundle args;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Back presses and outside touches do not close the dialog, so it is only dismissed
        // through onClick.
        this.setCancelable(false);

        // A parent fragment takes precedence over the activity as the listener source.
        if( getParentFragment() != null ) {
            setListeners(getParentFragment());
        } else if( getActivity() != null ) {
            setListeners(getActivity());
        }


        // A missing Bundle is replaced by an empty one, so every lookup below yields its default:
        // errorCode 0, null texts, and onlyText false.
        args = getArguments();
        if(args == null) {
            args = new Bundle();
        }
        int seed = TextDecoder.seed();
        // This overwrites any code set earlier through setErrorCode when the code was not written
        // into the arguments under this key.
        errorCode = args.getInt(TextDecoder.decode(5, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 96)));
        seed = TextDecoder.seed();
        title = args.getString(TextDecoder.decode(-29, seed * 3 % seed != 0 ? StringDecoder.decode("", 53) : ""));
        seed = TextDecoder.seed();
        message = args.getString(TextDecoder.decode(115, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 109)));
        seed = TextDecoder.seed();
        // When this flag is true, the plain AlertDialog title and message are used instead of the
        // custom layout, and the window is not resized.
        boolean onlyText = args.getBoolean(TextDecoder.decode(4, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 100)), false);


        // Texts passed through showError take priority. If either one is present, setDialogContent
        // is skipped and actionTarget keeps its previous value, often null.
        if(title==null && message==null){
            setDialogContent(errorCode);
        }

        if( onlyText == false ) {
            // The inflated layout supplies its own title and message views. findViewById returns
            // null if the layout lacks either id.
            View layout = getActivity().getLayoutInflater()
                    .inflate(R.layout.dialog_finish_mobile_wallet_setting, null);
            TextView msgTitle = (TextView)layout.findViewById(R.id.dialog_title);
            TextView msgMessage = (TextView)layout.findViewById(R.id.dialog_message);

            // Example: a screen width of 1080 from DeviceChecker gives a minimum content width of
            // 1080 * 90 / 100 = 972.
            layout.setMinimumWidth(DeviceChecker.getScreenWidth(getContext()) * 90 / 100);
            msgTitle.setText(title);
            msgMessage.setText(message);
            builder.setView(layout);
        }
        else {
            builder.setTitle(title);
            builder.setMessage(message);
        }

        // Chooses the buttons and the dialog-shown tracking by code. Only 405, 600, 501, 502 and
        // 301 to 304 get a second, negative button; every other code gets OK alone.
        switch(errorCode) {
            // The negative button here opens the contact page, handled under BUTTON_NEGATIVE in
            // onClick.
            case 405:
                AnalyticsTracker.getInstance().trackDialogShown(actionTarget, message);
                builder.setPositiveButton(getString(R.string.dialog_button_OK), (DialogInterface.OnClickListener) this);
                builder.setNegativeButton(getString(R.string.dialog_button_contact), this);
                break;
            // Tracked as a screen view under a decoded name, not through actionTarget.
            case 600: {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                seed = TextDecoder.seed();
                tracker.trackScreen(TextDecoder.decode(74, seed * 2 % seed == 0 ? "" : TextDecoder.decode(71, "")));
                builder.setPositiveButton(getString(R.string.dialog_button_OK), (DialogInterface.OnClickListener) this);
                builder.setNegativeButton(getString(R.string.dialog_button_CANCEL), this);
                break;
            }
            // These codes share a single OK button. actionTarget is replaced only when both
            // argument strings looked up below are non-null; otherwise the value from
            // setDialogContent is kept.
            case 510:
            case 504:
            case 505:
            case 506:
                seed = TextDecoder.seed();
                if (args.getString(TextDecoder.decode(297, seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 43))) != null) {
                    seed = TextDecoder.seed();
                    if (args.getString(TextDecoder.decode(59, seed * 4 % seed == 0 ? "" : TextDecoder.decode(118, ""))) != null) {
                        seed = TextDecoder.seed();
                        actionTarget = TextDecoder.decode(1363, seed * 5 % seed != 0 ? TextDecoder.decode(19, "") : "");
                    }
                }
                AnalyticsTracker.getInstance().trackDialogShown(actionTarget, message);
                builder.setPositiveButton(getString(R.string.dialog_button_OK), (DialogInterface.OnClickListener) this);
                break;
            // OK and Cancel. In onClick, the positive button of each of these codes launches
            // something, and Cancel only logs or, for 501 and 502, finishes the host.
            case 501:
            case 502:
            case 301:
            case 302:
            case 303:
            case 304:
                AnalyticsTracker.getInstance().trackDialogShown(actionTarget, message);
                builder.setPositiveButton(getString(R.string.dialog_button_OK), (DialogInterface.OnClickListener) this);
                builder.setNegativeButton(getString(R.string.dialog_button_CANCEL), this);
                break;
            // Covers all remaining codes, including -1 and unknown codes. The dialog-shown event
            // is skipped when no actionTarget was set.
            default:
                if(actionTarget != null) {
                    AnalyticsTracker.getInstance().trackDialogShown(actionTarget, message);
                }
                builder.setPositiveButton(getString(R.string.dialog_button_OK), (DialogInterface.OnClickListener) this);
                break;
        }

        Dialog dialog = builder.create();
        // Example: with widthPixels 1080, the window is set to (int)(1080 * 0.8) = 864 pixels wide
        // and wraps its content in height.
        if(onlyText == false ) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        }

        if(errorListener != null) {
            // The show callback is only installed when the host implements ErrorDialogListener.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // errorListener is notified only when a status listener has also been supplied
                    // through setStatusListener.
                    if(statusListener != null) {
                        errorListener.onShowErrorDialog();
                    }
                }
            });
        }

        // The arguments are read once. After this, setErrorCode, showError and setFinishOnClose
        // each start from a new Bundle, so a later rebuild sees none of the values read above.
        setArguments(null);

        return dialog;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns -1 before any code is set.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getTitle() { return title;}

    /**
     * Handles both buttons. isClose records whether the host activity was finished, is passed to
     * the tap tracking, and never stops the dismissal at the end.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Taps that AmountFormatter.isDoubleClick reports for the current elapsed time return
        // before any action or dismissal, so the dialog stays open.
        if (AmountFormatter.isDoubleClick(SystemClock.elapsedRealtime())) {
            return;
        }

        boolean isClose = true;

        switch (which) {
            // actionLabel starts as an empty string and selects the tracking call below: empty
            // logs a plain tap with isClose, while null or non-empty logs a tap carrying that
            // value.
            case DialogInterface.BUTTON_POSITIVE: { //RIGHT
                String actionLabel = "";
                switch(errorCode) {
                    // The network-related codes leave the host open on the wallet setting screen
                    // or the top screen and finish any other host activity.
                    case 204:
                    case 518:
                        if (getActivity() instanceof MobileWalletSettingActivity
                                || getActivity() instanceof DcardTopActivity) {
                            isClose = false;
                        } else {
                            getActivity().finish();
                        }
                        break;
                    // Hands the settings change to the host and logs a settings event. The host is
                    // not finished.
                    case 600: {
                        actionListener.onChangeSetting();
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int seed = StringDecoder.seed();
                        String category = StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(34, "") : "", 125);
                        seed = StringDecoder.seed();
                        tracker.trackSettingEvent(category,
                                StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 33), 6));
                        isClose = false;
                        break;
                    }
                    // These codes delegate to the host listener and set actionLabel to null, so
                    // the tap is logged through the with-value variant with a null value.
                    case 301:
                    case 302:
                        actionListener.onLaunchDAM();
                        isClose = false;
                        actionLabel = null;
                        break;
                    case 303:
                    case 304:
                        actionListener.onLaunchGooglePlay();
                        isClose = false;
                        actionLabel = null;
                        break;

                    // Builds an explicit intent whose class name is the package name resource with
                    // the class-name resource appended. The result comes back to the host activity
                    // under request code 1.
                    case 501: {
                        CharSequence category = getString(R.string.felica_app_package_name);
                        Intent intent = new Intent();
                        intent.setClassName( category.toString(), category + getString(R.string.felica_app_class_name) );
                        getActivity().startActivityForResult(intent, 1);
                        isClose = false;
                        actionLabel = null;
                        break;
                    }
                    // Launches the package chosen by AppPackageUtils. When the package manager has
                    // no launch intent for it, nothing is started or logged here, actionLabel
                    // stays empty, and only the host handling below runs.
                    case 502: {
                        Intent intent5 = getActivity().getPackageManager().getLaunchIntentForPackage(
                                AppPackageUtils.getLaunchPackage(getContext()));
                        if (intent5 != null) {
                            startActivity(intent5);
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                            int seed = StringDecoder.seed();
                            String eventCategory = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(36, "") : "", 36);
                            seed = StringDecoder.seed();
                            String eventAction = StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(12, "") : "", 4);
                            seed = StringDecoder.seed();
                            tracker.trackEvent(eventCategory, eventAction,
                                    StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(68, "") : "", 225));
                            Bundle extras = new Bundle();
                            seed = StringDecoder.seed();
                            String extraKey = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 32), 4);
                            seed = StringDecoder.seed();
                            extras.putString(extraKey,
                                    StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(83, ""), 6));
                            AnalyticsTracker eventTracker = AnalyticsTracker.getInstance();
                            seed = StringDecoder.seed();
                            eventTracker.logEvent(StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 42), -26), extras);
                            seed = StringDecoder.seed();
                            actionLabel = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 7) : "", 2501);
                        }
                        // Whether or not the launch happened, the top screen stays open and any
                        // other host activity is finished.
                        if(getActivity() instanceof DcardTopActivity) {
                            isClose = false;
                        } else {
                            getActivity().finish();
                        }
                        break;
                    }
                    // Codes with no dedicated handling finish the host unless it is the top
                    // screen.
                    default:
                        if(getActivity() instanceof DcardTopActivity) {
                            isClose = false;
                        }
                        else {
                            getActivity().finish();
                        }
                }
                // No tap is logged when actionTarget is null, for example when showError supplied
                // the texts so setDialogContent never ran.
                if(actionTarget != null ){
                    if (actionLabel != null && actionLabel.isEmpty()) {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int seed = StringDecoder.seed();
                        tracker.trackButtonTap(actionTarget,
                                StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(47, "") : "", 3), isClose);
                    } else {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int seed = StringDecoder.seed();
                        tracker.trackButtonTapWithValue(actionTarget,
                                StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(34, "") : "", 1539), actionLabel);
                    }
                }
                break;
            }
            // Only the codes given a negative button in onCreateDialog can reach this branch,
            // namely 405, 600, 501, 502 and 301 to 304.
            case DialogInterface.BUTTON_NEGATIVE: //LEFT
                switch(errorCode) {
                    // The contact URL is logged before it is opened, and the host is finished
                    // unless it is the top screen.
                    case 405: {
                        String contactUrl = UrlNavigator.getContactUrl(getActivity());
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int seed = StringDecoder.seed();
                        tracker.trackButtonTapWithValue(actionTarget,
                                StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 81), 215), contactUrl);
                        UrlNavigator.openInBrowser(getActivity(), contactUrl);
                        if (!(getActivity() instanceof DcardTopActivity)) {
                            getActivity().finish();
                        }
                        break;
                    }
                    // Cancel on the settings prompt only logs a settings event. The listener is
                    // not called and the host stays open.
                    case 600: {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int seed = StringDecoder.seed();
                        String category = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringDecoder.decode("", 95), 4);
                        seed = StringDecoder.seed();
                        tracker.trackSettingEvent(category,
                                StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 16) : "", 16));
                        break;
                    }
                    // Cancel for 301 to 304 logs a tap under a fixed screen name rather than
                    // actionTarget, with isClose false, and leaves the host open.
                    case 301: {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int seed = StringDecoder.seed();
                        String screen = StringDecoder.decode(seed * 2 % seed != 0 ? TextDecoder.decode(9, "") : "", 9);
                        seed = StringDecoder.seed();
                        tracker.trackButtonTap(screen,
                                StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 70), 105), false);
                        break;
                    }
                    case 302: {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int seed = StringDecoder.seed();
                        String screen = StringDecoder.decode(seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 35), 201);
                        seed = StringDecoder.seed();
                        tracker.trackButtonTap(screen,
                                StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 115) : "", 27), false);
                        break;
                    }
                    case 303: {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int seed = StringDecoder.seed();
                        String screen = StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 95) : "", 5);
                        seed = StringDecoder.seed();
                        tracker.trackButtonTap(screen,
                                StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 7) : "", 1295), false);
                        break;
                    }
                    case 304: {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        int seed = StringDecoder.seed();
                        String screen = StringDecoder.decode(seed * 3 % seed != 0 ? TextDecoder.decode(126, "") : "", -15);
                        seed = StringDecoder.seed();
                        tracker.trackButtonTap(screen,
                                StringDecoder.decode(seed * 5 % seed == 0 ? "" : TextDecoder.decode(39, ""), 40), false);
                        break;
                    }
                    // Reached by 501 and 502. The host is finished unless it is the top screen,
                    // and the tap is logged only when actionTarget is set.
                    default:
                        if(getActivity() instanceof DcardTopActivity) {
                            isClose = false;
                        } else {
                            getActivity().finish();
                            isClose = true;
                        }
                        if(actionTarget != null ){
                            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                            int seed = StringDecoder.seed();
                            tracker.trackButtonTap(actionTarget,
                                    StringDecoder.decode(seed * 3 % seed == 0 ? "" : TextDecoder.decode(5, ""), 621), isClose);
                        }
                }
                break;
        }

        // Runs for every accepted tap, including branches that left the host activity open. The
        // state-loss variant lets a tap arrive after the host's state was saved without throwing.
        dismissAllowingStateLoss();
    }


    /**
     * Only updates the field. onCreateDialog reassigns message from the arguments, so text meant
     * for display should go through showError.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Normalises the code and stores it in both the field and the arguments. Example: 18 becomes
     * 506, 7 matches no case and becomes 514, and 404 is at least 200, so it is kept unchanged.
     */
    public void setErrorCode(int errorCode) {
        // ステータスコード2の場合は現在のエラーコードをそのまま保持する
        if (errorCode != 2) {
            if (errorCode < 200) {
                switch (errorCode) {
                    case 1:
                    case 39:
                        errorCode = 502;
                        break;
                    case 3:
                    case 24:
                        errorCode = 510;
                        break;
                    case 29:
                        errorCode = 513;
                        break;
                    case 31:
                        errorCode = 201;
                        break;
                    case 33:
                    case 40:
                        errorCode = 202;
                        break;
                    case 12:
                        errorCode = 203;
                        break;
                    case 13:
                        errorCode = 511;
                        break;
                    case 14:
                        errorCode = 519;
                        break;
                    case 15:
                    // 0x12 and 0x13 are the hexadecimal forms of 18 and 19.
                    case 18: //0x12
                        errorCode = 506;
                        break;
                    case 16:
                        errorCode = 505;
                        break;
                    case 19: //0x13
                        errorCode = 504;
                        break;
                    case 20:
                        errorCode = 503;
                        break;
                    case 21:
                        errorCode = 509;
                        break;
                    case 23:
                        errorCode = 501;
                        break;
                    case 25:
                        errorCode = 508;
                        break;
                    case 26:
                    case 27:
                        errorCode = 512;
                        break;
                    // Any status below 200 without its own mapping, including negative numbers,
                    // becomes 514.
                    default:
                        errorCode = 514;
                        break;
                }
            }

            // Assigns the field so the arguments below receive the mapped value rather than the
            // raw status.
            this.errorCode = errorCode;
        }

        // Merges into any existing arguments, so a title or message already stored by showError
        // survives this call.
        Bundle args = getArguments();
        if(args == null) {
            args = new Bundle();
        }
        int seed = TextDecoder.seed();
        args.putInt(TextDecoder.decode(175, seed * 3 % seed != 0 ? StringDecoder.decode("", 97) : ""), this.errorCode);
        setArguments(args);
    }

    /**
     * Only delegates. The host is inspected in onCreateDialog.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The only setter that puts title and message into the arguments, which makes them survive the
     * argument read in onCreateDialog. Passing a non-null title or message there skips
     * setDialogContent. Call it before the dialog is shown, because onCreateDialog clears the
     * arguments afterwards.
     */
    public void showError(int errorCode, String expTitle, String message) {
        // Runs first so the code written below is the mapped one. Example: showError(16, t, m)
        // stores 505.
        setErrorCode(errorCode);
        this.title = expTitle;
        this.message = message;

        Bundle args = getArguments();
        if(args == null) {
            args = new Bundle();
        }
        int seed = StringDecoder.seed();
        args.putInt(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 107), 88), this.errorCode);
        seed = StringDecoder.seed();
        args.putString(StringDecoder.decode(seed * 2 % seed == 0 ? "" : TextDecoder.decode(75, ""), -53), this.title);
        seed = StringDecoder.seed();
        args.putString(StringDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode("", 101), 88), this.message);

        setArguments(args);
    }

    /**
     * Only updates the field. Like setMessage, it is replaced by the argument value in
     * onCreateDialog.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Adds a true boolean entry to the arguments and keeps the other entries. It must run before
     * the dialog is created, because the arguments are cleared once the dialog is built.
     */
    public void setFinishOnClose(){
        Bundle args = getArguments();
        if(args == null) {
            args = new Bundle();
        }
        int seed = StringDecoder.seed();
        args.putBoolean(StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 16), 96), true);
        setArguments(args);
    }


    /**
     * Stored only. Its non-null presence lets the show callback notify errorListener.
     */
    public void setStatusListener(DialogFragmentFactory lisner){
        this.statusListener = lisner;
    }

}
