package com.ixvano.android.dcard.controller.q0;

import android.content.Intent;

import com.ixvano.android.dcard.controller.r0.s;

import app.felica.CardType;
import app.felica.FelicaController;

/** Reads the ID setting held on the chip (d card ID area). */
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

    public void c(b aCallback) {
        CardType type = FelicaController.getInstance().detectCardType();
        if (type == CardType.SET) {
            aCallback.b(s.b.c, null);
        } else if (type == CardType.NOT_SET) {
            aCallback.b(s.b.a, null);
        } else {
            aCallback.a(com.ixvano.android.dcard.c.h.b.c());
        }
    }

    public void a(a aCallback) {
        aCallback.onSuccess();
    }
}
