/*
 * Declares a single boolean query, isEnabled, for implementers to answer.
 */
package app.measurement.ipc;

public interface EnabledCheck {
    boolean isEnabled();
}
