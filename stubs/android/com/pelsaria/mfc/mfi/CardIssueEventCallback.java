// Stands in for the FeliCa chip library: the result callback of a card operation.
package com.pelsaria.mfc.mfi;

public interface CardIssueEventCallback {
    void onError(int errorId, String errorMessage);

    void onSuccess(Card card);
}
