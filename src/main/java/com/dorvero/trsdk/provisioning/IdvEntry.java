/*
 * Jackson maps JSON keys onto fields of other names: optionId fills code, type fills label and
 * hint fills value.
 */
package com.dorvero.trsdk.provisioning;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IdvEntry {
    @JsonProperty("optionId")
    private String code;
    @JsonProperty("type")
    private String label;
    @JsonProperty("hint")
    private String value;

    public String getCode() { return code; }
    public String getLabel() { return label; }
    public String getValue() { return value; }
}
