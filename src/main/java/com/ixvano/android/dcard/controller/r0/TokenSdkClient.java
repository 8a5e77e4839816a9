package com.ixvano.android.dcard.controller.r0;

import cardreg.ResultCode;

/**
 * Token-SDK wrapper of the top screen: the same operations as {@link ResultCode}.
 */
public class TokenSdkClient {

    /** ID setting found on the chip: a not set, b set by another card, c set by this card. */
    public enum IdSettingOnChip {
        /**
         * Produced from read outcomes in ChipIdSettingReader; any outcome it does not recognise
         * maps to a.
         */
        a, b, c
    }

    /** Result of a registration. */
    public interface RegistrationListener extends ResultCode.ErrorListener {
    }

    /** Result of reading the wallet's card list. */
    public interface CardListListener extends ResultCode.CardListener {
    }

    /** Result of making a card the default. */
    public interface DefaultCardListener extends ResultCode.UpdateListener {
    }

    private static final TokenSdkClient INSTANCE = new TokenSdkClient();

    public static TokenSdkClient getInstance() {
        return INSTANCE;
    }

    public void register(RegistrationListener aListener, String aId) {
        ResultCode.getInstance().register(aListener, aId);
    }

    public void requestCardList(CardListListener aListener) {
        // The card list is asked for through continueFlow; the result comes back on the listener.
        ResultCode.getInstance().continueFlow(aListener);
    }

    /**
     * Reports the SDK's busy state at call time, so callers can check it before starting another
     * operation.
     */
    public boolean isBusy() {
        return ResultCode.getInstance().isBusy();
    }

    public void setDefaultCard(String aCardToken, DefaultCardListener aListener) {
        ResultCode.getInstance().requestUpdate(aCardToken, aListener);
    }
}
