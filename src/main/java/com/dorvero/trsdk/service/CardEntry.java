/*
 * Immutable record of one card, built only through the static factory; the constructor stores all
 * eight arguments without any checks, so any of them may be null.
 */
package com.dorvero.trsdk.service;

import com.dorvero.trsdk.protocol.PaymentMode;
import com.dorvero.trsdk.protocol.ProcessingFlags;

/**
 * One card of a parsed card list.
 */
public class CardEntry {
    private final boolean mainCard;
    private final boolean nega;
    private final String dpan;
    private final String expireDate;
    private final String cid;
    private final String remoteStatus;
    private final PaymentMode cardStatus;
    private final ProcessingFlags flags;

    private CardEntry(boolean mainCard, boolean nega, String dpan, String expireDate, String cid, String remoteStatus,
            PaymentMode cardStatus, ProcessingFlags flags) {
        this.mainCard = mainCard;
        this.nega = nega;
        this.dpan = dpan;
        this.expireDate = expireDate;
        this.cid = cid;
        this.remoteStatus = remoteStatus;
        this.cardStatus = cardStatus;
        this.flags = flags;
    }

    /**
     * The parameter order matches the private constructor exactly. Swapping two of the adjacent
     * booleans or strings still compiles, so callers must keep the order mainCard, nega, dpan,
     * expireDate, cid, remoteStatus, then the status and flags.
     */
    public static CardEntry of(boolean mainCard, boolean nega, String dpan, String expireDate, String cid, String remoteStatus,
            PaymentMode cardStatus, ProcessingFlags flags) {
        return new CardEntry(mainCard, nega, dpan, expireDate, cid, remoteStatus, cardStatus, flags);
    }

    public boolean isMainCard() {
        return mainCard;
    }

    public boolean isNega() {
        return nega;
    }

    public String getDpan() {
        return dpan;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getCid() {
        return cid;
    }

    public String getRemoteStatus() {
        return remoteStatus;
    }

    /**
     * The card status is carried as a PaymentMode value, while remoteStatus stays a plain string.
     */
    public PaymentMode getCardStatus() {
        return cardStatus;
    }
}
