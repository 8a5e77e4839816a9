/*
 * Immutable holder built only through the static factory, which wraps the raw card list in a
 * CardListResponse, so callers reach the cards through getCardList().getCards().
 */
package com.dorvero.trsdk.service;

import java.util.List;

/**
 * A parsed card list: its status text, whether cards are switched on, and the cards.
 */
public class AuthorizationResponse {
    private final boolean cardStatusFlag;
    private final String status;
    private final CardListResponse cardList;

    private AuthorizationResponse(boolean cardStatusFlag, String status, CardListResponse cardList) {
        this.cardStatusFlag = cardStatusFlag;
        this.status = status;
        this.cardList = cardList;
    }

    /**
     * The list is passed on as is, and CardListResponse stores that same reference, so later
     * changes to the caller's list stay visible here.
     */
    public static AuthorizationResponse of(boolean cardStatusFlag, String status, List<CardEntry> cards) {
        return new AuthorizationResponse(cardStatusFlag, status, new CardListResponse(cards));
    }

    public boolean getCardStatusFlag() {
        return cardStatusFlag;
    }

    public String getStatus() {
        return status;
    }

    public CardListResponse getCardList() {
        return cardList;
    }
}
