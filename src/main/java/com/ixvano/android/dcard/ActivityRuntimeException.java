package com.ixvano.android.dcard;

/** Unchecked failure raised while an activity builds its screen. */
public class ActivityRuntimeException extends RuntimeException {

    /**
     * The message is passed to RuntimeException, and no cause is kept.
     */
    public ActivityRuntimeException(String message) {
        super(message);
    }
}
