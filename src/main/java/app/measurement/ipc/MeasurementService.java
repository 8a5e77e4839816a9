/*
 * Declares the binder interface of the measurement service, which MeasurementServiceStub serves by
 * decoding each transaction into one of these calls. Most methods take an nb parcel next to their
 * other arguments. Others carry d0_2 event parcels, d_2 conditional property parcels, jb user
 * attribute parcels, or plain strings, flags and a long. Queries return lists, an id string, a
 * byte array or a BundleParcel.
 */
package app.measurement.ipc;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.d0_2;
import com.google.android.gms.measurement.internal.d_2;
import com.google.android.gms.measurement.internal.jb;
import com.google.android.gms.measurement.internal.nb;

import java.util.List;

public interface MeasurementService extends IInterface {
    void onAppOpen(nb appMetadata);

    void onBundleEvent(Bundle bundle, nb appMetadata);

    void onAppStart(nb appMetadata);

    List queryUserProperties(String first, String second, boolean flag, nb appMetadata);

    String getAppInstanceId(nb appMetadata);

    void onEventLog(d0_2 eventParcel, String first, String second);

    void onEventLogWithApp(d0_2 eventParcel, nb appMetadata);

    List queryEventsWithParams(nb appMetadata, Bundle bundle);

    List queryAllUserProperties(nb appMetadata, boolean flag);

    void onActivityEvent(long value, String first, String second, String third);

    byte[] exportEventData(d0_2 eventParcel, String text);

    void resetAppData(nb appMetadata);

    List queryConditionalProperties(String first, String second, String third);

    void addConditionalProperty(d_2 conditionalPropertyParcel, nb appMetadata);

    List queryUserPropertiesByName(String first, String second, nb appMetadata);

    void setUserProperty(jb userAttributeParcel, nb appMetadata);

    void onSessionStart(nb appMetadata);

    void removeConditionalProperty(d_2 conditionalPropertyParcel);

    BundleParcel getSessionInfo(nb appMetadata);

    List queryUserPropertiesForApp(String first, String second, String third, boolean flag);
}
