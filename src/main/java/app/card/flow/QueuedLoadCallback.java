package app.card.flow;

import app.api2.ApiCallback;
import app.api2.ApiResponse2;

class QueuedLoadCallback implements ApiCallback {
    final VpassDataManager manager;
    final boolean secondary;

    QueuedLoadCallback(VpassDataManager manager, boolean secondary) {
        this.manager = manager;
        this.secondary = secondary;
    }

    @Override
    public void onResult(Object result) {
        ApiResponse2 response = (ApiResponse2) result;
        manager.savePointInfo(response);
        manager.finishQueuedRefresh(false, secondary);
    }
}
