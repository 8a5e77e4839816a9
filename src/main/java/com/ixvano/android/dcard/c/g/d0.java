package com.ixvano.android.dcard.c.g;

/** Clears the member data held in memory (logout, account change). */
public final class d0 {

    private static final d0 INSTANCE = new d0();

    public static d0 b() {
        return INSTANCE;
    }

    public void a() {
        n_2.c().a(null);
        q.d().a(null, null);
        y.a().c(false);
        t.c().f(null);
        p.b().d(null);
        i0.b().d(null);
        b0.j().t(false, false);
        m0.c().a();
    }
}
