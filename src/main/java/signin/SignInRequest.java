/*
 * Wraps an AccountRequest together with a version code for the sign-in transaction. SignInClient
 * builds it with version 1, and SignInServiceProxy writes it into the outgoing parcel as
 * safe-parcel fields 1 and 2.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.AccountRequest;

public final class SignInRequest extends safeparcel.AbstractSafeParcelable {
   public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
   final AccountRequest options;
   final int versionCode;

   /**
    * Package-private; built by SignInClient and by SignInRequestCreator.
    */
   SignInRequest(int versionCode, AccountRequest options) {
      this.versionCode = versionCode;
      this.options = options;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
      safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
      // The write flags are passed on so the nested AccountRequest is written under the same
      // flags.
      safeparcel.SafeParcelWriter.writeParcelable(parcel, 2, this.options, flags, false);
      safeparcel.SafeParcelWriter.finishObjectHeader(parcel, header);
   }
}
