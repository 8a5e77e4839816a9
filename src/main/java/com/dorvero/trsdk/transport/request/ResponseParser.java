/*
 * Converts a gateway reply into a BatchRequest. readCardInfo binds the nested object to
 * CardInfoList, parse checks its status and switch flag, and toCardInfoEntries turns each card
 * record into a BatchEntry. A failed check throws IllegalArgumentException, so no partly filled
 * BatchRequest is returned.
 */
package com.dorvero.trsdk.transport.request;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorvero.trsdk.facade.batch.BatchRequest;
import com.dorvero.trsdk.transport.convert.FlagConverter;
import com.dorvero.trsdk.transport.model.CardInfoList;
import com.dorvero.trsdk.validation.ZeroOneBitValidator;
import com.dorvero.trsdk.validation.ZeroOneFlagValidator;
import com.dorvero.trsdk.validation.ZeroOneSwitchValidator;
import com.dorvero.trsdk.validation.ZeroOneTwoValidator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import stringcipher.StringCipher;
import stringtable.StringTable;

final class ResponseParser {

    static BatchRequest parse(JSONObject response) throws IOException, JSONException, IllegalArgumentException {

        var cardInfoList = readCardInfo(response);
        boolean status = ZeroOneTwoValidator.isZeroOneOrTwo(cardInfoList.getStatus());

        // Both top-level checks must pass before any mapping. The status value is then copied
        // unchanged into the store id, and the message into the device id.
        if (!status || !ZeroOneSwitchValidator.isZeroOrOneSwitch(cardInfoList.getSwitchFlag())) throw new IllegalArgumentException();

        BatchRequest res = new BatchRequest();
        res.setEntries(toCardInfoEntries(cardInfoList));
        res.setStoreId(cardInfoList.getStatus());
        res.setDeviceId(cardInfoList.getMessage());
        // retry is true for switch flag "1" and false for "0". Any other value makes FlagConverter
        // throw IllegalArgumentException, even if the validator above accepted it.
        res.setRetry(FlagConverter.isEnabled(cardInfoList.getSwitchFlag()));

        return res;
    }

    private static List<BatchRequest.BatchEntry> toCardInfoEntries(CardInfoList cardInfoList) {
        List<BatchRequest.BatchEntry> parsedCards = new ArrayList<>();
        // A null card list raises NullPointerException here, and an empty one yields no entries.
        // The first invalid card aborts the whole parse.
        for (var cardInfo : cardInfoList.getCardInformationList()) {
            var card = new BatchRequest.BatchEntry();
            if (!ZeroOneFlagValidator.isZeroOrOne(cardInfo.getSwitchFlag()) ||
                    !ZeroOneBitValidator.isZeroOrOneBit(cardInfo.getBitFlag())) {
                throw new IllegalArgumentException();
            }
            // credit is true when the card's switch flag is "0", and voided is true when its bit
            // flag is "1". For example, flags "0" and "1" give credit true and voided true.
            card.setCredit(FlagConverter.isFlagOn(cardInfo.getSwitchFlag()));
            card.setAmount(cardInfo.getLabel());
            card.setCurrency(cardInfo.getCardType());
            card.setCardNumber(cardInfo.getCardNumber());
            card.setVoided(FlagConverter.isDisabled(cardInfo.getBitFlag()));
            card.setExpiry(cardInfo.getExpiry());
            card.setReference(cardInfo.getOrder());
            parsedCards.add(card);
        }
        return parsedCards;
    }

    private static CardInfoList readCardInfo(JSONObject response) throws IOException, JSONException {
        ObjectMapper mapper = new ObjectMapper();
        int seed = StringTable.seed();
        // Same binding as CardInfoConverter.parseCardInfo, but into CardInfoList. A missing or
        // non-object key throws JSONException and a binding failure throws IOException;
        // IssuerSdkRequest.handleSuccess catches both.
        return mapper.readValue(response.getJSONObject(StringTable.decode(377, seed * 4 % seed == 0 ? "" : StringCipher.decode("", 31))).toString(), CardInfoList.class);
    }
}
