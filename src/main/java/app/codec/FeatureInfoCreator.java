/*
 * Reads a NamedVersion from a safe-parcel Parcel by looping over field headers up to the end
 * position given by the object header. Id 1 is the name, 2 the int version and 3 the long version,
 * and any other id is skipped.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.SafeParcelReader;

public final class FeatureInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.readHeader(parcel);
        int version = 0;
        String name = null;
        // Stays -1 when field 3 is absent, so an unwritten long version differs from a written 0.
        long longVersion = -1;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readFieldHeader = SafeParcelReader.readFieldHeader(parcel);
            switch (SafeParcelReader.getFieldId(readFieldHeader)) {
                case 1:
                    name = SafeParcelReader.readString(parcel, readFieldHeader);
                    break;
                case 2:
                    version = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 3:
                    longVersion = SafeParcelReader.readLong(parcel, readFieldHeader);
                    break;
                default:
                    SafeParcelReader.skipField(parcel, readFieldHeader);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end before the NamedVersion is
        // built.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new NamedVersion(name, version, longVersion);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NamedVersion[size];
    }
}
