/*
 * Immutable option entry holding an id, a type and a hint exactly as given; nothing is checked, so
 * any of the three may be null.
 */
package com.dorvero.trsdk.service;

public class OptionItem {
    private final String optionId;
    private final String type;
    private final String hint;

    public OptionItem(String optionId, String type, String hint) {
        this.optionId = optionId;
        this.type = type;
        this.hint = hint;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getType() {
        return type;
    }

    public String getHint() {
        return hint;
    }
}
