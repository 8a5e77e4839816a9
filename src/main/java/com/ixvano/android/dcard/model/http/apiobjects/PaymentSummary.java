/*
 * Keeps three lists per payment period: usage details, graph amounts and graph labels. Each is
 * held in its own EnumMap keyed by PaymentPeriod. The getters never return null: they give the
 * stored list, or a fresh empty one when the period has none.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Usage details and graph values per payment period.
 */
public class PaymentSummary implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum PaymentPeriod {
        LAST_UPDATE
    }

    /**
     * The maps are final and created once, so an instance always has all three.
     */
    private final Map<PaymentPeriod, List> useDetails = new EnumMap<PaymentPeriod, List>(PaymentPeriod.class);
    private final Map<PaymentPeriod, List> graphAmounts = new EnumMap<PaymentPeriod, List>(PaymentPeriod.class);
    private final Map<PaymentPeriod, List> graphLabels = new EnumMap<PaymentPeriod, List>(PaymentPeriod.class);

    /**
     * A fresh ArrayList for a missing period means adding to it does not change the summary; a
     * stored list is returned as is, so changes to it do.
     */
    private static List of(Map<PaymentPeriod, List> map, PaymentPeriod period) {
        List list = map.get(period);
        return list == null ? new ArrayList() : list;
    }

    public List getUseDetails(PaymentPeriod period) {
        return of(useDetails, period);
    }

    public List getGraphAmounts(PaymentPeriod period) {
        return of(graphAmounts, period);
    }

    public List getGraphLabels(PaymentPeriod period) {
        return of(graphLabels, period);
    }
}
