/*
 * Describes the device and application sending a request, as a JSON object Jackson writes from the
 * annotated private fields. There are setters but no getters, so code reads the values only
 * through serialization. equals and hashCode both use all nine fields.
 */
package com.dorvero.trsdk.provisioning.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class DeviceInfo {


        @JsonProperty("os")
        private String os;

        @JsonProperty("osVersion")
        private String osVersion;

        @JsonProperty("applicationName")
        private String applicationName;

        @JsonProperty("applicationVersion")
        private String applicationVersion;

        @JsonProperty("idm")
        private String idm;

        @JsonProperty("deviceModel")
        private String deviceModel;

        @JsonProperty("language")
        private String language;

        @JsonProperty("sourceIp")
        private String sourceIp;

        @JsonProperty("")
        private String extraInfo;

        public void setOs(String os) {
                this.os = os;
        }

        public void setOsVersion(String osVersion) {
                this.osVersion = osVersion;
        }

        public void setApplicationName(String applicationName) {
                this.applicationName = applicationName;
        }

        public void setApplicationVersion(String applicationVersion) {
                this.applicationVersion = applicationVersion;
        }

        public void setIdm(String idm) {
                this.idm = idm;
        }

        /**
         * Compares all nine fields with Objects.equals, so two null values count as equal. The
         * getClass check means an instance of a subclass never equals a plain DeviceInfo, even
         * with identical fields.
         */
        @Override
        public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                DeviceInfo that = (DeviceInfo) o;
                return Objects.equals(os, that.os) &&
                        Objects.equals(osVersion, that.osVersion) &&
                        Objects.equals(applicationName, that.applicationName) &&
                        Objects.equals(applicationVersion, that.applicationVersion) &&
                        Objects.equals(idm, that.idm) &&
                        Objects.equals(deviceModel, that.deviceModel) &&
                        Objects.equals(language, that.language) &&
                        Objects.equals(sourceIp, that.sourceIp) &&
                        Objects.equals(extraInfo, that.extraInfo);
        }

        public void setDeviceModel(String deviceModel) {
                this.deviceModel = deviceModel;
        }

        public void setLanguage(String language) {
                this.language = language;
        }

        public void setSourceIp(String sourceIp) {
                this.sourceIp = sourceIp;
        }

        /**
         * Hashes the same nine fields that equals compares, which keeps equal objects on equal
         * hashes. Calling a setter after the object is placed in a hash-based collection changes
         * its hash, so the collection can no longer find it.
         */
        @Override
        public int hashCode() {
                return Objects.hash(os, osVersion, applicationName, applicationVersion, idm, deviceModel, language, sourceIp, extraInfo);
        }

        public void setExtraInfo(String extraInfo) {
                this.extraInfo = extraInfo;
        }
}
