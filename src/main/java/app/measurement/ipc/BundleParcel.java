/*
 * Wraps one Bundle as a Parcelable, with BundleParcelCreator as its CREATOR. writeToParcel opens a
 * header, writes the bundle as field 1, and then closes the header using the value that opening it
 * returned.
 */
package app.measurement.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcel extends d2.a_2 {
    public static final Parcelable.Creator<BundleParcel> CREATOR = new BundleParcelCreator();
    public final Bundle bundle;

    public BundleParcel(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = d2.c_2.a(parcel);
        d2.c_2.e(parcel, 1, this.bundle, false);
        d2.c_2.b(parcel, header);
    }
}
