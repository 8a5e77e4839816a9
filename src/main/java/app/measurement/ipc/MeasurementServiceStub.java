/*
 * Receives binder transactions for MeasurementService and turns each one into a call on the
 * abstract methods that a subclass supplies. For each transaction code, g reads arguments from
 * data in a fixed order, calls y0_2.f on data, invokes the matching method and writes the reply.
 * Void calls break out of the switch to a shared writeNoException. Calls that return a result
 * write the marker and then the result, and return early. Codes with no case return false and
 * write nothing.
 */
package app.measurement.ipc;

import android.os.Bundle;
import android.os.Parcel;

import cipher.StringDecoder;

import com.google.android.gms.internal.measurement.y0_2;
import com.google.android.gms.internal.measurement.z0_2;
import com.google.android.gms.measurement.internal.d0_2;
import com.google.android.gms.measurement.internal.d_2;
import com.google.android.gms.measurement.internal.jb;
import com.google.android.gms.measurement.internal.nb;

import java.util.List;

public abstract class MeasurementServiceStub extends z0_2 implements MeasurementService {
    public MeasurementServiceStub() {
        // baseName must be static because it runs in the super call, before this object exists.
        super(baseName());
    }

    // Decodes the string handed to the base class constructor.
    private static String baseName() {
        int seed = StringDecoder.seed();
        return StringDecoder.decode(seed * 3 % seed != 0 ? SeedSource.StringTable.decode(106, "") : "", 14);
    }

    @Override
    protected final boolean g(int code, Parcel data, Parcel reply, int flags) {
        List list;
        switch (code) {
            case 1: {
                d0_2 eventParcel = (d0_2) y0_2.a(data, d0_2.CREATOR);
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                // Every case calls f after reading its last argument and before invoking the
                // target method.
                y0_2.f(data);
                onEventLogWithApp(eventParcel, appMetadata);
                break;
            }
            case 2: {
                jb userAttributeParcel = (jb) y0_2.a(data, jb.CREATOR);
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                y0_2.f(data);
                setUserProperty(userAttributeParcel, appMetadata);
                break;
            }
            case 4: {
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                y0_2.f(data);
                resetAppData(appMetadata);
                break;
            }
            case 5: {
                d0_2 eventParcel = (d0_2) y0_2.a(data, d0_2.CREATOR);
                String first = data.readString();
                String second = data.readString();
                y0_2.f(data);
                onEventLog(eventParcel, first, second);
                break;
            }
            case 6: {
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                y0_2.f(data);
                onAppStart(appMetadata);
                break;
            }
            case 7: {
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                // Booleans are read through y0_2.h, not through a Parcel method.
                boolean flag = y0_2.h(data);
                y0_2.f(data);
                list = queryAllUserProperties(appMetadata, flag);
                reply.writeNoException();
                // writeTypedList writes each parcelable in the list; Parcel writes a null list as
                // a -1 length marker.
                reply.writeTypedList(list);
                return true;
            }
            case 9: {
                d0_2 eventParcel = (d0_2) y0_2.a(data, d0_2.CREATOR);
                String text = data.readString();
                y0_2.f(data);
                byte[] exportEventData = exportEventData(eventParcel, text);
                reply.writeNoException();
                // Parcel writes a null array as length -1, so a null result still produces a valid
                // reply.
                reply.writeByteArray(exportEventData);
                return true;
            }
            case 10: {
                // This is the only transaction that starts with a raw long, followed by three
                // strings.
                long value = data.readLong();
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                y0_2.f(data);
                onActivityEvent(value, first, second, third);
                break;
            }
            case 11: {
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                y0_2.f(data);
                String appInstanceId = getAppInstanceId(appMetadata);
                reply.writeNoException();
                reply.writeString(appInstanceId);
                return true;
            }
            case 12: {
                d_2 conditionalPropertyParcel = (d_2) y0_2.a(data, d_2.CREATOR);
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                y0_2.f(data);
                addConditionalProperty(conditionalPropertyParcel, appMetadata);
                break;
            }
            case 13: {
                // This is the only call that takes a d_2 without an nb parcel.
                d_2 conditionalPropertyParcel = (d_2) y0_2.a(data, d_2.CREATOR);
                y0_2.f(data);
                removeConditionalProperty(conditionalPropertyParcel);
                break;
            }
            case 14: {
                String first = data.readString();
                String second = data.readString();
                boolean flag = y0_2.h(data);
                // The strings and the flag come before the nb parcel here, while case 7 reads nb
                // first.
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                y0_2.f(data);
                list = queryUserProperties(first, second, flag, appMetadata);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 15: {
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                boolean flag = y0_2.h(data);
                y0_2.f(data);
                list = queryUserPropertiesForApp(first, second, third, flag);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 16: {
                String first = data.readString();
                String second = data.readString();
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                y0_2.f(data);
                list = queryUserPropertiesByName(first, second, appMetadata);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 17: {
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                y0_2.f(data);
                list = queryConditionalProperties(first, second, third);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 18: {
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                y0_2.f(data);
                onSessionStart(appMetadata);
                break;
            }
            case 19: {
                Bundle bundle = (Bundle) y0_2.a(data, Bundle.CREATOR);
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                y0_2.f(data);
                onBundleEvent(bundle, appMetadata);
                break;
            }
            case 20: {
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                y0_2.f(data);
                onAppOpen(appMetadata);
                break;
            }
            case 21: {
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                y0_2.f(data);
                BundleParcel sessionInfo = getSessionInfo(appMetadata);
                reply.writeNoException();
                // The BundleParcel result is written through y0_2.g rather than a typed Parcel
                // call.
                y0_2.g(reply, sessionInfo);
                return true;
            }
            case 24: {
                nb appMetadata = (nb) y0_2.a(data, nb.CREATOR);
                // Reads nb before the Bundle, the reverse of the order in case 19.
                Bundle bundle = (Bundle) y0_2.a(data, Bundle.CREATOR);
                y0_2.f(data);
                list = queryEventsWithParams(appMetadata, bundle);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            // Codes 3, 8, 22, 23 and anything above 24 end here.
            default:
                return false;
        }
        // Shared ending for the void calls, whose reply holds only the no-exception marker.
        reply.writeNoException();
        return true;
    }
}
