/*
 * Rebuilds a CertificateData from a safe parcel by reading field headers until the end offset from
 * the object header, routing ids 1 to 4 to the package name, certificate binder and two flags, and
 * skipping any other id.
 */
package app.codec;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class CertificateDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults, so a parcel holding only field 1
        // yields a null binder and both flags false.
        String packageName = null;
        boolean allowTestKeys = false;
        boolean allowAllSigners = false;
        IBinder certificateSource = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    packageName = SafeParcelReader.readString(parcel, header);
                    break;
                case 2:
                    certificateSource = SafeParcelReader.readBinder(parcel, header);
                    break;
                case 3:
                    allowTestKeys = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    allowAllSigners = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.finishObjectHeader(parcel, end);
        // The binder constructor asks the binder for the certificate bytes, so that call happens
        // during unparcelling.
        return new CertificateData(packageName, certificateSource, allowTestKeys, allowAllSigners);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CertificateData[size];
    }
}
