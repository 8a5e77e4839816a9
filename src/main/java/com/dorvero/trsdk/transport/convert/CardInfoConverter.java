/*
 * Turns gateway JSON into card models. parseCardInfo binds one nested object of a response to
 * SeInfo2 with Jackson, and toIdentifiers flattens a list of CardIdentifier into their values.
 */
package com.dorvero.trsdk.transport.convert;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorvero.trsdk.transport.model.CardIdentifier;
import com.dorvero.trsdk.transport.model.SeInfo2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import stringcipher.StringCipher;
import stringtable.StringTable;

public final class CardInfoConverter {

    public static SeInfo2 parseCardInfo(JSONObject response) throws JSONException, IOException {
        ObjectMapper mapper = new ObjectMapper();
        int seed = StringTable.seed();
        // getJSONObject throws JSONException if the decoded key is absent or not an object. The
        // nested object is serialised again and bound by a default ObjectMapper, so a key that
        // SeInfo2 does not map fails with an IOException.
        return mapper.readValue(response.getJSONObject(StringTable.decode(106, seed * 5 % seed != 0 ? StringCipher.decode("", 104) : "")).toString(), SeInfo2.class);
    }

    /**
     * Keeps list order and duplicates. An empty list gives an empty list, and a null list throws
     * NullPointerException.
     */
    public static List<String> toIdentifiers(List<CardIdentifier> cardList){
        List<String> identifiers = new ArrayList<>();
        for(var card : cardList){
            identifiers.add(card.getValue());
        }
        return identifiers;
    }
}
