/*
 * Builds the ResponseRecord for JsonRequestTask from a JSON reply and the request's values.
 * CardInfoConverter parses the reply once into SeInfo2. Its secure-element fields and card list
 * fill the record, and every other field is copied unchanged from the arguments. Parse failures
 * propagate as IOException or JSONException, and no record is returned.
 */
package com.dorvero.trsdk.task.json;

import com.dorvero.trsdk.data.enroll.ResponseRecord;
import com.dorvero.trsdk.transport.convert.CardInfoConverter;
import com.dorvero.trsdk.transport.model.SeInfo2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseBuilder {

    /**
     * Most parameters are Strings and all are positional, with the JSON object fourth, between
     * terminalId and signature. A swapped pair of strings would still compile, so callers must
     * match this order exactly.
     */
    static ResponseRecord buildResponse(final String accessToken,
                                        final String merchantId,
                                        final String terminalId,
                                        final JSONObject json,
                                        final String signature,
                                        final String orderId,
                                        final String sessionKey,
                                        final String deviceId,
                                        final String cardToken,
                                        final String requestId) throws IOException, JSONException {

        final SeInfo2 seInfo2 = CardInfoConverter.parseCardInfo(json);
        final ResponseRecord responseRecord = new ResponseRecord();
        responseRecord.setAccessToken(accessToken);
        responseRecord.setMerchantId(merchantId);
        responseRecord.setTerminalId(terminalId);
        responseRecord.setIdm(seInfo2.getIdm());
        responseRecord.setSdkContainer(seInfo2.getSdkContainer());
        responseRecord.setIcCode(seInfo2.getIcCode());
        responseRecord.setSeId(seInfo2.getSeId());
        responseRecord.setSepid(seInfo2.getSepid());
        responseRecord.setServiceProvider(seInfo2.getServiceProvider());
        responseRecord.setSeType(seInfo2.getSeType());
        responseRecord.setPlatformType(seInfo2.getPlatformType());
        // The card list is converted through CardInfoConverter.toIdentifiers rather than copied,
        // so the record holds that converter's output form.
        responseRecord.setCardInformationList(CardInfoConverter.toIdentifiers(seInfo2.getCardInformationList()));
        responseRecord.setSignature(signature);
        responseRecord.setOrderId(orderId);
        responseRecord.setSessionKey(sessionKey);
        responseRecord.setDeviceId(deviceId);
        responseRecord.setCardToken(cardToken);
        responseRecord.setRequestId(requestId);
        return responseRecord;
    }
}
