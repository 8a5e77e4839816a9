package com.dorvero.trsdk.core.api.provisioning.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The POJO to hold the response with linkageData and cardArt as Strings
 */
public class ProvisioningResponse {

    @JsonProperty("linkageData")
    private String linkageData;

    @JsonProperty("cardArt")
    private String cardArt;

    public String getLinkageData() {
        return linkageData;
    }

    public String getCardArt() {
        return cardArt;
    }
}
