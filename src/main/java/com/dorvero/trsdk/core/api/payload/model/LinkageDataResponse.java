/*
 * Carries the linkageData string that Jackson reads from a JSON response and exposes it through
 * one getter.
 */
package com.dorvero.trsdk.core.api.payload.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LinkageDataResponse {

    @JsonProperty("linkageData")
    private String linkageData;

    public String getLinkageData() {
        return linkageData;
    }
}
