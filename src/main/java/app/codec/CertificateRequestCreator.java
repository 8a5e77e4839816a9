/*
 * Reads a CertificateRequest back from a safe parcel: it walks field headers up to the end offset,
 * maps ids 1 to 5 to the package name, two flags, the Context binder and the debug flag, skips
 * unknown ids, then hands the values to the constructor.
 */
package app.codec;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class CertificateRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readObjectHeader(parcel);
        // Missing fields keep these defaults; for example, a parcel without id 5 yields
        // includeDebug false.
        String packageName = null;
        IBinder listener = null;
        boolean allowTestKeys = false;
        boolean allowAllSigners = false;
        boolean includeDebug = false;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    packageName = SafeParcelReader.readString(parcel, header);
                    break;
                case 2:
                    allowTestKeys = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    allowAllSigners = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    listener = SafeParcelReader.readBinder(parcel, header);
                    break;
                case 5:
                    includeDebug = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.finishObjectHeader(parcel, end);
        // The constructor takes the values in field-id order, so ids 2 and 3 become allowTestKeys
        // and allowAllSigners.
        return new CertificateRequest(packageName, allowTestKeys, allowAllSigners, listener, includeDebug);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CertificateRequest[size];
    }
}
