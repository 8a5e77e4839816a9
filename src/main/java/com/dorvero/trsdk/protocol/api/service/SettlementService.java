package com.dorvero.trsdk.protocol.api.service;

import android.graphics.Bitmap;

/**
 * Keeps card-art images as strings and reads them back as bitmaps.
 */
public interface SettlementService {
    /**
     * Reads back the image stored as text under the same key with storeString.
     */
    Bitmap loadBitmap(String key);

    void storeString(String key, String value);
}
