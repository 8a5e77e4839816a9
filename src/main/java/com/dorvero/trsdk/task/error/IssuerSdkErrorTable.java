package com.dorvero.trsdk.task.error;

/**
 * Maps an issuer SDK error code to the error reported to the app.
 */
final class IssuerSdkErrorTable {
    static ErrorDescriptor lookup(String code) {
        // Prefixes the code with "IS". For example, "12" gives code "IS12" and text "issuer sdk
        // error 12".
        return new ErrorTable("IS" + code, "issuer sdk error " + code);
    }
}
