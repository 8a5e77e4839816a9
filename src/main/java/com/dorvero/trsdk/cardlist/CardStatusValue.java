package com.dorvero.trsdk.cardlist;

/**
 * Card status text handed to the app for each card status mode.
 */
enum CardStatusValue {
    /**
     * The value is the mode's digit as text; for example, MODE_2 gives "2".
     */
    MODE_0("0"), MODE_1("1"), MODE_2("2");

    private final String value;

    CardStatusValue(String value) {
        this.value = value;
    }

    String getValue() {
        return value;
    }
}
