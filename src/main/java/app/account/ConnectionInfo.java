/*
 * Parcelable record with final fields holding a client settings parcel, auto-retry and
 * force-refresh flags, a priority, and local and remote int id arrays. writeToParcel writes it
 * out, and ConnectionInfoCreator, reached through CREATOR, reads it back.
 */
package app.account;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

public class ConnectionInfo extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ConnectionInfo> CREATOR =
          new ConnectionInfoCreator();
  private final int priority;
  /**
   * Both arrays are stored and returned exactly as passed in, so anyone who holds an array
   * reference can change what this object reports.
   */
  private final int[] localIds;
  private final int[] remoteIds;
  private final SettingsParcel clientInfo;
  private final boolean autoRetry;
  private final boolean forceRefresh;

  public ConnectionInfo(SettingsParcel clientInfo, boolean autoRetry, boolean forceRefresh, int[] localIds,
                        int priority, int[] remoteIds) {
    this.clientInfo = clientInfo;
    this.autoRetry = autoRetry;
    this.forceRefresh = forceRefresh;
    this.localIds = localIds;
    this.priority = priority;
    this.remoteIds = remoteIds;
  }

  public int getPriority() {
    return priority;
  }

  public int[] getLocalIds() {
    return localIds;
  }

  public int[] getRemoteIds() {
    return remoteIds;
  }

  public boolean isAutoRetry() {
    return autoRetry;
  }

  public boolean isForceRefresh() {
    return forceRefresh;
  }

  public final SettingsParcel getClientInfo() {
    return clientInfo;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Ids 1 to 6 must match the switch in ConnectionInfoCreator. Fields are written in id order,
    // which differs from the order of the constructor's parameters, where priority sits between
    // the two arrays.
    int start = SafeParcelWriter.a(parcel);

    SafeParcelWriter.m(parcel, 1, clientInfo, flags, false);
    SafeParcelWriter.c(parcel, 2, isAutoRetry());
    SafeParcelWriter.c(parcel, 3, isForceRefresh());
    SafeParcelWriter.j(parcel, 4, getLocalIds(), false);
    SafeParcelWriter.i(parcel, 5, getPriority());
    SafeParcelWriter.j(parcel, 6, getRemoteIds(), false);

    SafeParcelWriter.b(parcel, start);
  }
}
