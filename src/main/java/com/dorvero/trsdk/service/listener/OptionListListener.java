/*
 * IdvOptionDispatcher hands the options from loadConfig straight to onOptionsReceived, without a
 * null check.
 */
package com.dorvero.trsdk.service.listener;

import com.dorvero.trsdk.service.OptionListResponse;
import com.dorvero.trsdk.service.session.PaymentSession;

public interface OptionListListener extends PaymentSession {
    void onOptionsReceived(OptionListResponse optionListResponse);
}
