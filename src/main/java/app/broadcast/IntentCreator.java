/*
 * Reads a MessageIntent back from a parcel. It loops while the parcel position is before the end
 * offset from d2.b_2.u, reading one header per step. A header whose id from d2.b_2.i is 1 is read
 * as an Intent through Intent.CREATOR, and every other header is passed to d2.b_2.t.
 */
package app.broadcast;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = d2.b_2.u(parcel);
        // Stays null when no header has id 1, so the result then wraps a null Intent.
        Intent intent = null;
        while (parcel.dataPosition() < objectEnd) {
            int header = d2.b_2.n(parcel);
            if (d2.b_2.i(header) != 1) {
                d2.b_2.t(parcel, header);
            } else {
                intent = (Intent) d2.b_2.c(parcel, header, Intent.CREATOR);
            }
        }
        d2.b_2.h(parcel, objectEnd);
        return new MessageIntent(intent);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new MessageIntent[i];
    }
}
