/*
 * Rebuilds a ConnectionInfo from a Parcel. It reads entries up to the end position and assigns
 * each one by id, from 1 for client info through 6 for remote ids; these are the same ids that
 * ConnectionInfo.writeToParcel uses.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.u(parcel);

    // When an entry is missing, the arrays and client info stay null, the flags stay false and
    // priority stays 0, and the constructor takes those values as they are.
    int[] localIds = null;

    int[] remoteIds = null;

    SettingsParcel clientInfo = null;

    boolean autoRetry = false;
    boolean forceRefresh = false;

    int priority = 0;

    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.n(parcel);

      switch (SafeParcelReader.i(header)) {
        case 1:
          clientInfo = (SettingsParcel) SafeParcelReader.c(parcel, header, SettingsParcel.CREATOR);

          break;

        case 2:
          autoRetry = SafeParcelReader.j(parcel, header);

          break;

        case 3:
          forceRefresh = SafeParcelReader.j(parcel, header);

          break;

        case 4:
          localIds = SafeParcelReader.b(parcel, header);

          break;

        case 5:
          priority = SafeParcelReader.p(parcel, header);

          break;

        case 6:
          remoteIds = SafeParcelReader.b(parcel, header);

          break;

        default:
          // Ids outside 1 to 6 are passed to SafeParcelReader.t rather than assigned.
          SafeParcelReader.t(parcel, header);
      }
    }

    SafeParcelReader.h(parcel, end);

    return new ConnectionInfo(clientInfo, autoRetry, forceRefresh, localIds, priority, remoteIds);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ConnectionInfo[size];
  }
}
