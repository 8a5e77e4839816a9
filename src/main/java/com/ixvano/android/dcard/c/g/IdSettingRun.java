/*
 * Holds the state of one ID setting run in a single instance, with a transaction id, card, chip id
 * and expiry values. setNegaSetting writes the flag, the expiry date and the expiry number
 * together, and clear returns every field to its initial null, false or 0.
 */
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

    public static IdSettingRun getInstance() {
        return INSTANCE;
    }

    /**
     * After clear, getExpirationTimeString returns null and getNegaExpiration returns 0.
     */
    public void clear() {
        mTransactionId = null;
        mCardInfo = null;
        mIccid = null;
        mExpirationDate = null;
        mNegaSetting = false;
        mNegaExpiration = 0;
    }

    public void setTransactionId(String transactionId) {
        mTransactionId = transactionId;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public void setCardInfo(CardInfo cardInfo) {
        mCardInfo = cardInfo;
    }

    public void setIccid(String iccid) {
        mIccid = iccid;
    }

    public boolean isNegaSetting() {
        return mNegaSetting;
    }

    /**
     * Takes all three values at once, so passing false with a null date also drops the earlier
     * expiry.
     */
    public void setNegaSetting(boolean negaSetting, Date expirationDate, int negaExpiration) {
        mNegaSetting = negaSetting;
        mExpirationDate = expirationDate;
        mNegaExpiration = negaExpiration;
    }

    public Date getExpirationDate() {
        return mExpirationDate;
    }

    public String getExpirationTimeString() {
        // Epoch milliseconds as decimal text, so new Date(1000) gives "1000".
        return mExpirationDate == null ? null : String.valueOf(mExpirationDate.getTime());
    }

    public int getNegaExpiration() {
        return mNegaExpiration;
    }
}
