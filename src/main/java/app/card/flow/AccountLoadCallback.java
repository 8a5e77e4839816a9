/*
 * ApiCallback that passes the response to VpassDataManager.savePointInfoFallback and then ends the
 * queued refresh, passing along the combined flag given at construction.
 */
package app.card.flow;

import app.api2.ApiCallback;
import app.api2.BaseApiResponse;

class AccountLoadCallback implements ApiCallback {
    final VpassDataManager manager;
    final boolean combined;

    AccountLoadCallback(VpassDataManager manager, boolean combined) {
        this.manager = manager;
        this.combined = combined;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a BaseApiResponse, or this cast throws ClassCastException.
        BaseApiResponse response = (BaseApiResponse) result;
        manager.savePointInfoFallback(response);
        // The first argument is the literal true, whatever the response contains.
        manager.finishQueuedRefresh(true, combined);
    }
}
