/*
 * Mutable holder of one OptionListResponse, null until setOptions stores the reference it is
 * given.
 */
package com.dorvero.trsdk.protocol.config;

import com.dorvero.trsdk.service.OptionListResponse;

/**
 * IDV options the backend offers.
 */
public class ConfigData {
    private OptionListResponse options;

    public OptionListResponse getOptions() {
        return options;
    }

    public void setOptions(OptionListResponse value) {
        this.options = value;
    }
}
