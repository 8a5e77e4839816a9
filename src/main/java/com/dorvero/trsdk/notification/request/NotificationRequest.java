/*
 * Jackson request body for a notification, with fields serialized under "cid", "provisioningId"
 * and "notificationStatus". There are no getters, so the @JsonProperty annotations are what expose
 * the private fields to serialization.
 */
package com.dorvero.trsdk.notification.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dorvero.trsdk.core.api.status.CardInfo2;

public class NotificationRequest {

    @JsonProperty("cid")
    private String cid;
    @JsonProperty("provisioningId")
    private String provisioningId;
    @JsonProperty("notificationStatus")
    private CardInfo2 notificationStatus;

    public void setNotificationStatus(final CardInfo2 notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public void setCid(final String cid) {
        this.cid = cid;
    }

    public void setProvisioningId(final String provisioningId) {
        this.provisioningId = provisioningId;
    }
}
