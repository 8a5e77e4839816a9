package app.card.flow;

import app.api2.ApiCallback;
import app.api2.ApiResponse2;

class CardLoadCallback implements ApiCallback {
    final VpassDataManager manager;
    final boolean primary;

    CardLoadCallback(VpassDataManager manager, boolean primary) {
        this.manager = manager;
        this.primary = primary;
    }

    @Override
    public void onResult(Object result) {
        ApiResponse2 response = (ApiResponse2) result;
        manager.storePaymentInfo(response, primary);
        manager.cardPendingCount--;
        if (manager.cardPendingCount <= 0) {
            manager.finishCardRefresh();
        }
    }
}
