/*
 * Rebuilds a Status2 from a Parcel in the safe-parcel layout. The object header gives the end
 * position, and each field header names a field id; fields are read until that end. Ids 1 to 4 map
 * to version code, status code, pending intent and message, and unknown ids are skipped. Any field
 * absent from the parcel keeps its default of 0 or null.
 */
package app.codec;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.SafeParcelReader;

public final class ConnectionResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // readHeader yields the data position where this object ends, and that position bounds the
        // loop below.
        int validateObjectHeader = SafeParcelReader.readHeader(parcel);
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        String message = null;
        int versionCode = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = SafeParcelReader.readFieldHeader(parcel);
            switch (SafeParcelReader.getFieldId(readFieldHeader)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 2:
                    statusCode = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 3:
                    pendingIntent = (PendingIntent) SafeParcelReader.readParcelable(parcel, readFieldHeader, PendingIntent.CREATOR);
                    break;
                case 4:
                    message = SafeParcelReader.readString(parcel, readFieldHeader);
                    break;
                default:
                    SafeParcelReader.skipField(parcel, readFieldHeader);
                    break;
            }
        }
        // Checks that reading stopped at the object's end position before the result is built.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new Status2(versionCode, statusCode, pendingIntent, message);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status2[size];
    }
}
