/*
 * Holds the card-information payload that CardInfoConverter binds from JSON: eight string fields
 * and a list of CardIdentifier, each tied to its JSON key by @JsonProperty. Instances are mutable
 * beans compared by value over all nine fields.
 */
package com.dorvero.trsdk.transport.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

public class SeInfo2  {


    /**
     * The annotation value, not the field name, is the JSON key Jackson reads, for example
     * "cardInformationList" for the list below.
     */
    @JsonProperty("idm")
    private String idm;

    @JsonProperty("sdkContainer")
    private String sdkContainer;

    @JsonProperty("icCode")
    private String icCode;

    @JsonProperty("seId")
    private String seId;

    @JsonProperty("sepid")
    private String sepid;

    @JsonProperty("platformType")
    private String platformType;

    @JsonProperty("seType")
    private String seType;

    @JsonProperty("serviceProvider")
    private String serviceProvider;

    /**
     * Stored and returned by reference. setCardInformationList keeps the caller's list and
     * getCardInformationList hands back that same object, so changes made through either one show
     * up in this instance.
     */
    @JsonProperty("cardInformationList")
    private List<CardIdentifier> cardInformationList;

    public String getIdm() {
        return idm;
    }

    public String getSdkContainer() {
        return sdkContainer;
    }

    public String getIcCode() {
        return icCode;
    }

    public String getSeId() {
        return seId;
    }

    public String getSepid() {
        return sepid;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getSeType() {
        return seType;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }


    public void setIdm(String idm) {
        this.idm = idm;
    }

    public void setSdkContainer(String sdkContainer) {
        this.sdkContainer = sdkContainer;
    }

    public void setIcCode(String icCode) {
        this.icCode = icCode;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }

    public void setSepid(String sepid) {
        this.sepid = sepid;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setSeType(String seType) {
        this.seType = seType;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public void setCardInformationList(List<CardIdentifier> cardInformationList) {
        this.cardInformationList = cardInformationList;
    }

    /**
     * The getClass check makes an instance unequal to any subclass instance. Two null fields count
     * as equal. Lists compare element by element through List.equals, so list equality depends on
     * CardIdentifier.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SeInfo2 seInfo = (SeInfo2) o;
        return Objects.equals(idm, seInfo.idm)
                && Objects.equals(sdkContainer, seInfo.sdkContainer)
                && Objects.equals(icCode, seInfo.icCode)
                && Objects.equals(seId, seInfo.seId)
                && Objects.equals(sepid, seInfo.sepid)
                && Objects.equals(platformType, seInfo.platformType)
                && Objects.equals(seType, seInfo.seType)
                && Objects.equals(serviceProvider, seInfo.serviceProvider)
                && Objects.equals(cardInformationList, seInfo.cardInformationList);
    }

    /**
     * Hashes the same nine fields as equals, so equal objects get equal hashes. Every field has a
     * setter, so changing one after the object is put in a HashSet or used as a HashMap key makes
     * it unfindable there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(idm, sdkContainer, icCode, seId, sepid, platformType, seType, serviceProvider,
                cardInformationList);
    }

    public List<CardIdentifier> getCardInformationList() {
        return cardInformationList;
    }
}
