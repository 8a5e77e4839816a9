package com.ixvano.android.dcard.controller.q0;

import android.content.Intent;

import com.ixvano.android.dcard.controller.r0.s;

import app.card.CardService;
import app.felica.CardStatus;

import cardreg.ResultCode;

/** Reads and deletes the ID setting held on the chip (d card ID area), as the ID-setting screen does. */
public final class e_2 {

    /** Result of deleting the ID setting. */
    public interface a {
        void a(com.ixvano.android.dcard.c.h.b aMfiError);

        void onSuccess();
    }

    /** Result of reading the ID setting. */
    public interface b {
        void a(com.ixvano.android.dcard.c.h.b aMfiError);

        void b(s.b aT2setType, String aIccid);

        void onRequestActivity(Intent aIntent);
    }

    private static final e_2 INSTANCE = new e_2();

    public static e_2 b() {
        return INSTANCE;
    }

    private static com.ixvano.android.dcard.c.h.b toMfiError(CardStatus aStatus) {
        return com.ixvano.android.dcard.c.h.b.b(aStatus.getCategory(), aStatus.getDetail(), String.valueOf(aStatus.getCode()));
    }

    public void c(final b aCallback) {
        CardService.getInstance().startRead(new CardService.CardReadListener() {
            @Override
            public void onResult(ResultCode.Outcome outcome, String cardNumber) {
                aCallback.b(outcome == ResultCode.Outcome.MATCHED ? s.b.c
                        : outcome == ResultCode.Outcome.MISMATCHED ? s.b.b : s.b.a, cardNumber);
            }

            @Override
            public void onError(CardStatus status) {
                aCallback.a(toMfiError(status));
            }

            @Override
            public void onRequestActivity(Intent intent) {
                aCallback.onRequestActivity(intent);
            }
        });
    }

    public void a(final a aCallback) {
        CardService.getInstance().startSession(new CardService.CardDeleteListener() {
            @Override
            public void onSuccess() {
                aCallback.onSuccess();
            }

            @Override
            public void onError(CardStatus status) {
                aCallback.a(toMfiError(status));
            }
        });
    }
}
