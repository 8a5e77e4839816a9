/*
 * Card cache backed by the trsdk_card_cache shared preferences. apply writes to disk
 * asynchronously, and saving an existing key overwrites its value.
 */
package com.dorvero.trsdk.cardrequest;

import android.content.Context;

import com.dorvero.trsdk.context.ApiInitializer;

public class PrefsCardCache implements CardCache {
    @Override
    public void save(String key, String value) {
        ApiInitializer.getContext().getSharedPreferences("trsdk_card_cache", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
