/*
 * Saves a queued point response through the manager, then ends the queued refresh, passing false
 * and whether this callback serves the secondary request.
 */
package app.card.flow;

import app.api2.ApiCallback;
import app.api2.BaseApiResponse;

class QueuedLoadCallback implements ApiCallback {
    final VpassDataManager manager;
    final boolean secondary;

    QueuedLoadCallback(VpassDataManager manager, boolean secondary) {
        this.manager = manager;
        this.secondary = secondary;
    }

    @Override
    public void onResult(Object result) {
        BaseApiResponse response = (BaseApiResponse) result;
        manager.savePointInfo(response);
        manager.finishQueuedRefresh(false, secondary);
    }
}
