/*
 * Write-only request body whose five string fields are filled through setters. Jackson serializes
 * them under the names given in their @JsonProperty annotations.
 */
package com.dorvero.trsdk.core.api.payload.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WalletPatternRequest {

    /**
     * There are no getters, so Jackson finds these private fields only through the annotations. A
     * plain ObjectMapper writes any unset field as null.
     */
    @JsonProperty("cid")
    private String cid;
    @JsonProperty("patternNumber")
    private String patternNumber;
    @JsonProperty("tspId")
    private String tspId;
    @JsonProperty("walletId")
    private String walletId;
    @JsonProperty("issuerCode")
    private String issuerCode;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPatternNumber(String patternNumber) {
        this.patternNumber = patternNumber;
    }

    public void setTspId(String tspId) {
        this.tspId = tspId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public void setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
    }
}
