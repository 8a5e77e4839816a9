/*
 * Mutable holder of the text to encode; the encoder throws unless it is non-null and made only of
 * digits.
 */
package com.dorvero.trsdk.service.barcode;

public class BarcodeRequest {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
