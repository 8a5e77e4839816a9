/*
 * Builds the TransactionRecord that JsonServiceRequest settles by merging the transaction values
 * that request kept with the card data parsed from its JSON reply.
 */
package com.dorvero.trsdk.task.text;

import com.dorvero.trsdk.facade.auth.TransactionRecord;
import com.dorvero.trsdk.transport.convert.CardInfoConverter;
import com.dorvero.trsdk.transport.model.SeInfo2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultBuilder {
    static TransactionRecord buildResult(final String primaryValue,
                                         final String sessionToken,
                                         final String transactionRef,
                                         final JSONObject responseBody,
                                         final String secondaryValue,
                                         final String amountText,
                                         final String currencyCode,
                                         final String callbackUrl)
            throws IOException, JSONException {
        // The JSON is parsed first, so an IOException or JSONException leaves the method before
        // any record exists.
        final SeInfo2 cardInfo = CardInfoConverter.parseCardInfo(responseBody);

        // 応答結果からReceiptオブジェクトを生成
        final TransactionRecord receipt = new TransactionRecord();

        // 引数を指定
        receipt.setPrimaryValue(primaryValue);
        // Session and transaction values come from the arguments, while the idm, SE fields and
        // card list come from the parsed SeInfo2.
        receipt.setSessionToken(sessionToken);
        receipt.setTransactionRef(transactionRef);
        receipt.setIdm(cardInfo.getIdm());
        receipt.setSdkContainer(cardInfo.getSdkContainer());
        receipt.setIcCode(cardInfo.getIcCode());
        receipt.setSeId(cardInfo.getSeId());
        receipt.setSepid(cardInfo.getSepid());
        receipt.setServiceProvider(cardInfo.getServiceProvider());
        receipt.setSeType(cardInfo.getSeType());
        receipt.setPlatformType(cardInfo.getPlatformType());
        // The card list is converted again through CardInfoConverter.toIdentifiers instead of
        // being copied as is.
        receipt.setCardInformationList(CardInfoConverter.toIdentifiers(cardInfo.getCardInformationList()));
        receipt.setSecondaryValue(secondaryValue);
        receipt.setAmountText(amountText);
        receipt.setCurrencyCode(currencyCode);
        receipt.setCallbackUrl(callbackUrl);

        return receipt;
    }
}
