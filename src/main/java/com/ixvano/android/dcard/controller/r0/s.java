package com.ixvano.android.dcard.controller.r0;

import com.dorvero.trsdk.ErrorData;

import cardreg.ResultCode;

/**
 * Token-SDK wrapper of the top screen: the same operations as {@link ResultCode}.
 */
public class s {

    /** ID setting found on the chip: a not set, b set by another card, c set by this card. */
    public enum b {
        a, b, c
    }

    /** Result of a registration. */
    public interface d_2 {
        void onSuccess();

        void a(int aErrorCode, ErrorData aErrorData);
    }

    /** Result of reading the wallet's card list. */
    public interface f_2 extends ResultCode.CardListener {
    }

    /** Result of making a card the default. */
    public interface h_2 {
        void onSuccess();

        void a(int aErrorCode, ErrorData aErrorData);
    }

    private static final s INSTANCE = new s();

    public static s f() {
        return INSTANCE;
    }

    public void b(final d_2 aListener, String aId) {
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

    public void d(f_2 aListener) {
        ResultCode.getInstance().continueFlow(aListener);
    }

    public boolean e() {
        return ResultCode.getInstance().isBusy();
    }

    public void h(String aCardToken, final h_2 aListener) {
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
