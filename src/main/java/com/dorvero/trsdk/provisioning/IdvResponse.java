/*
 * Jackson binding for a reply whose "idvList" array is read into a list of IdvEntry.
 */
package com.dorvero.trsdk.provisioning;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class IdvResponse {

    @JsonProperty("idvList")
    private List<IdvEntry> idvList;

    public List<IdvEntry> getIdvList() {
        return idvList;
    }
}
