/*
 * Bean with two string fields that both sender classes fill through setters and serialize with
 * Jackson to the keys idm and fcmRegistrationId.
 */
package com.dorvero.trsdk.provisioning.sender.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IdmRegistrationRequest {

    @JsonProperty("idm")
    private String idm;

    @JsonProperty("fcmRegistrationId")
    private String fcmRegistrationId;

    public void setIdm(String idm) {
        this.idm = idm;
    }

    public void setFcmRegistrationId(String fcmRegistrationId) {
        this.fcmRegistrationId = fcmRegistrationId;
    }
}
