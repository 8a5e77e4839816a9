/*
 * Jackson request body with one field, serialized under the "provisioningId" key; only a setter
 * exists.
 */
package com.dorvero.trsdk.provisioning;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProvisioningRequest {

    @JsonProperty("provisioningId")
    private String provisioningId;

    public void setProvisioningId(String provisioningId) {
        this.provisioningId = provisioningId;
    }

}
