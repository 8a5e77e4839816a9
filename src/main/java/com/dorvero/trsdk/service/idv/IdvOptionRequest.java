/*
 * Mutable bean read by IdvOptionDispatcher, which passes the terminal code first and the merchant
 * code second to loadConfig; both fields stay null until set.
 */
package com.dorvero.trsdk.service.idv;

public class IdvOptionRequest {
    private String merchantCode;
    private String terminalCode;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }
}
