package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;
import java.util.Date;

/** Payment inquiry state: the time of its last update (null: to be fetched again). */
public class PaymentInquiryUpdate implements Serializable {

    private Date mUpdateTime;

    public void setUpdateTime(Date aUpdateTime) {
        // Stores a copy, so later changes to the caller's Date leave the stored time alone.
        // Passing null clears it.
        mUpdateTime = aUpdateTime == null ? null : new Date(aUpdateTime.getTime());
    }
}
