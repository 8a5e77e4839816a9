/*
 * Rebuilds a ResultList from safe-parcel data, using the same field ids that
 * ResultList.writeToParcel writes: 1 for the int code and 2 for a typed list of ResultItem. Other
 * ids are skipped, and reading must stop exactly at the header's end offset.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;
import app.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {

        int end = SafeParcelReader.readHeader(parcel);
        int field1 = 0;
        // If field 2 is absent, the list stays null. ResultList.addItem creates a list when it
        // finds null, so that state is valid.
        ArrayList field2 = null;

        while (parcel.dataPosition() < end) {
            int marker = SafeParcelReader.readFieldHeader(parcel);
            switch (SafeParcelReader.getFieldId(marker)) {
                case 1:
                    field1 = SafeParcelReader.readInt(parcel, marker);
                    break;
                case 2:
                    field2 = SafeParcelReader.createTypedList(parcel, marker, ResultItem.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipField(parcel, marker);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResultList(field1, field2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResultList[size];
    }
}
