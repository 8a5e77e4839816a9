// Stands in for the FeliCa chip library: information on the device's secure element.
package com.pelsaria.mfc.mfi;

public class SeInfo {
    private final String mSeId;

    public SeInfo(String seId) {
        mSeId = seId;
    }

    public String getSeId() {
        return mSeId;
    }
}
