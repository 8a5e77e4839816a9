// Stands in for the FeliCa chip library: one card of the wallet (enable as default, delete).
package com.pelsaria.mfc.mfi;

import com.pelsaria.mfc.FelicaException;

public class Card {
    private final CardInfo mCardInfo;

    Card(CardInfo cardInfo) {
        mCardInfo = cardInfo;
    }

    public CardInfo getCardInfo() {
        return mCardInfo;
    }

    public void delete(String accountId, CardDeleteEventCallback callback) throws FelicaException {
        if (accountId == null) {
            throw new IllegalArgumentException();
        }
        int failure = MfiClient.Wallet.takeFailure();
        synchronized (MfiClient.Wallet.class) {
            if (failure == 0 && !MfiClient.Wallet.cards.remove(this)) {
                failure = 208;
            }
        }
        if (failure != 0) {
            callback.onError(failure, "card delete failed");
        } else {
            callback.onSuccess();
        }
    }

    public void enable(CardEnableEventCallback callback) throws FelicaException {
        int failure = MfiClient.Wallet.takeFailure();
        if (failure != 0) {
            callback.onError(failure, "card enable failed");
            return;
        }
        Card previous = null;
        synchronized (MfiClient.Wallet.class) {
            for (Card c : MfiClient.Wallet.cards) {
                if (c.mCardInfo.isEnabled() && c != this) {
                    previous = c;
                }
                c.mCardInfo.setEnabled(c == this);
            }
        }
        callback.onSuccess(this, previous);
    }
}
