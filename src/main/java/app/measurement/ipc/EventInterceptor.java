/*
 * Callback contract for intercepting an event given its origin, name, parameter bundle and
 * timestamp.
 */
package app.measurement.ipc;

import android.os.Bundle;

public interface EventInterceptor {
    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
