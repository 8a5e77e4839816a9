/*
 * Turns a server response into two lists: cards as CardResponse objects and notices as
 * ServiceEntry objects. toObject first lets DCServerBaseObject read the common part, including
 * responseErrorCode. It builds the lists only when AmountFormatter.isSuccess accepts that code.
 * Each list is filled from a JSON array whose key comes from StringCodec.decode, and entries that
 * are not objects or fail to parse are dropped. The getters return raw ArrayLists that may be
 * null, so callers must check for null.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import stringcodec.StringCodec;
import textfiller.StringDecoder;
import app.util.AmountFormatter;

public class CardLists extends DCServerBaseObject {
    private  ArrayList cardItems ;


    /**
     * The list is set to null first, so a missing key or a non-array value leaves it null rather
     * than stale. An empty array gives an empty list. For example, in a 4-element array where
     * element 1 is a number and element 3 throws IllegalArgumentException, the list ends up with 2
     * cards.
     */
    private void parseCardItems(JSONObject json)  {

        cardItems = null;

        int seed = StringCodec.seed();
        if (json.has(StringCodec.decode(6, seed * 2 % seed != 0 ? StringDecoder.decode("", 99) : ""))) {
            seed = StringCodec.seed();
            JSONArray cardJsonArray = json.optJSONArray(StringCodec.decode(693,
                    seed * 5 % seed == 0 ? "" : StringCodec.decode(51, "")));
            if (cardJsonArray != null) {

                cardItems = new ArrayList();
                for (int i = 0; i < cardJsonArray.length(); i++) {

                    JSONObject cardObject = cardJsonArray.optJSONObject(i);
                    if (cardObject != null) {
                        try {
                            CardResponse cardResponse = new CardResponse();
                            cardResponse.parseFields(cardObject);
                            cardItems.add(cardResponse);
                        } catch (IllegalArgumentException cause) {
                            // entries that fail to parse are skipped
                        }
                    }
                }
            }
        }
    }


    /**
     * Works like parseCardItems: reset to null, skip non-object elements, and drop any
     * ServiceEntry whose parseFields throws IllegalArgumentException.
     */
    private void parseNoticeItems(JSONObject json) {

        noticeItems = null;

        int seed = StringCodec.seed();
        if (json.has(StringCodec.decode(765, seed * 5 % seed != 0 ? StringCodec.decode(50, "") : ""))) {
            seed = StringCodec.seed();
            JSONArray noticeJsonArray = json.optJSONArray(StringCodec.decode(2915,
                    seed * 3 % seed != 0 ? StringDecoder.decode("", 77) : ""));
            if (noticeJsonArray != null) {

                noticeItems = new ArrayList();
                for (int i = 0; i < noticeJsonArray.length(); i++) {

                    JSONObject noticeObject = noticeJsonArray.optJSONObject(i);
                    if (noticeObject != null) {
                        try {
                            ServiceEntry serviceVerify = new ServiceEntry();
                            serviceVerify.parseFields(noticeObject);

                            noticeItems.add(serviceVerify);
                        } catch (IllegalArgumentException cause) {
                            // entries that fail to parse are skipped
                        }
                    }
                }
            }
        }
    }

    private ArrayList noticeItems;

    public ArrayList getNoticeItems() {
        return noticeItems;
    }

    public ArrayList getCardItems() {
        return cardItems;
    }

    @Override
    protected JSONObject toJson() {
        // This object only reads responses, so it produces no JSON.
        return null;
    }


    @Override
    public void toObject(JSONObject json) {
        super.toObject(json);

        // On a non-success code the method returns before the lists are touched. A fresh object
        // keeps null lists, while a reused one keeps the lists from its previous parse.
        if (!AmountFormatter.isSuccess(responseErrorCode)) {
            return;
        }

        parseCardItems(json);
        parseNoticeItems(json);
    }
}
