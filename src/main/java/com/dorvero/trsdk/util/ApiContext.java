package com.dorvero.trsdk.util;

/**
 * Immutable channel and name pair used only for its text form in the trace.
 */
public final class ApiContext {
    public enum ChannelType {DEFAULT, ISSUER, API, OUTBOUND, HTTP, REMOTE}

    private final ChannelType channel;
    private final String name;

    private ApiContext(ChannelType channel, String name) {
        this.channel = channel;
        this.name = name;
    }

    /**
     * No argument is checked, so null values are kept and later print as "null".
     */
    public static ApiContext of(ChannelType channel, String name) {
        return new ApiContext(channel, name);
    }

    @Override
    public String toString() {
        // For example, of(API, "list") prints "[API/list]".
        return "[" + this.channel + "/" + this.name + "]";
    }
}
