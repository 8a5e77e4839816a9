/*
 * Converts ServiceRequest objects to and from a Parcel. writeRequest writes each field of a
 * request with a numeric id, and createFromParcel reads entries up to the recorded end, using each
 * entry's id in a switch to choose which local variable it fills. The ids on the two sides must
 * stay in step, because a field written under one id and read under another lands in the wrong
 * variable. Fields absent from the parcel keep the defaults set before the loop.
 */
package app.account;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import app.codec.NamedVersion;
import safeparcel.SafeParcelReader;
import safeparcel.SafeParcelWriter;

public final class ClientSettingsCreator implements Parcelable.Creator {
  /**
   * Id 9 is neither written here nor matched when reading, so both sides use ids 1 to 8 and 10 to
   * 15.
   */
  static void writeRequest(ServiceRequest request, Parcel parcel, int flags) {
    int start = SafeParcelWriter.a(parcel);

    SafeParcelWriter.i(parcel, 1, request.version);
    SafeParcelWriter.i(parcel, 2, request.serviceId);
    SafeParcelWriter.i(parcel, 3, request.clientVersion);
    SafeParcelWriter.n(parcel, 4, request.callingPackage, false);

    SafeParcelWriter.h(parcel, 5, request.accountAccessor, false);

    SafeParcelWriter.p(parcel, 6, request.scopes, flags, false);
    SafeParcelWriter.e(parcel, 7, request.extraArgs, false);
    SafeParcelWriter.m(parcel, 8, request.account, flags, false);
    SafeParcelWriter.p(parcel, 10, request.clientFeatures, flags, false);
    SafeParcelWriter.p(parcel, 11, request.serverFeatures, flags, false);
    SafeParcelWriter.c(parcel, 12, request.useAuthFlow);
    SafeParcelWriter.i(parcel, 13, request.authFlags);
    SafeParcelWriter.c(parcel, 14, request.ignoreDefault);
    SafeParcelWriter.n(parcel, 15, request.getRootPackage(), false);

    // Receives the start value returned by the first call in this method; every field write must
    // come between these two calls.
    SafeParcelWriter.b(parcel, start);
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.u(parcel);

    // Defaults for absent entries: shared empty arrays for scopes and both feature lists, a fresh
    // empty Bundle for extras, zero or false for numbers and flags, and null for the strings, the
    // binder and the account.
    Scope[] scopes = ServiceRequest.EMPTY_SCOPES;

    Bundle extraArgs = new Bundle();

    NamedVersion[] clientFeatures = ServiceRequest.EMPTY_FEATURES;
    NamedVersion[] serverFeatures = ServiceRequest.EMPTY_FEATURES;

    int version = 0;
    int serviceId = 0;
    int clientVersion = 0;
    boolean useAuthFlow = false;
    int authFlags = 0;
    boolean ignoreDefault = false;

    String callingPackage = null;

    IBinder accountAccessor = null;

    Account account = null;

    String rootPackage = null;

    // Entries may arrive in any order; a repeated id overwrites the earlier value, because each
    // case only assigns.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.n(parcel);

      switch (SafeParcelReader.i(header)) {
        case 1:
          version = SafeParcelReader.p(parcel, header);

          break;

        case 2:
          serviceId = SafeParcelReader.p(parcel, header);

          break;

        case 3:
          clientVersion = SafeParcelReader.p(parcel, header);

          break;

        case 4:
          callingPackage = SafeParcelReader.d(parcel, header);

          break;

        case 5:
          accountAccessor = SafeParcelReader.o(parcel, header);

          break;

        case 6:
          scopes = (Scope[]) SafeParcelReader.f(parcel, header, Scope.CREATOR);

          break;

        case 7:
          extraArgs = SafeParcelReader.a(parcel, header);

          break;

        case 8:
          account = (Account) SafeParcelReader.c(parcel, header, Account.CREATOR);

          break;

        case 10:
          clientFeatures = (NamedVersion[]) SafeParcelReader.f(parcel, header, NamedVersion.CREATOR);

          break;

        case 11:
          serverFeatures = (NamedVersion[]) SafeParcelReader.f(parcel, header, NamedVersion.CREATOR);

          break;

        case 12:
          useAuthFlow = SafeParcelReader.j(parcel, header);

          break;

        case 13:
          authFlags = SafeParcelReader.p(parcel, header);

          break;

        case 14:
          ignoreDefault = SafeParcelReader.j(parcel, header);

          break;

        case 15:
          rootPackage = SafeParcelReader.d(parcel, header);

          break;

        // Any id without a case, 9 included, is passed with its header to SafeParcelReader.t.
        default:
          SafeParcelReader.t(parcel, header);
      }
    }

    // Called with end once the loop has stopped, that is, once the data position has reached or
    // passed end.
    SafeParcelReader.h(parcel, end);

    return new ServiceRequest(version, serviceId, clientVersion, callingPackage, accountAccessor, scopes, extraArgs, account, clientFeatures,
            serverFeatures, useAuthFlow, authFlags, ignoreDefault, rootPackage);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ServiceRequest[size];
  }
}
