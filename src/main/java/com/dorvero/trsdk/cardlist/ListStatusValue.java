package com.dorvero.trsdk.cardlist;

/**
 * List status text handed to the app for each list status mode.
 */
enum ListStatusValue {
    /**
     * The text, not the ordinal, is handed on; for example, MODE_1 gives "1".
     */
    MODE_0("0"), MODE_1("1"), MODE_2("2");

    private final String value;

    ListStatusValue(String value) {
        this.value = value;
    }

    String getValue() {
        return value;
    }
}
