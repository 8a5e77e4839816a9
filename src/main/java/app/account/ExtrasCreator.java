/*
 * Rebuilds a SettingsParcel from safe-parcel data. It reads the header to find where this object
 * ends, then reads one field per loop pass, choosing the slot by field id 1 to 5 and skipping any
 * other id. Fields that never appear keep 0 or false. Finally it checks that reading stopped
 * exactly at the end offset.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;
import app.safeparcel.SafeParcelReader;

public final class ExtrasCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        // readHeader returns the parcel position where this object's data ends; the loop below
        // must not read past it.
        int end = SafeParcelReader.readHeader(parcel);
        int field1 = 0;
        boolean field2 = false;
        boolean field3 = false;
        int field4 = 0;
        int field5 = 0;

        // Fields may arrive in any order. If an id repeats, the last value read wins.
        while (parcel.dataPosition() < end) {
            int marker = SafeParcelReader.readFieldHeader(parcel);
            switch (SafeParcelReader.getFieldId(marker)) {
                case 1:
                    field1 = SafeParcelReader.readInt(parcel, marker);
                    break;
                case 2:
                    field2 = SafeParcelReader.readBoolean(parcel, marker);
                    break;
                case 3:
                    field3 = SafeParcelReader.readBoolean(parcel, marker);
                    break;
                case 4:
                    field4 = SafeParcelReader.readInt(parcel, marker);
                    break;
                case 5:
                    field5 = SafeParcelReader.readInt(parcel, marker);
                    break;
                default:
                    // Skipping unknown ids lets a parcel carrying extra fields still be read.
                    SafeParcelReader.skipField(parcel, marker);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SettingsParcel(field1, field2, field3, field4, field5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SettingsParcel[size];
    }
}
