/*
 * Request body holding a cid and a notificationStatus. Both are filled through setters and written
 * to JSON by Jackson under those same property names, and two instances are equal when both fields
 * match.
 */
package com.dorvero.trsdk.core.api.payload.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class NotificationRequest {

    @JsonProperty("cid")
    private String cid;

    @JsonProperty("notificationStatus")
    private String notificationStatus;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setNotificationStatus(String notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    /**
     * Compares both fields null-safely with Objects.equals, so two requests with null cids and
     * equal statuses are equal. Because the check uses instanceof, a subclass instance can also
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationRequest)) {
            return false;
        }
        NotificationRequest that = (NotificationRequest) o;
        return Objects.equals(cid, that.cid)
                && Objects.equals(notificationStatus, that.notificationStatus);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cid, notificationStatus);
    }
}
