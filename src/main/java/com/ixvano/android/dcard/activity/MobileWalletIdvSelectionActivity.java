/*
 * Lets the user choose how to verify identity for a mobile wallet: by a phone call to a shown
 * number, or by an SMS one-time code. initVariables reads a request id and two option flags from
 * the launching Intent, plus a number from CardSettings when the call option is offered. Any
 * missing value hides the content and shows an error dialog. initViews shows the cached card and
 * only the offered options, preselects one, and wires Next. The call path starts an external
 * Intent and, on return with request code 1, shows a call-finished dialog leading home. The SMS
 * path requests an OTP through ResultCode and on success opens MobileWalletIdvVerifyActivity with
 * the request id.
 */
package com.ixvano.android.dcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import constants.ErrorType;

import app.card.flow.BaseUrlHandler;

import app.storage.CardInformationCache;
import app.storage.CardSettings;

import textcipher.StringCipher;
import textfiller.StringDecoder;

import app.util.AmountFormatter;
import app.util.AnalyticsTracker;

import cardreg.ResultCode;

import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.view.widget.TopCardDetailsView;
import com.ixvano.dcard.R;
import com.dorvero.trsdk.ErrorData;

public class MobileWalletIdvSelectionActivity extends ActionBarTemplateActivity {
    /**
     * Required; it is passed both to requestSmsOtp and, as an extra, to the verify screen.
     */
    private String requestId = null;
    /**
     * Only whether this is null matters here: non-null offers the call option.
     */
    private String callCenterFlag = null;
    /**
     * Non-null offers the SMS option; the value itself is also passed to requestSmsOtp.
     */
    private String smsFlag = null;
    /**
     * Set only when the call option is offered; it is shown in the call item and appended to the
     * call Intent's URI.
     */
    private String telNumber = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mobile_wallet_selection;
    }

    @Override
    protected String getActionBarTitle() {
        return null;
    }

    @Override
    protected boolean isActionBarBackButtonEnable() {
        return false;
    }

    @Override
    protected void initVariables(final Bundle savedInstanceState) {
        int seed = StringDecoder.seed();
        // Decoded but not used
        StringDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode("", 8) : "", 5);
        // The explicit throws below and any other RuntimeException raised by these lookups end in
        // the catch. This block does not finish the Activity.
        try {
            Intent intent = getIntent();
            int seed2 = StringDecoder.seed();
            requestId = intent.getStringExtra(
                    StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringCipher.decode(60, ""), 4));
            int seed3 = StringDecoder.seed();
            callCenterFlag = intent.getStringExtra(
                    StringDecoder.decode(seed3 * 2 % seed3 != 0 ? StringDecoder.decode("", 58) : "", 152));
            int seed4 = StringDecoder.seed();
            smsFlag = intent.getStringExtra(
                    StringDecoder.decode(seed4 * 5 % seed4 != 0 ? StringDecoder.decode("", 18) : "", -59));

            // A request id and at least one option are required. For example, a present requestId
            // with both flags null throws and reaches the catch.
            if (requestId == null || (callCenterFlag == null && smsFlag == null)) {
                int seed5 = StringDecoder.seed();
                throw new RuntimeException(
                        StringDecoder.decode(seed5 * 4 % seed5 == 0 ? "" : StringDecoder.decode("", 101), 2537));
            }

            if (callCenterFlag != null) {
                // The call option needs a number, taken from getCardTypeName; null aborts through
                // the catch.
                telNumber = CardSettings.getInstance().getCardTypeName();

                if (telNumber == null) {
                    int seed5 = StringDecoder.seed();
                    throw new RuntimeException(
                            StringDecoder.decode(seed5 * 4 % seed5 == 0 ? "" : StringCipher.decode(42, ""), 56));
                }
            }

        } catch (final RuntimeException e) {
            // Hides the selection layout so only the error dialog is left for the user.
            findViewById(R.id.wrapper).setVisibility(View.GONE);
            showTisErrorDialog();
        }
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {

        // Top card details
        DCCardInformation tempCardInfo = CardInformationCache.getInstance().getCardInformation();
        // Only type, brand, number and design code are copied into a fresh DCCardInformation, so
        // the card view receives just these four values.
        DCCardInformation cloneCardInfo = new DCCardInformation();
        cloneCardInfo.setCreditType(tempCardInfo.getCreditType());
        cloneCardInfo.setCreditBrand(tempCardInfo.getCreditBrand());
        cloneCardInfo.setCreditNumber(tempCardInfo.getCreditNumber());
        cloneCardInfo.setDesignCode(tempCardInfo.getDesignCode());

        TopCardDetailsView dcardLayout = findViewById(R.id.dcard_layout);
        dcardLayout.display(cloneCardInfo);

        View selectedView;
        // Each option's presence follows only the null-ness of its flag, not the flag's content.
        boolean callCenterOption = callCenterFlag != null;
        boolean smsOption = smsFlag != null;

        View callcenterItem = findViewById(R.id.mobile_wallet_selection_item_callcenter);
        View smsItem = findViewById(R.id.mobile_wallet_selection_item_sms);

        // Both items use the same child ids, so each radio button and icon must be looked up
        // inside its own item.
        RadioButton callcenterRadioButton = callcenterItem.findViewById(R.id.radio_button);
        RadioButton smsRadioButton = smsItem.findViewById(R.id.radio_button);

        View callcenterIcon = callcenterItem.findViewById(R.id.icon);
        View smsIcon = smsItem.findViewById(R.id.icon);

        // One listener serves both items; selectOption works out which item was clicked by
        // comparing the clicked view with each one.
        View.OnClickListener listener = clickedView -> selectOption(callcenterItem, smsItem,
                callcenterRadioButton, callcenterIcon, smsRadioButton, smsIcon, clickedView);

        callcenterItem.setOnClickListener(listener);
        smsItem.setOnClickListener(listener);

        if (callCenterOption) {
            ((TextView)callcenterItem.findViewById(R.id.text_message)).setText(
                    getString(R.string.mobile_wallet_selection_callcenter_message));
            ((TextView)callcenterItem.findViewById(R.id.text_tel)).setText(telNumber);
            // When the call option is offered it is preselected and its icon is shown.
            callcenterRadioButton.setChecked(true);
            selectedView = callcenterIcon;
            selectedView.setVisibility(View.VISIBLE);
        } else {
            callcenterItem.setVisibility(View.GONE);
        }

        if (smsOption) {
            ((TextView)smsItem.findViewById(R.id.text_message)).setText(
                    getString(R.string.mobile_wallet_selection_sms_message));
            ((TextView)smsItem.findViewById(R.id.text_tel)).setText(
                    getString(R.string.mobile_wallet_selection_sms_tel));
            // SMS is preselected only when it is the sole option; with both offered, the call
            // option stays checked.
            if (!callCenterOption) {
                smsRadioButton.setChecked(true);
                selectedView = smsIcon;
                selectedView.setVisibility(View.VISIBLE);
            }
        } else {
            smsItem.setVisibility(View.GONE);
        }

        final View nextButton = findViewById(R.id.mobile_wallet_selection_button_next);

        nextButton.setOnClickListener((View view) -> {
            // isDoubleTap is given the current elapsed time, and a tap it flags is dropped, so a
            // quick second tap does not start a second call or OTP request.
            if (AmountFormatter.isDoubleTap(SystemClock.elapsedRealtime())) {
                return;
            }
            // The checked state of the call radio button alone picks the path; in every other case
            // the SMS path runs.
            if (callcenterRadioButton.isChecked()) {
                int seed = StringCipher.seed();
                String action = StringCipher.decode(2, seed * 5 % seed == 0 ? "" : StringCipher.decode(101, ""));
                int seed2 = StringCipher.seed();
                // The URI is a prefix from StringCipher followed by telNumber.
                Intent intent = new Intent(action, Uri.parse((new StringBuilder())
                        .append(StringCipher.decode(116, seed2 * 5 % seed2 != 0 ? StringDecoder.decode("", 111) : ""))
                        .append(telNumber).toString()));
                // A null resolveActivity means no app can handle the Intent. Calling
                // startActivityForResult then would throw ActivityNotFoundException, so the
                // NO_CALL_APP dialog is shown instead.
                if (intent.resolveActivity(this.getPackageManager()) == null) {
                    showDialog(ErrorType.ScreenKey.NO_CALL_APP, (BaseUrlHandler) null);
                } else {
                    // onActivityResult checks for request code 1 to show the call-finished dialog.
                    startActivityForResult(intent, 1);
                }
            } else {
                // Both callbacks below dismiss this dialog.
                createProgressDialog();

                // requestId and smsFlag go to the OTP request; its outcome arrives on exactly one
                // of the two callbacks.
                ResultCode.getInstance().requestSmsOtp(new ResultCode.VerificationCallback() {
                    @Override
                    public void onError(int errorType, ErrorData errorData) {
                        dismissProgressDialog();
                        showTisErrorDialog(errorType, errorData);
                    }
                    @Override
                    public void onSuccess() {
                        // requestId goes to the verify screen as an extra under a key from
                        // StringDecoder.
                        Intent intent = new Intent(MobileWalletIdvSelectionActivity.this, MobileWalletIdvVerifyActivity.class);
                        int seed = StringDecoder.seed();
                        intent.putExtra(StringDecoder.decode(seed * 4 % seed != 0 ? StringCipher.decode(98, "") : "", 3),
                                requestId);
                        int seed2 = StringDecoder.seed();
                        // Decoded but not used
                        StringDecoder.decode(seed2 * 2 % seed2 == 0 ? "" : StringCipher.decode(59, ""), 40);
                        // An analytics event and the screen name are recorded before navigating.
                        AnalyticsTracker eventTracker = AnalyticsTracker.getInstance();
                        int seed3 = StringDecoder.seed();
                        eventTracker.logEvent(
                                StringDecoder.decode(seed3 * 2 % seed3 == 0 ? "" : StringCipher.decode(49, ""), 4));
                        AnalyticsTracker screenTracker = AnalyticsTracker.getInstance();
                        int seed4 = StringDecoder.seed();
                        screenTracker.updateScreenName(
                                StringDecoder.decode(seed4 * 3 % seed4 != 0 ? StringCipher.decode(44, "") : "", 78));
                        MobileWalletIdvSelectionActivity.this.startActivity(intent);

                        // Dismissed only after the next screen has been started.
                        dismissProgressDialog();
                    }
                }, requestId, smsFlag);
            }
        });
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the return from the call Intent reaches this branch. resultCode and data are
        // ignored, so the dialog appears whatever the call's outcome.
        if (requestCode == 1) { // RequestCode is fixed
            // sendScreen, sendClick and sendError all return home; sendError also logs an event
            // with a value.
            showDialog(ErrorType.ScreenKey.CALL_FINISHED, new BaseUrlHandler() {
                @Override
                public void sendScreen(final String screenName) {
                    MobileWalletIdvSelectionActivity.this.goBackHome();
                }

                @Override
                public void sendClick(final String value) {
                    MobileWalletIdvSelectionActivity.this.goBackHome();
                }

                @Override
                public void sendError(final String value) {
                    MobileWalletIdvSelectionActivity.this.goBackHome();
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    int seed = StringDecoder.seed();
                    String eventKey = StringDecoder.decode(seed * 2 % seed == 0 ? "" : StringCipher.decode(86, ""), 25);
                    int seed2 = StringDecoder.seed();
                    tracker.logEventWithValue(eventKey,
                            StringDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : StringCipher.decode(108, ""), 4));
                }
            });
            // Logged on every return with code 1, right after the dialog is requested.
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int seed = StringCipher.seed();
            tracker.logLogin(StringCipher.decode(-50, seed * 5 % seed != 0 ? StringCipher.decode(115, "") : ""));
        }
    }

    /**
     * Static entry point that passes its arguments unchanged to selectOption.
     */
    static void onIdvOptionClick(final View callcenterItem, final View smsItem,
                                 final RadioButton callcenterRadioButton, final View callcenterIcon,
                                 final RadioButton smsRadioButton, final View smsIcon, final View selectedView) {
        selectOption(callcenterItem, smsItem, callcenterRadioButton, callcenterIcon, smsRadioButton, smsIcon, selectedView);
    }

    private static void selectOption(final View callcenterItem,
                                     final View smsItem,
                                     final RadioButton callcenterRadioButton,
                                     final View callcenterIcon,
                                     final RadioButton smsRadioButton,
                                     final View smsIcon,
                                     final View selectedView) {

        // The clicked view is compared with each item. For example, clicking smsItem unchecks the
        // call radio, hides the call icon, checks the SMS radio and shows the SMS icon. A view
        // matching neither item unchecks both and hides both icons.
        final boolean selectedCallcenter = selectedView.equals(callcenterItem);
        final boolean selectedSms = selectedView.equals(smsItem);

        callcenterRadioButton.setChecked(selectedCallcenter);
        callcenterIcon.setVisibility(selectedCallcenter? View.VISIBLE : View.GONE);
        smsRadioButton.setChecked(selectedSms);
        smsIcon.setVisibility(selectedSms? View.VISIBLE : View.GONE);
    }
}
