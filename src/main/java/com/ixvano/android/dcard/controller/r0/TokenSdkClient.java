package com.ixvano.android.dcard.controller.r0;

import com.dorvero.trsdk.ErrorData;

import cardreg.ResultCode;

/**
 * Token-SDK wrapper of the top screen: the same operations as {@link ResultCode}.
 */
public class TokenSdkClient {

    /** ID setting found on the chip: a not set, b set by another card, c set by this card. */
    public enum IdSettingOnChip {
        a, b, c
    }

    /** Result of a registration. */
    public interface RegistrationListener {
        void onSuccess();

        void onError(int aErrorCode, ErrorData aErrorData);
    }

    /** Result of reading the wallet's card list. */
    public interface CardListListener extends ResultCode.CardListener {
    }

    /** Result of making a card the default. */
    public interface DefaultCardListener {
        void onSuccess();

        void onError(int aErrorCode, ErrorData aErrorData);
    }

    private static final TokenSdkClient INSTANCE = new TokenSdkClient();

    public static TokenSdkClient getInstance() {
        return INSTANCE;
    }

    public void register(final RegistrationListener aListener, String aId) {
        ResultCode.getInstance().register(new ResultCode.ErrorListener() {
            @Override
            public void onSuccess() {
                aListener.onSuccess();
            }

            @Override
            public void onError(int errorCode, ErrorData errorData) {
                aListener.onError(errorCode, errorData);
            }
        }, aId);
    }

    public void requestCardList(CardListListener aListener) {
        ResultCode.getInstance().continueFlow(aListener);
    }

    public boolean isBusy() {
        return ResultCode.getInstance().isBusy();
    }

    public void setDefaultCard(String aCardToken, final DefaultCardListener aListener) {
        ResultCode.getInstance().requestUpdate(aCardToken, new ResultCode.UpdateListener() {
            @Override
            public void onSuccess() {
                aListener.onSuccess();
            }

            @Override
            public void onError(int errorCode, ErrorData errorData) {
                aListener.onError(errorCode, errorData);
            }
        });
    }
}
