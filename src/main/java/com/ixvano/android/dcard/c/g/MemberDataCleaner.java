/*
 * Resets every in-memory member holder it calls to its empty value, and AppLoginState.logout runs
 * it after dropping the session.
 */
package com.ixvano.android.dcard.c.g;

/** Clears the member data held in memory (logout, account change). */
public final class MemberDataCleaner {

    private static final MemberDataCleaner INSTANCE = new MemberDataCleaner();

    public static MemberDataCleaner getInstance() {
        return INSTANCE;
    }

    /**
     * PaymentInquiryState, PaymentRefetchFlag and IdSettingRun are left as they are.
     */
    public void clearAll() {
        MemberCardInfo.getInstance().setCard(null);
        CurrentDAccount.getInstance().setAccount(null, null);
        DirectPaymentSiteAccess.getInstance().setAvailable(false);
        CurrentCardMemberId.getInstance().setMid(null);
        NewCardPaymentHash.getInstance().setHash(null);
        NewCardMemberIdHash.getInstance().setHash(null);
        // Marks both the new card and the current card as not loaded.
        PaymentInfoLoadState.getInstance().setLoaded(false, false);
        // The return tab goes back to Tab.a and not to null.
        LoginReturnPoint.getInstance().clear();
    }
}
