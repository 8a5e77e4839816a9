package com.dorvero.trsdk.task.error;

/**
 * Maps a FeliCa chip exception type to the error reported to the app.
 */
final class FelicaErrorTable {
    static ErrorDescriptor lookup(int type) {
        // Builds a new descriptor on every call. For example, type 3 gives code "FE3".
        return new ErrorTable("FE" + type, "felica error " + type);
    }
}
