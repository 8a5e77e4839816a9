package jp.weldatec.android;

import com.pelsaria.mfc.mfi.Card;

import java.util.List;

interface CardSelector {
    /**
     * Select one card from card list.
     * @param cardList Card list
     * @return Selected Card object
     */
    Card selectCard(List<Card> cardList);
}
