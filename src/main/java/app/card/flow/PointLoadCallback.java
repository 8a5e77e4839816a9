/*
 * Handles one point response per id: it saves the response through the manager and decrements the
 * manager's pending count. When the count reaches zero or below, it ends the point refresh.
 */
package app.card.flow;

import app.api2.ApiCallback;
import app.api2.BaseApiResponse;

class PointLoadCallback implements ApiCallback {
    final VpassDataManager manager;
    final String id;

    PointLoadCallback(VpassDataManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public void onResult(Object result) {
        BaseApiResponse response = (BaseApiResponse) result;
        manager.savePaymentInfo(response, id);
        manager.pointPendingCount--;
        // For example, with a count of 2, the second response brings it to 0 and finishes the
        // refresh.
        if (manager.pointPendingCount <= 0) {
            manager.finishPointRefresh();
        }
    }
}
