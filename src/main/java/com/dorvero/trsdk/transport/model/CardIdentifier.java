/*
 * Jackson maps the JSON key "cid" onto id, and getValue returns that field.
 */
package com.dorvero.trsdk.transport.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CardIdentifier {
    @JsonProperty("cid")
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return id;
    }
}
