package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;

/**
 * Stored payment service answer kept by the payment cache.
 */
public class PaymentServiceInfo implements Serializable {
    /**
     * This class has no fields. The serialVersionUID must stay 1L, or stored copies no longer
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
}
