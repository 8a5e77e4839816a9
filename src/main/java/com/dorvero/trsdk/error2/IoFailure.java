/*
 * Unchecked failure that carries a string code set at construction and returned by getCode.
 */
package com.dorvero.trsdk.error2;

public class IoFailure extends TaskException {

    private String code;

    public IoFailure(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
