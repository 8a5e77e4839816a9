/*
 * Rebuilds a d0_2 event from a parcel laid out as tagged fields, and creates typed arrays of d0_2.
 */
package app.measurement.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.d0_2;
import com.google.android.gms.measurement.internal.z_2;

public final class EventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // u gives the position where the loop stops. Fields are read one header at a time until
        // the parcel reaches that position.
        int end = d2.b_2.u(parcel);
        String stringField2 = null;
        z_2 params = null;
        String stringField4 = null;
        long longField5 = 0;
        while (parcel.dataPosition() < end) {
            int header = d2.b_2.n(parcel);
            // Field ids 2 and 4 are strings, 3 is a nested z_2 and 5 is a long. Any other id is
            // passed to t and skipped. Fields that are absent keep null or 0.
            int fieldId = d2.b_2.i(header);
            if (fieldId == 2) {
                stringField2 = d2.b_2.d(parcel, header);
            } else if (fieldId == 3) {
                params = (z_2) d2.b_2.c(parcel, header, z_2.CREATOR);
            } else if (fieldId == 4) {
                stringField4 = d2.b_2.d(parcel, header);
            } else if (fieldId != 5) {
                d2.b_2.t(parcel, header);
            } else {
                longField5 = d2.b_2.q(parcel, header);
            }
        }
        // h is given the end position once the loop has finished.
        d2.b_2.h(parcel, end);
        return new d0_2(stringField2, params, stringField4, longField5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new d0_2[size];
    }
}
