/*
 * Implements PaymentService as a thin adapter with no fields, so calls share no state and may come
 * in any order. Each method either converts its protocol-level arguments into provisioning or
 * transport models, calls one static service and copies chosen fields of the reply into a protocol
 * result, or forwards its arguments unchanged to a static sender. toRecord and toDeviceInfo build
 * the request models that startPayment and preparePayment send, and toEntries shapes the option
 * list that loadConfig returns.
 */
package com.dorvero.trsdk.impl.bridge;

import com.dorvero.trsdk.core.api.status.CardInfo2;
import com.dorvero.trsdk.provisioning.service.ProvisioningService;
import com.dorvero.trsdk.provisioning.IdvEntry;
import com.dorvero.trsdk.provisioning.IdvResponse;
import com.dorvero.trsdk.notification.NotificationService;
import com.dorvero.trsdk.payload.ProfileRequester;
import com.dorvero.trsdk.payload.TransactionSender;
import com.dorvero.trsdk.core.api.provisioning.ProvisioningClient;
import com.dorvero.trsdk.core.api.provisioning.model.ProvisioningResponse;
import com.dorvero.trsdk.provisioning.request.QueryService;
import com.dorvero.trsdk.provisioning.request.ReportService;
import com.dorvero.trsdk.provisioning.request.model.QueryResponse;
import com.dorvero.trsdk.registration.sender.RegistrationSender;
import com.dorvero.trsdk.provisioning.sender.ProvisioningSender;
import com.dorvero.trsdk.impl.bridge.status.StatusUpdater;
import com.dorvero.trsdk.core.api.tokenization.TokenizationClient;
import com.dorvero.trsdk.provisioning.model.DeviceInfo;
import com.dorvero.trsdk.provisioning.model.ProvisioningIdResult;
import com.dorvero.trsdk.transport.model.CardIdentifier;
import com.dorvero.trsdk.transport.model.SeInfo2;
import com.dorvero.trsdk.service.OptionItem;
import com.dorvero.trsdk.service.OptionListResponse;
import com.dorvero.trsdk.protocol.PaymentParams;
import com.dorvero.trsdk.protocol.ResultCallback;
import com.dorvero.trsdk.protocol.config.ConfigData;
import com.dorvero.trsdk.protocol.dispatch.PaymentOutcome;
import com.dorvero.trsdk.protocol.payment.PaymentResult;
import com.dorvero.trsdk.protocol.request.PaymentService;
import com.dorvero.trsdk.protocol.status.TransactionStatus;

import java.util.ArrayList;
import java.util.List;

public class SdkBridgeService implements PaymentService {
    /**
     * Copies the SE fields of PaymentParams one-to-one into a new SeInfo2 and wraps each card id
     * string in its own CardIdentifier; startPayment and preparePayment both send this record.
     */
    private SeInfo2 toRecord(final PaymentParams params) {
        final SeInfo2 record = new SeInfo2();
        record.setIdm(params.getIdm());
        record.setSdkContainer(params.getSdkContainer());
        record.setIcCode(params.getIcCode());
        record.setSeId(params.getSeId());
        record.setSepid(params.getSepid());
        record.setPlatformType(params.getPlatformType());
        record.setSeType(params.getSeType());
        record.setServiceProvider(params.getServiceProvider());

        // Card ids keep their input order and duplicates are kept, so ids ["A", "B"] give two
        // identifiers with ids A then B, and an empty id list gives an empty list.
        final List<CardIdentifier> items = new ArrayList<>();
        for (String cardId : params.getCardIds()) {
            final CardIdentifier item = new CardIdentifier();
            item.setId(cardId);
            items.add(item);
        }
        record.setCardInformationList(items);

        return record;
    }

    @Override
    public ConfigData loadConfig(String keyId, String keyValue) {
        // Only the IDV list of the provisioning reply is used; it becomes the options of the
        // returned ConfigData.
        IdvResponse response = ProvisioningService.provision(keyId, keyValue);
        ConfigData settings = new ConfigData();
        settings.setOptions(toEntries(response.getIdvList()));
        return settings;
    }

    @Override
    public TransactionStatus readStatus(String keyId, String keyValue) {
        // Calls ProvisioningClient rather than the ProvisioningService that loadConfig uses, and
        // keeps only the linkage data and card art from the reply.
        ProvisioningResponse response = ProvisioningClient.provision(keyId, keyValue);
        TransactionStatus statusResponse = new TransactionStatus();
        statusResponse.setLinkageData(response.getLinkageData());
        statusResponse.setCardArt(response.getCardArt());
        return statusResponse;
    }

    /**
     * Flattens the nested system and application objects of the callback into one DeviceInfo;
     * getSystem() and getApplication() are each read twice, so both must return non-null or a
     * NullPointerException is thrown.
     */
    private DeviceInfo toDeviceInfo(final ResultCallback resultCallback) {
        final DeviceInfo info = new DeviceInfo();
        info.setOs(resultCallback.getSystem().getOs());
        info.setOsVersion(resultCallback.getSystem().getOsVersion());
        info.setApplicationName(resultCallback.getApplication().getName());
        info.setApplicationVersion(resultCallback.getApplication().getVersion());
        info.setIdm(resultCallback.getIdm());
        info.setDeviceModel(resultCallback.getDeviceModel());
        info.setLanguage(resultCallback.getLanguage());
        info.setSourceIp(resultCallback.getSourceIp());
        info.setExtraInfo(resultCallback.getExtraInfo());
        return info;
    }

    @Override
    public void storeConfig(final String keyId, final String keyValue, final String keyBody) {
        // Pure pass-through with no return value; updateStatus below follows the same pattern with
        // StatusUpdater.
        ProvisioningSender.send(keyId, keyValue, keyBody);
    }

    @Override
    public void updateStatus(final String keyId, final String keyValue, final String keyBody) {
        StatusUpdater.update(keyId, keyValue, keyBody);
    }

    /**
     * Maps each IdvEntry to an OptionItem of its code, label and value, keeping the source order;
     * an empty source list gives an OptionListResponse with no items.
     */
    private OptionListResponse toEntries(final List<IdvEntry> sourceList) {
        final List<OptionItem> idvEntries = new ArrayList<>();
        for (IdvEntry entry : sourceList) {
            idvEntries.add(new OptionItem(entry.getCode(), entry.getLabel(), entry.getValue()));
        }
        return new OptionListResponse(idvEntries);
    }

    @Override
    public PaymentResult startPayment(final String sessionId,
                              final String terminalId,
                              final String amount,
                              final PaymentParams input,
                              final String language,
                              final String issuerId,
                              final String recipientId,
                              final String secureElement,
                              final ResultCallback resultCallback,
                              final String externalId) {
        // Both request models are built fresh on every call from input and resultCallback. Apart
        // from those two models every argument is a String, so this order must match
        // requestCardProvisioning's parameter list, because a swap would still compile.
        ProvisioningIdResult result = TokenizationClient.requestCardProvisioning(
                sessionId,
                terminalId,
                amount,
                toRecord(input),
                language,
                issuerId,
                recipientId,
                secureElement,
                toDeviceInfo(resultCallback),
                externalId);
        // Only the provisioning id and the additional authentication code of the reply reach the
        // caller.
        final PaymentResult response = new PaymentResult();
        response.setProvisioningId(result.getProvisioningId());
        response.setAdditionalAuthenticationCode(result.getAdditionalAuthenticationCode());
        return response;
    }

    @Override
    public PaymentOutcome preparePayment(final String authenticationUrl,
                             final String terminalId,
                             final String amount,
                             final PaymentParams info,
                             final String language,
                             final String recipientId,
                             final String secureElement,
                             final String heading) {
        // Sends the same SeInfo2 shape as startPayment but no device info, issuer id or external
        // id; the authentication URL and heading go through as given.
        final QueryResponse response = QueryService.query(
                authenticationUrl,
                terminalId,
                amount,
                toRecord(info),
                language,
                recipientId,
                secureElement,
                heading);
        // Copies status, message, details and token from the query reply; no other fields are
        // kept.
        final PaymentOutcome outcomeResponse = new PaymentOutcome();
        outcomeResponse.setStatus(response.getStatus());
        outcomeResponse.setMessage(response.getMessage());
        outcomeResponse.setDetails(response.getDetails());
        outcomeResponse.setToken(response.getToken());
        return outcomeResponse;
    }

    @Override
    public String computeSignature(final String locale,
                                 final String issuerId,
                                 final String timestamp,
                                 final String language,
                                 final String recipientId,
                                 final String secureElement) {
        // Returns the string from ProfileRequester.requestProfile as is, with the arguments in the
        // order they were received.
        return ProfileRequester.requestProfile(locale, issuerId, timestamp, language, recipientId, secureElement);
    }

    /**
     * This method and the ones after it each forward their arguments unchanged, in order, to one
     * static sender and return nothing.
     */
    @Override
    public void saveReceipt(final String location, final String terminal) {
        TransactionSender.send(location, terminal);
    }

    @Override
    public void sendReceipt(final String receiptId,
                            final String message,
                            final CardInfo2 info,
                            final String destAddress) {
        NotificationService.notify(receiptId, message, info, destAddress);
    }

    @Override
    public void logEvent(final String pan,
                         final String balanceId,
                         final String actionId) {
        ReportService.submit(pan, balanceId, actionId);
    }

    @Override
    public void removeRecord(final String recordId,
                           final String deviceId,
                           final String terminalId) {
        RegistrationSender.send(recordId, deviceId, terminalId);
    }
}
