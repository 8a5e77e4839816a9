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

        void a(int aErrorCode, ErrorData aErrorData);
    }

    /** Result of reading the wallet's card list. */
    public interface CardListListener extends ResultCode.CardListener {
    }

    /** Result of making a card the default. */
    public interface DefaultCardListener {
        void onSuccess();

        void a(int aErrorCode, ErrorData aErrorData);
    }

    private static final TokenSdkClient INSTANCE = new TokenSdkClient();

    public static TokenSdkClient f() {
        return INSTANCE;
    }

    public void b(final RegistrationListener aListener, String aId) {
        ResultCode.getInstance().register(new ResultCode.ErrorListener() {
            @Override
            public void onSuccess() {
                aListener.onSuccess();
            }

            @Override
            public void onError(int errorCode, ErrorData errorData) {
                aListener.a(errorCode, errorData);
            }
        }, aId);
    }

    public void d(CardListListener aListener) {
        ResultCode.getInstance().continueFlow(aListener);
    }

    public boolean e() {
        return ResultCode.getInstance().isBusy();
    }

    public void h(String aCardToken, final DefaultCardListener aListener) {
        ResultCode.getInstance().requestUpdate(aCardToken, new ResultCode.UpdateListener() {
            @Override
            public void onSuccess() {
                aListener.onSuccess();
            }

            @Override
            public void onError(int errorCode, ErrorData errorData) {
                aListener.a(errorCode, errorData);
            }
        });
    }
}
