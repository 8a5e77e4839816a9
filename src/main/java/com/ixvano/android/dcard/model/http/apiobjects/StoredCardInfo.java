package com.ixvano.android.dcard.model.http.apiobjects;

/**
 * Payment summary as stored by the Vpass result cache.
 */
public class StoredCardInfo extends PaymentSummary {
    /**
     * Pinned so stored serialized copies stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = 1L;
}
