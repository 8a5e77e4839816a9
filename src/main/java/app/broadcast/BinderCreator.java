/*
 * Rebuilds a RemoteMessenger from a parcel by reading its strong binder, and allocates
 * RemoteMessenger arrays of the requested length for the Parcelable framework.
 */
package app.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

final class BinderCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new RemoteMessenger(parcel.readStrongBinder());
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int length) {
        return new RemoteMessenger[length];
    }
}
