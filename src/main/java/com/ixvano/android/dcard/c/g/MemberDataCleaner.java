package com.ixvano.android.dcard.c.g;

/** Clears the member data held in memory (logout, account change). */
public final class MemberDataCleaner {

    private static final MemberDataCleaner INSTANCE = new MemberDataCleaner();

    public static MemberDataCleaner b() {
        return INSTANCE;
    }

    public void a() {
        MemberCardInfo.c().a(null);
        CurrentDAccount.d().a(null, null);
        DirectPaymentSiteAccess.a().c(false);
        CurrentCardMemberId.c().f(null);
        NewCardPaymentHash.b().d(null);
        NewCardMemberIdHash.b().d(null);
        PaymentInfoLoadState.j().t(false, false);
        LoginReturnPoint.c().a();
    }
}
