/*
 * Jackson-bound answer whose four string fields match their JSON keys; with no setters, Jackson
 * fills the annotated private fields directly.
 */
package com.dorvero.trsdk.provisioning.request.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryResponse {
    @JsonProperty("status")
    private String status;
    @JsonProperty("message")
    private String message;
    @JsonProperty("details")
    private String details;
    @JsonProperty("token")
    private String token;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public String getDetails() { return details; }
    public String getToken() { return token; }
}
