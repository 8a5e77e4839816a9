package com.ixvano.android.dcard.c.g;

import com.dorvero.trsdk.CardInfo;

import java.util.Date;

/** State of one mobile-wallet ID setting run (transaction, card, chip id, expiry). */
public final class IdSettingRun {

    private static final IdSettingRun INSTANCE = new IdSettingRun();
    private String mTransactionId;
    private CardInfo mCardInfo;
    private String mIccid;
    private Date mExpirationDate;
    private boolean mNegaSetting;
    private int mNegaExpiration;

    public static IdSettingRun h() {
        return INSTANCE;
    }

    public void i() {
        mTransactionId = null;
        mCardInfo = null;
        mIccid = null;
        mExpirationDate = null;
        mNegaSetting = false;
        mNegaExpiration = 0;
    }

    public void r(String transactionId) {
        mTransactionId = transactionId;
    }

    public String g() {
        return mTransactionId;
    }

    public String a() {
        return mTransactionId;
    }

    public void o(CardInfo cardInfo) {
        mCardInfo = cardInfo;
    }

    public void j(String iccid) {
        mIccid = iccid;
    }

    public boolean f() {
        return mNegaSetting;
    }

    public void p(boolean negaSetting, Date expirationDate, int negaExpiration) {
        mNegaSetting = negaSetting;
        mExpirationDate = expirationDate;
        mNegaExpiration = negaExpiration;
    }

    public Date d() {
        return mExpirationDate;
    }

    public String c() {
        return mExpirationDate == null ? null : String.valueOf(mExpirationDate.getTime());
    }

    public int e() {
        return mNegaExpiration;
    }
}
