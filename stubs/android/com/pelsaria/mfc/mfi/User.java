// Stands in for the FeliCa chip library: the signed-in wallet user (lists and issues cards of MfiClient.Wallet).
package com.pelsaria.mfc.mfi;

import com.pelsaria.mfc.FelicaException;

public class User {

    public void getCardList(CardListEventCallback callback) throws FelicaException {
        int failure = MfiClient.Wallet.takeFailure();
        if (failure != 0) {
            callback.onError(failure, "card list failed");
            return;
        }
        Card[] cards;
        synchronized (MfiClient.Wallet.class) {
            cards = MfiClient.Wallet.cards.toArray(new Card[0]);
        }
        callback.onSuccess(cards);
    }

    public void issueCard(String cardId, CardIssueEventCallback callback) throws FelicaException {
        if (cardId == null) {
            throw new IllegalArgumentException();
        }
        int failure = MfiClient.Wallet.takeFailure();
        if (failure != 0) {
            callback.onError(failure, "card issue failed");
            return;
        }
        Card card;
        synchronized (MfiClient.Wallet.class) {
            card = new Card(new CardInfo("CID000000" + (MfiClient.Wallet.nextCid++), false));
            MfiClient.Wallet.cards.add(card);
        }
        callback.onSuccess(card);
    }
}
