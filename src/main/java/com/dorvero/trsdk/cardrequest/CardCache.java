package com.dorvero.trsdk.cardrequest;

/**
 * Keeps values the backend returns (the query token) under a key.
 */
public interface CardCache {
    /**
     * PrefsCardCache overwrites any value already saved under the same key.
     */
    void save(String key, String value);
}
