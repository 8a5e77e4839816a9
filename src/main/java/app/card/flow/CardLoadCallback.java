/*
 * ApiCallback that stores one payment response on VpassDataManager, marking whether it is the
 * primary one, and then counts down the manager's pending card loads. finishCardRefresh runs once
 * that count reaches zero or goes below it.
 */
package app.card.flow;

import app.api2.ApiCallback;
import app.api2.BaseApiResponse;

class CardLoadCallback implements ApiCallback {
    final VpassDataManager manager;
    final boolean primary;

    CardLoadCallback(VpassDataManager manager, boolean primary) {
        this.manager = manager;
        this.primary = primary;
    }

    @Override
    public void onResult(Object result) {
        // A result of any other type throws ClassCastException here, before the counter is
        // touched.
        BaseApiResponse response = (BaseApiResponse) result;
        manager.storePaymentInfo(response, primary);
        // The counter is shared by every outstanding callback. With a count of 2, the first
        // response leaves 1 and does not finish; the second leaves 0 and finishes.
        manager.cardPendingCount--;
        // Using <= rather than == means a response that arrives after the count is already zero
        // still calls finishCardRefresh again.
        if (manager.cardPendingCount <= 0) {
            manager.finishCardRefresh();
        }
    }
}
