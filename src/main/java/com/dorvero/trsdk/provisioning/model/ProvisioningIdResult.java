/*
 * Carries a provisioning ID and an additional authentication code read from JSON. It has no
 * setters, so Jackson fills the private fields through their annotations, and the getters only
 * read them.
 */
package com.dorvero.trsdk.provisioning.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProvisioningIdResult {

        @JsonProperty("provisioningId")
        private String provisioningId;

        @JsonProperty("additionalAuthenticationCode")
        private String additionalAuthenticationCode;

        public String getProvisioningId() {
                return provisioningId;
        }

        public String getAdditionalAuthenticationCode() {
                return additionalAuthenticationCode;
        }
}
