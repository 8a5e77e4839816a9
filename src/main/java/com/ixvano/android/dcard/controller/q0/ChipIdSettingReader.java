/*
 * Singleton that adapts the card service's read and delete callbacks to the app's own listener
 * types. Read results are mapped from the service's match outcome to IdSettingOnChip, errors are
 * converted from CardStatus into ChipError, and requests to start an activity are passed straight
 * through to the caller.
 */
package com.ixvano.android.dcard.controller.q0;

import android.content.Intent;

import com.ixvano.android.dcard.controller.r0.TokenSdkClient;

import app.card.CardService;
import app.felica.CardStatus;

import cardreg.ResultCode;

/** Reads and deletes the ID setting held on the chip (d card ID area), as the ID-setting screen does. */
public final class ChipIdSettingReader {

    /** Result of deleting the ID setting. */
    public interface DeleteListener {
        void onError(com.ixvano.android.dcard.c.h.ChipError aMfiError);

        void onSuccess();
    }

    /** Result of reading the ID setting. */
    public interface ReadListener {
        void onError(com.ixvano.android.dcard.c.h.ChipError aMfiError);

        void onResult(TokenSdkClient.IdSettingOnChip aT2setType, String aIccid);

        void onRequestActivity(Intent aIntent);
    }

    private static final ChipIdSettingReader INSTANCE = new ChipIdSettingReader();

    public static ChipIdSettingReader getInstance() {
        return INSTANCE;
    }

    /**
     * Copies category and detail and turns the numeric code into its decimal string, so code 7
     * becomes "7".
     */
    private static com.ixvano.android.dcard.c.h.ChipError toMfiError(CardStatus aStatus) {
        return com.ixvano.android.dcard.c.h.ChipError.create(aStatus.getCategory(), aStatus.getDetail(), String.valueOf(aStatus.getCode()));
    }

    public void readIdSetting(final ReadListener aCallback) {
        CardService.getInstance().startRead(new CardService.CardReadListener() {
            @Override
            public void onResult(ResultCode.Outcome outcome, String cardNumber) {
                // MATCHED maps to c, MISMATCHED to b and any other outcome, null included, to a;
                // the card number is handed on as given.
                aCallback.onResult(outcome == ResultCode.Outcome.MATCHED ? TokenSdkClient.IdSettingOnChip.c
                        : outcome == ResultCode.Outcome.MISMATCHED ? TokenSdkClient.IdSettingOnChip.b : TokenSdkClient.IdSettingOnChip.a, cardNumber);
            }

            @Override
            public void onError(CardStatus status) {
                aCallback.onError(toMfiError(status));
            }

            @Override
            public void onRequestActivity(Intent intent) {
                aCallback.onRequestActivity(intent);
            }
        });
    }

    public void deleteIdSetting(final DeleteListener aCallback) {
        // Deletion uses startSession rather than startRead; success is passed on unchanged and
        // errors are converted the same way as for reads.
        CardService.getInstance().startSession(new CardService.CardDeleteListener() {
            @Override
            public void onSuccess() {
                aCallback.onSuccess();
            }

            @Override
            public void onError(CardStatus status) {
                aCallback.onError(toMfiError(status));
            }
        });
    }
}
