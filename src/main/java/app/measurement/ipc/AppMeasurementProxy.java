/*
 * Declares the calls a measurement client can make. These cover logging events, reading and
 * setting user and conditional properties, reading ids such as the app instance and GMP app id,
 * setting default event parameters, registering listeners and resetting data collection. The
 * interface holds no state, so each implementation decides how to serve these calls.
 */
package app.measurement.ipc;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AppMeasurementProxy {
    List getConditionalUserProperties(String first, String second);

    String getAppInstanceId();

    String getGmpAppId();

    void setConditionalUserProperty(String first, String second, Bundle bundle);

    void setDefaultEventParameters(Bundle bundle);

    String getCurrentScreenName();

    void setUserIdProperty(String value);

    void logEventAndBundle(String first, String second, Bundle bundle, long value);

    void registerListener(EventListener eventListener);

    void unregisterListener(NetworkState networkState);

    void resetDataCollection(String value);

    Map getUserProperties(String first, String second, boolean flag);

    void logEvent(String first, String second, Bundle bundle);

    int getMaxUserProperties(String value);

    long generateEventId();

    String getTestFlag();
}
