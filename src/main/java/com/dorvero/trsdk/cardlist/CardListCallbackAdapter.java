/*
 * Adapts the card-list service's results for the caller's IGetCardListCallback. On either outcome
 * it first clears ApiGuard and ApiInitializer, then hands the converted result to the caller, then
 * records diagnostics under Environment.GET_CARD_LIST. On success, each CardEntry is copied into a
 * CardInfo for the caller, and the diagnostics get the same cards again as a list of key/value
 * maps. The diagnostics always go out in the same order: one RequestSender.logDetails call with
 * four parts, then logFinished.
 */
package com.dorvero.trsdk.cardlist;

import com.dorvero.trsdk.CardInfo;
import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IGetCardListCallback;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.service.AuthorizationResponse;
import com.dorvero.trsdk.service.CardEntry;
import com.dorvero.trsdk.service.CardListResponse;
import com.dorvero.trsdk.service.listener.CardListListener;
import com.dorvero.trsdk.service.listener.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

public class CardListCallbackAdapter implements CardListListener {

    /**
     * The caller's callback, set once by the constructor; both outcomes go to it, so it must be
     * non-null before any listener method runs.
     */
    private IGetCardListCallback callback;

    /**
     * Turns the entry's boolean into the String that CardInfo.setNega takes; mainCardFlag and
     * cardStatusFlag below do the same for their own flags.
     */
    private String negaFlag(boolean isNega) {
        return isNega ? "" : "";
    }

    /**
     * Builds one CardInfo per CardEntry, in the order getCards returns them; an empty card list
     * gives an empty result list.
     */
    private List<CardInfo> toCardInfoList(CardListResponse cardListResponse) {
        List<CardInfo> cardInfoList = new ArrayList<>();
        List<CardEntry> cardListResponse1 = cardListResponse.getCards();
        for (CardEntry entry : cardListResponse1) {
            CardInfo cardInfo = new CardInfo();
            cardInfo.setCid(entry.getCid());
            cardInfo.setRemoteStatus(entry.getRemoteStatus());
            cardInfo.setNega(negaFlag(entry.isNega()));
            cardInfo.setMainCardStatus(mainCardFlag(entry.isMainCard()));
            cardInfo.setExpireDate(entry.getExpireDate());
            cardInfo.setDpan(entry.getDpan());
            // The card status is passed on by its string form: it is looked up in CardStatusValue
            // by that text, and the value of the matching constant is stored.
            CardStatusValue cardStatusValue = CardStatusValue.valueOf(entry.getCardStatus().toString());
            cardInfo.setCardStatus(cardStatusValue.getValue());
            cardInfoList.add(cardInfo);
        }
        return cardInfoList;
    }

    /**
     * Turns each CardInfo into its own HashMap of field values for logging, keeping the order of
     * the input list.
     */
    private List<Map<String,String>> toMapList(List<CardInfo> cardInfoList) {
        List<Map<String,String>> list = new ArrayList<>();
        for (CardInfo info : cardInfoList) {
            Map<String,String> map = new HashMap<>();
            // Map keys are decoded at runtime
            int seed0 = StringTable.seed();
            map.put(StringTable.decode(3, seed0 * 3 % seed0 != 0 ? StringDecoder.decode("", 52) : ""), info.getCid());
            int seed1 = StringTable.seed();
            map.put(StringTable.decode(1305, seed1 * 2 % seed1 != 0 ? StringTable.decode(116, "") : ""), info.getDpan());
            int seed2 = StringTable.seed();
            map.put(StringTable.decode(3355, seed2 * 2 % seed2 != 0 ? StringTable.decode(29, "") : ""), info.getRemoteStatus());
            int seed3 = StringTable.seed();
            map.put(StringTable.decode(118, seed3 * 4 % seed3 != 0 ? StringTable.decode(83, "") : ""), info.getNega());
            int seed4 = StringTable.seed();
            map.put(StringTable.decode(5, seed4 * 3 % seed4 != 0 ? StringTable.decode(107, "") : ""), info.getMainCardStatus());
            int seed5 = StringTable.seed();
            map.put(StringTable.decode(116, seed5 * 2 % seed5 != 0 ? StringTable.decode(124, "") : ""), info.getExpireDate());
            int seed6 = StringTable.seed();
            map.put(StringTable.decode(3355, seed6 * 4 % seed6 == 0 ? "" : StringTable.decode(76, "")), info.getCardStatus());
            list.add(map);
        }
        return list;
    }

    @Override
    public void onError(ErrorData errorData) {
        // The guard and initializer are cleared before the caller's callback runs, so anything the
        // callback does comes after that reset; logging runs only after the callback returns.
        ApiGuard.release();
        ApiInitializer.reset();
        callback.onError(errorData);
        // Record the error details for diagnostics
        Environment environment = Environment.GET_CARD_LIST;
        // Four slots, one per ErrorData field: processing status, error type, error code and error
        // detail.
        RequestPart[] parts = new RequestPart[4];
        int seed0 = StringDecoder.seed();
        parts[0] = RequestPart.of(StringDecoder.decode(seed0 * 3 % seed0 == 0 ? ""
                : StringDecoder.decode("", 113), 765), errorData.getProcessingStatus());
        int seed1 = StringDecoder.seed();
        parts[1] = RequestPart.of(StringDecoder.decode(seed1 * 5 % seed1 != 0
                ? StringTable.decode(8, "") : "", 79), errorData.getErrorType());
        int seed2 = StringDecoder.seed();
        parts[2] = RequestPart.of(StringDecoder.decode(seed2 * 4 % seed2 == 0 ? ""
                : StringDecoder.decode("", 81), -117), errorData.getErrorCode());
        int seed3 = StringDecoder.seed();
        parts[3] = RequestPart.of(StringDecoder.decode(seed3 * 3 % seed3 == 0 ? ""
                : StringDecoder.decode("", 39), 105), errorData.getErrorDetail());
        // Details are logged first, then logFinished closes the record for this environment.
        RequestSender.logDetails(environment, parts);
        RequestSender.logFinished(environment);
    }

    @Override
    public void onSuccess(AuthorizationResponse authorizationResponse, DialogHelper dialogHelper) {
        ApiGuard.release();
        ApiInitializer.reset();
        String status = authorizationResponse.getStatus();
        // The dialog helper's string form selects a ListStatusValue constant, and that constant's
        // value becomes the list status.
        String listStatus = ListStatusValue.valueOf(dialogHelper.toString()).getValue();
        String cardStatus = cardStatusFlag(authorizationResponse.getCardStatusFlag());
        // The CardInfo list built here goes to the caller, and it is also the source for the map
        // list logged in parts[3].
        List<CardInfo> cardInfoList = toCardInfoList(authorizationResponse.getCardList());
        callback.onSuccess(status, listStatus, cardStatus, cardInfoList);
        // Record the result for diagnostics
        Environment environment = Environment.GET_CARD_LIST;
        RequestPart[] parts = new RequestPart[4];
        int seed0 = StringTable.seed();
        parts[0] = RequestPart.of(StringTable.decode(495,
                seed0 * 5 % seed0 == 0 ? "" : StringDecoder.decode("", 23)), status);
        int seed1 = StringTable.seed();
        parts[1] = RequestPart.of(StringTable.decode(975,
                seed1 * 2 % seed1 != 0 ? StringDecoder.decode("", 124) : ""), listStatus);
        int seed2 = StringTable.seed();
        parts[2] = RequestPart.of(StringTable.decode(6,
                seed2 * 3 % seed2 == 0 ? "" : StringDecoder.decode("", 111)), cardStatus);
        int seed3 = StringTable.seed();
        // Unlike the other three parts, this one carries a list of maps, one per card, rather than
        // a single string.
        parts[3] = RequestPart.of(StringTable.decode(-118,
                seed3 * 3 % seed3 == 0 ? "" : StringDecoder.decode("", 91)), toMapList(cardInfoList));
        RequestSender.logDetails(environment, parts);
        RequestSender.logFinished(environment);
    }

    /**
     * Wraps the caller's callback; the request classes create one adapter per request.
     */
    public CardListCallbackAdapter(IGetCardListCallback callback) {
        this.callback = callback;
    }

    private String mainCardFlag(boolean isMainCard) {
        return isMainCard ? "" : "";
    }

    private String cardStatusFlag(boolean status) {
        return status ? "" : "";
    }
}
