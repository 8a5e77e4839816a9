/*
 * Shows an error alert whose title, message and button depend on an error code. showErrorDialog
 * dismisses any dialog already shown under the same fragment tag, puts the code and an optional
 * message into the arguments bundle, attaches the listener and adds the new fragment.
 * onCreateDialog later reads those arguments, maps the code to resources and wires the positive
 * button and the back key to the ResultListener. For one code, the back key instead replaces this
 * dialog with another one built through showErrorDialog and logs an analytics event.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvano.dcard.R;

import app.util.AnalyticsTracker;
import app.strings.StringDecoder;
import app.text.TextFiller;
import app.dashboard.DPointCardFragment.ResultListener;

public class DpointCardErrorDialogFragment extends BaseDialogFragment {
    /**
     * Set on the first positive-button click and never reset, so the button reports to the
     * listener at most once per instance; the back-key handler does not read it.
     */
    private boolean confirmed = false;
    /**
     * Held only in a field, not in the arguments bundle, so an instance that the system re-creates
     * from its arguments has a null listener; every caller of handleAction checks for null.
     */
    private ResultListener resultListener;
    /**
     * Filled in onCreateDialog from the arguments, or from a decoded default when absent; both the
     * button handler and the back-key handler report this value.
     */
    private String errorCode;

    private void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * errorCode is also the fragment tag, so showing the same code twice replaces the first dialog
     * instead of stacking a second. A null message is left out of the bundle, and onCreateDialog
     * then falls back to a resource message.
     */
    public static void showErrorDialog(FragmentActivity activity, String errorCode,
                                       String message, ResultListener resultListener) {
        // Dismiss a dialog already shown under the same tag before showing the new one
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(errorCode);
        // instanceof is false for null, so nothing is dismissed when no fragment carries this tag.
        if (fragment instanceof DpointCardErrorDialogFragment) {
            ((DpointCardErrorDialogFragment) fragment).dismissAllowingStateLoss();
        }

        DpointCardErrorDialogFragment dialogFragment = new DpointCardErrorDialogFragment();
        Bundle bundle = new Bundle();
        int seed = StringDecoder.seed();
        // The bundle key comes from StringDecoder; onCreateDialog reads the code back through its
        // own StringDecoder call.
        bundle.putString(
                StringDecoder.decode(seed * 4 % seed != 0 ? TextFiller.decode(74, "") : "", 3),
                errorCode);

        if (message != null) {
            int seed2 = StringDecoder.seed();
            String messageKey = StringDecoder.decode(seed2 * 5 % seed2 == 0 ? "" : TextFiller.decode(125, ""), 1);
            bundle.putString(messageKey, message);
        }

        if (resultListener != null) {
            dialogFragment.setResultListener(resultListener);
        }

        dialogFragment.setArguments(bundle);

        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of the transaction not surviving a restore.
        activity.getSupportFragmentManager().beginTransaction().add(dialogFragment, errorCode).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        int seed = StringDecoder.seed();
        // getArguments() is assumed non-null, which holds when the fragment is created through
        // showErrorDialog, because that method always sets a bundle.
        errorCode = getArguments().getString(StringDecoder.decode(seed * 5 % seed != 0 ? TextFiller.decode(93, "") : "", 1525));
        int seed2 = StringDecoder.seed();
        int remainder = seed2 * 2 % seed2;
        String messageKey = StringDecoder.decode(remainder == 0 ? "" : StringDecoder.decode("", 105), 30);
        String message = getArguments().getString(messageKey);
        // A missing code gets a decoded default, so the hashCode switch below never dereferences
        // null.
        if (errorCode == null) {
            int seed3 = StringDecoder.seed();
            errorCode = StringDecoder.decode((seed3 * 2) % seed3 == 0 ? "" : StringDecoder.decode("", 76), 63);
        }
        // type starts at 5, and only the -453848274 case keeps that value on an exact match, which
        // later reaches the final else with no resource message.
        int type = 5;
        String code = errorCode;
        // String switch: hashCode selects a case and equals confirms it. A hash match with
        // different text, or any unlisted code, sets type to -1.
        switch (code.hashCode()) {
            case -1099857705: {
                int caseSeed = StringDecoder.seed();
                String candidate = StringDecoder.decode((caseSeed * 3) % caseSeed == 0 ? "" : StringDecoder.decode("", 27), 181);
                if (code.equals(candidate)) {
                    type = 0;
                    break;
                }
                type = -1;
                break;
            }
            case -453848274: {
                int caseSeed = StringDecoder.seed();
                String candidate = StringDecoder.decode(caseSeed * 5 % caseSeed == 0 ? "" : StringDecoder.decode("", 99), 741);
                if (code.equals(candidate)) {
                    break;
                }
                type = -1;
                break;
            }
            case -54974327: {
                int caseSeed = StringDecoder.seed();
                String candidate = StringDecoder.decode(caseSeed * 2 % caseSeed == 0 ? "" : StringDecoder.decode("", 81), 71);
                if (code.equals(candidate)) {
                    type = 4;
                    break;
                }
                type = -1;
                break;
            }
            case 868471025: {
                int caseSeed = StringDecoder.seed();
                String candidate = StringDecoder.decode((caseSeed * 5) % caseSeed != 0 ? TextFiller.decode(114, "") : "", 185);
                if (code.equals(candidate)) {
                    type = 1;
                    break;
                }
                type = -1;
                break;
            }
            case 1504751122: {
                int caseSeed = StringDecoder.seed();
                String candidate = StringDecoder.decode((caseSeed * 4) % caseSeed == 0 ? "" : StringDecoder.decode("", 72), 5);
                if (code.equals(candidate)) {
                    type = 2;
                    break;
                }
                type = -1;
                break;
            }
            case 1689547649: {
                int caseSeed = StringDecoder.seed();
                String candidate = StringDecoder.decode(caseSeed * 4 % caseSeed != 0 ? TextFiller.decode(95, "") : "", 83);
                if (code.equals(candidate)) {
                    type = 6;
                    break;
                }
                type = -1;
                break;
            }
            case 1689547650: {
                int caseSeed = StringDecoder.seed();
                String candidate = StringDecoder.decode(caseSeed * 2 % caseSeed == 0 ? "" : StringDecoder.decode("", 9), 8);
                if (code.equals(candidate)) {
                    type = 3;
                    break;
                }
                type = -1;
                break;
            }
            default:
                type = -1;
                break;
        }
        // Defaults are the notification title and an OK button, and the branches below override
        // them. For example, type 1 keeps that title but uses the retry message and a Retry
        // button.
        int titleRes = R.string.dpointcardinformation_notification_title;
        int buttonRes = R.string.ok;
        int messageRes;
        if (type == 0) {
            messageRes = R.string.docomo_businessmember_error_message;
        } else if (type == 1) {
            messageRes = R.string.mobils_retry_message;
            buttonRes = R.string.retry_button;
        } else if (type == 2 || type == 3) {
            titleRes = R.string.dpointcardinformation_maintenance_title;
            messageRes = -1;
        } else if (type == 4) {
            // The login event is logged each time the dialog is built for this code, including
            // rebuilds, before the barcode error text is chosen.
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            int eventSeed = StringDecoder.seed();
            instance.logLogin(StringDecoder.decode((eventSeed * 2) % eventSeed == 0 ? "" : StringDecoder.decode("", 11), -80));
            messageRes = R.string.barcode_error;
        } else {
            messageRes = -1;
        }
        builder.setTitle(titleRes);
        // A caller-supplied message always takes precedence over the resource message picked
        // above.
        if (message != null) {
            builder.setMessage(message);
        } else if (messageRes != -1) {
            builder.setMessage(messageRes);
        }
        builder.setPositiveButton(buttonRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Report the result only once
                if (confirmed) {
                    return;
                } else {
                    confirmed = true;
                }
                if (resultListener != null) {
                    resultListener.handleAction(errorCode);
                }
            }
        });
        final Dialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP makes one back press run this block once rather than
                // on both key down and key up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    int seed1 = StringDecoder.seed();
                    if (StringDecoder.decode(seed1 * 5 % seed1 == 0 ? "" : StringDecoder.decode("", 5), 1189).equals(errorCode)) {
                        dismissAllowingStateLoss();
                        BaseBundle bundle = getArguments();
                        int seed2 = StringDecoder.seed();
                        String numberKey = StringDecoder.decode(seed2 * 4 % seed2 != 0 ? StringDecoder.decode("", 114) : "", -31);
                        // showErrorDialog never stores an int, so for a bundle it built getInt
                        // returns 0 and the formatted message contains "0".
                        int errorNumber = bundle.getInt(numberKey);
                        String errorMessage = DpointCardErrorDialogFragment.this.getString(R.string.get_dpointcardinformatio_error_message, String.valueOf(errorNumber), "");
                        FragmentActivity activity = getActivity();
                        int seed3 = StringDecoder.seed();
                        // The replacement dialog is tagged with another StringDecoder result and
                        // receives the same listener, so the listener still gets a callback from
                        // it.
                        showErrorDialog(activity,
                                StringDecoder.decode((seed3 * 4) % seed3 == 0 ? "" : TextFiller.decode(89, ""),
                                        207), errorMessage, resultListener);
                        AnalyticsTracker instance = AnalyticsTracker.getInstance();
                        int seed4 = StringDecoder.seed();
                        instance.logSimpleEvent(StringDecoder.decode(seed4 * 3 % seed4 != 0 ? TextFiller.decode(46, "") : "", -83), errorMessage);
                    } else {
                        // For every other code, back reports errorCode to the listener without
                        // checking or setting confirmed.
                        if (resultListener != null) {
                            resultListener.handleAction(errorCode);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the dialog's normal back
                    // handling still runs after this listener.
                    return false;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Blocks dismissal by touches outside the dialog, so it closes through the button or the
        // back key, both of which notify the listener.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

}
