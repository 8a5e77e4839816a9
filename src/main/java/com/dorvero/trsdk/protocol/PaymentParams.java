/*
 * Carries the nine secure-element values of a request in final fields set once by the constructor;
 * EnrollTokenSender builds one from a ResponseRecord for startPayment.
 */
package com.dorvero.trsdk.protocol;

import java.util.List;

/**
 * Secure-element data of the phone, sent with tokenization and query requests.
 */
public class PaymentParams {
    private final String idm;
    private final String sdkContainer;
    private final String icCode;
    private final String seId;
    private final String sepid;
    private final String platformType;
    private final String seType;
    private final String serviceProvider;
    /**
     * The final field fixes the list reference, not its contents: the caller's list is stored as
     * is, so later changes to it show through getCardIds.
     */
    private final List<String> cardIds;

    /**
     * Arguments are positional and all Strings but the last, so a swapped pair still compiles;
     * platformType comes before seType.
     */
    public PaymentParams(String idm, String sdkContainer, String icCode, String seId, String sepid, String platformType,
            String seType, String serviceProvider, List<String> cardIds) {
        this.idm = idm;
        this.sdkContainer = sdkContainer;
        this.icCode = icCode;
        this.seId = seId;
        this.sepid = sepid;
        this.platformType = platformType;
        this.seType = seType;
        this.serviceProvider = serviceProvider;
        this.cardIds = cardIds;
    }

    public String getIdm() { return idm; }
    public String getSdkContainer() { return sdkContainer; }
    public String getIcCode() { return icCode; }
    public String getSeId() { return seId; }
    public String getSepid() { return sepid; }
    public String getPlatformType() { return platformType; }
    public String getSeType() { return seType; }
    public String getServiceProvider() { return serviceProvider; }
    public List<String> getCardIds() { return cardIds; }
}
