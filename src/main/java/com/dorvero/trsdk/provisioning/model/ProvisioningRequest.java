/*
 * Builds the JSON body of a provisioning call, through setters only. Jackson writes each annotated
 * private field. The SeInfo2 and DeviceInfo values are written as nested objects. Any field never
 * set stays null and, with a default ObjectMapper, appears in the output as an explicit null.
 */
package com.dorvero.trsdk.provisioning.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dorvero.trsdk.transport.model.SeInfo2;

public class ProvisioningRequest {

        @JsonProperty("provisioningToken")
        private String provisioningToken;

        @JsonProperty("fcmRegistrationId")
        private String fcmRegistrationId;

        /**
         * Serialized as a nested object, using whatever Jackson mapping SeInfo2 itself declares.
         */
        @JsonProperty("seInfo")
        private SeInfo2 seInfo;

        @JsonProperty("patternNumber")
        private String patternNumber;

        @JsonProperty("tspId")
        private String tspId;

        @JsonProperty("walletId")
        private String walletId;

        @JsonProperty("issuerCode")
        private String issuerCode;

        @JsonProperty("deviceInfo")
        private DeviceInfo deviceInfo;

        @JsonProperty("tenantAdditionalInfo")
        private String tenantAdditionalInfo;

        public void setSeInfo(SeInfo2 seInfo) {
                this.seInfo = seInfo;
        }


        public void setDeviceInfo(DeviceInfo deviceInfo) {
                this.deviceInfo = deviceInfo;
        }

        public void setProvisioningToken(String provisioningToken) {
                this.provisioningToken = provisioningToken;
        }

        public void setFcmRegistrationId(String fcmRegistrationId) {
                this.fcmRegistrationId = fcmRegistrationId;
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

        public void setTenantAdditionalInfo(String tenantAdditionalInfo) {
                this.tenantAdditionalInfo = tenantAdditionalInfo;
        }
}
