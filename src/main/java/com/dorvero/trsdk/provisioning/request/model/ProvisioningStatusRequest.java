/*
 * Carries the three string fields of a provisioning status request. Setters fill the fields, and
 * Jackson reads the private fields through their @JsonProperty names because the class has no
 * getters.
 */
package com.dorvero.trsdk.provisioning.request.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProvisioningStatusRequest {

    @JsonProperty("provisioningId")
    private String provisioningId;

    @JsonProperty("cid")
    private String cid;

    @JsonProperty("notificationStatus")
    private String notificationStatus;

    public void setProvisioningId(String provisioningId) {
        this.provisioningId = provisioningId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setNotificationStatus(String notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

}
