package com.dorvero.trsdk.transport.request;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dorvero.trsdk.domain.cardlist.ParsedJsonObject;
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

    static ParsedJsonObject parse(JSONObject response) throws IOException, JSONException, IllegalArgumentException {

        var cardInfoList = readCardInfo(response);
        boolean status = ZeroOneTwoValidator.isZeroOneOrTwo(cardInfoList.getStatus());

        if (!status || !ZeroOneSwitchValidator.isZeroOrOneSwitch(cardInfoList.getSwitchFlag())) throw new IllegalArgumentException();

        ParsedJsonObject res = new ParsedJsonObject();
        res.setCardInfoList(toCardInfoEntries(cardInfoList));
        res.setStatus(cardInfoList.getStatus());
        res.setMessage(cardInfoList.getMessage());
        res.setSwitchEnabled(FlagConverter.isEnabled(cardInfoList.getSwitchFlag()));

        return res;
    }

    private static List<ParsedJsonObject.CardInfoEntry> toCardInfoEntries(CardInfoList cardInfoList) {
        List<ParsedJsonObject.CardInfoEntry> parsedCards = new ArrayList<>();
        for (var cardInfo : cardInfoList.getCardInformationList()) {
            var card = new ParsedJsonObject.CardInfoEntry();
            if (!ZeroOneFlagValidator.isZeroOrOne(cardInfo.getSwitchFlag()) ||
                    !ZeroOneBitValidator.isZeroOrOneBit(cardInfo.getBitFlag())) {
                throw new IllegalArgumentException();
            }
            card.setFlagOn(FlagConverter.isFlagOn(cardInfo.getSwitchFlag()));
            card.setLabel(cardInfo.getLabel());
            card.setCardType(cardInfo.getCardType());
            card.setCardNumber(cardInfo.getCardNumber());
            card.setDisabled(FlagConverter.isDisabled(cardInfo.getBitFlag()));
            card.setExpiry(cardInfo.getExpiry());
            card.setOrder(cardInfo.getOrder());
            parsedCards.add(card);
        }
        return parsedCards;
    }

    private static CardInfoList readCardInfo(JSONObject response) throws IOException, JSONException {
        ObjectMapper mapper = new ObjectMapper();
        int seed = StringTable.seed();
        return mapper.readValue(response.getJSONObject(StringTable.decode(377, seed * 4 % seed == 0 ? "" : StringCipher.decode("", 31))).toString(), CardInfoList.class);
    }
}
