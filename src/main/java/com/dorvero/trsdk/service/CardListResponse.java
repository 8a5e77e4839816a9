/*
 * Thin wrapper that returns the very list it was given, with no copy and no null check.
 */
package com.dorvero.trsdk.service;

import java.util.List;

public class CardListResponse {
    private final List<CardEntry> cards;

    public CardListResponse(List<CardEntry> cards) {
        this.cards = cards;
    }

    public List<CardEntry> getCards() {
        return cards;
    }
}
