/*
 * Reads a StatusParcel from a Parcel, taking an extras Bundle from id 1, NamedVersion features
 * from id 2, an int code from id 3 and a ConnectionInfo from id 4. Entries with any other id go to
 * SafeParcelReader.t.
 */
package app.account;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.codec.NamedVersion;
import safeparcel.SafeParcelReader;

public final class ExtrasResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.u(parcel);

    // Unlike in ClientSettingsCreator, absent extras and features stay null here instead of
    // becoming empty, and the code defaults to 0.
    Bundle extras = null;

    ConnectionInfo connectionInfo = null;

    int code = 0;

    NamedVersion[] features = null;

    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.n(parcel);

      switch (SafeParcelReader.i(header)) {
        case 1:
          extras = SafeParcelReader.a(parcel, header);

          break;

        case 2:
          features = (NamedVersion[]) SafeParcelReader.f(parcel, header, NamedVersion.CREATOR);

          break;

        case 3:
          code = SafeParcelReader.p(parcel, header);

          break;

        case 4:
          // The nested object is rebuilt through ConnectionInfo.CREATOR, which is a
          // ConnectionInfoCreator.
          connectionInfo = (ConnectionInfo) SafeParcelReader.c(parcel, header, ConnectionInfo.CREATOR);

          break;

        default:
          SafeParcelReader.t(parcel, header);
      }
    }

    SafeParcelReader.h(parcel, end);

    return new StatusParcel(extras, features, code, connectionInfo);
  }

  @Override
  public final Object[] newArray(int size) {
    return new StatusParcel[size];
  }
}
