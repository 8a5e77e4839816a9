/*
 * Shows the card and the current payment amount on the home tab and passes taps on the amount to
 * the host activity. The card text comes from MemberCardInfo whenever a show or reload method
 * runs. The payment text comes from PaymentRepository once VpassDataManager reports a status
 * change to the listener that requestPaymentInfo registers. The view fields are set in
 * onViewCreated, and each method that writes to them returns early while they are null. mInitType
 * and mIsLoginFinished, set by the host, decide whether onResume asks for payment information.
 */
package com.ixvano.android.dcard.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.dcard.activity.DcardTopActivity;
import com.ixvano.android.dcard.model.http.apiobjects.DCCardInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCPaymentInformation;
import com.ixvano.android.dcard.model.http.apiobjects.DCVpassResultInformation;
import com.ixvano.android.dcard.model.statemanager.StateManager;
import com.ixvano.dcard.R;

import app.card.flow.VpassDataManager;
import app.storage.PaymentRepository;

/** Home tab after login: card and payment summary; taps on the amount open the payment detail. */
public class HomeFragment extends Fragment {

    /** Receives taps on the payment amount. */
    public interface PaymentAmountListener {
        void onPaymentAmountClicked(String aAmount);

        void onPaymentAmountNewCardClicked(String aAmount, boolean aIsCharged);
    }

    /**
     * Set by the host; the value 2 together with a finished login stops onResume from requesting
     * payment information.
     */
    private int mInitType;
    private boolean mIsLoginFinished;
    private TextView mCardText;
    private TextView mAmountText;
    private TextView mMessageText;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public void setInitType(int initType) {
        mInitType = initType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCardText = view.findViewById(R.id.home_card_text);
        mAmountText = view.findViewById(R.id.home_payment_amount);
        mMessageText = view.findViewById(R.id.home_message);
        // The host gets the amount as shown on screen, but only if it implements
        // PaymentAmountListener; otherwise the tap does nothing.
        mAmountText.setOnClickListener(v -> {
            if (getActivity() instanceof PaymentAmountListener) {
                ((PaymentAmountListener) getActivity()).onPaymentAmountClicked(mAmountText.getText().toString());
            }
        });
        showCardInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: initType 2 with login finished skips the request, while initType 2 before
        // login, or any other type, requests it on every resume.
        if (mInitType != 2 || !mIsLoginFinished) {
            requestPaymentInfo();
        }
    }

    /** Shows the card held in memory. */
    public void showCardInfo() {
        if (mCardText == null) {
            return;
        }
        DCCardInformation card = com.ixvano.android.dcard.c.g.MemberCardInfo.getInstance().getCard();
        // With no card in memory, the previous text is left as it is.
        if (card != null) {
            mCardText.setText(card.getCreditBrand() + " " + card.getCreditNumber());
        }
    }

    public void refreshScreen() {
        showCardInfo();
    }

    public void onCardInfoLoaded() {
        showCardInfo();
        showMessage(null);
    }

    public void hideMessage() {
        showMessage(null);
    }

    public void showLoginMessage() {
        showMessage(getString(R.string.menu_login));
    }

    public void refreshCardInfo() {
        showCardInfo();
    }

    /**
     * Asks for the payment information of the current and the new card when the main screen says so;
     * the answer sets the payment flags and the amount shown.
     */
    public void requestPaymentInfo() {
        FragmentActivity activity = getActivity();
        // Only a DcardTopActivity that allows payment updates triggers a request. Each call
        // registers another listener with VpassDataManager, and only its status changes update the
        // screen.
        if (activity instanceof DcardTopActivity && ((DcardTopActivity) activity).isEnableUpdatePaymentInfo()) {
            VpassDataManager.getInstance().addCardListener(new VpassDataManager.RefreshCallback() {
                @Override
                public void onFinished(boolean result) {
                }

                @Override
                public void onStatusChanged(boolean result) {
                    showPayment();
                }
            });
        }
    }

    private void showPayment() {
        DCVpassResultInformation current = PaymentRepository.getInstance().getPaymentResult();
        DCVpassResultInformation newCard = PaymentRepository.getInstance().getSecondPaymentResult();
        // The load state takes the new card's flag first and the current card's second. Each flag
        // is true only for an error-free DCPaymentInformation.
        com.ixvano.android.dcard.c.g.PaymentInfoLoadState.getInstance().setLoaded(isLoaded(newCard), isLoaded(current));
        // The NEW_CARD state shows the new card's result; any other state shows the current card's
        // result, and an unloaded result shows empty text.
        DCVpassResultInformation shown = StateManager.getState() == StateManager.State.NEW_CARD ? newCard : current;
        if (mAmountText != null) {
            mAmountText.setText(isLoaded(shown) ? ((DCPaymentInformation) shown).getPaymentCurrentTotal() : "");
        }
    }

    private static boolean isLoaded(DCVpassResultInformation payment) {
        // A null result fails the instanceof check and counts as not loaded.
        return payment instanceof DCPaymentInformation && !payment.hasError();
    }

    public void setLoginFinished(boolean aIsLoginFinished) {
        mIsLoginFinished = aIsLoginFinished;
    }

    public void reload(boolean aIsManual) {
        showCardInfo();
    }

    public void showErrorMessage(Object aResponse, int aErrorResult) {
        // The error number is formatted into the home_error_message string.
        showMessage(getString(R.string.home_error_message, aErrorResult));
    }

    public void showCardInfoError(Object aResponse, int aErrorResult) {
        showErrorMessage(aResponse, aErrorResult);
    }

    private void showMessage(String message) {
        if (mMessageText == null) {
            return;
        }
        mMessageText.setText(message);
        // A null message clears the text and hides the view; hideMessage and onCardInfoLoaded rely
        // on this.
        mMessageText.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }
}
