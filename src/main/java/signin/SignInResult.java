/*
 * Result handed to SignInCallbacks.onResult, pairing a ConnectionResult with an optional account
 * resolution and a version code. It arrives either from SignInServiceStub for transaction code 8
 * or locally from SignInClient when a send fails. It is written as safe-parcel fields 1 to 3, the
 * same ids SignInResultCreator reads.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.ResolveAccountResponse;
import common.ConnectionResult;

public final class SignInResult extends safeparcel.AbstractSafeParcelable {
   public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
   private final ConnectionResult connectionResult;
   private final ResolveAccountResponse resolution;
   final int versionCode;

   /**
    * Package-private; SignInClient builds its local failure result with version 1, code 8 and a
    * null resolution.
    */
   SignInResult(int versionCode, ConnectionResult connectionResult, ResolveAccountResponse resolution) {
      this.versionCode = versionCode;
      this.connectionResult = connectionResult;
      this.resolution = resolution;
   }

   public final ConnectionResult getConnectionResult() {
      return this.connectionResult;
   }

   /**
    * May be null, as in the failure result SignInClient builds.
    */
   public final ResolveAccountResponse getResolution() {
      return this.resolution;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Field order 1, 2, 3 matches the ids the creator checks, not any fixed position in the
      // parcel.
      int header = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
      safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
      safeparcel.SafeParcelWriter.writeParcelable(parcel, 2, this.connectionResult, flags, false);
      safeparcel.SafeParcelWriter.writeParcelable(parcel, 3, this.resolution, flags, false);
      safeparcel.SafeParcelWriter.finishObjectHeader(parcel, header);
   }
}
