package com.dorvero.trsdk.core.api.status;

/**
 * Card kind of a notification and the notification status sent to the backend.
 */
public enum CardInfo2 {
    /**
     * Constants are sent by name, so renaming one changes the text the backend receives.
     */
    PRIMARY, SECONDARY, SUCCESS, PROVISIONED
}
