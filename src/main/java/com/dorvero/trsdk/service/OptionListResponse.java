/*
 * Wrapper that hands back the exact option list it was built with, neither checked nor copied.
 */
package com.dorvero.trsdk.service;

import java.util.List;

public class OptionListResponse {
    private final List<OptionItem> options;

    public OptionListResponse(List<OptionItem> options) {
        this.options = options;
    }

    public List<OptionItem> getOptions() {
        return options;
    }
}
