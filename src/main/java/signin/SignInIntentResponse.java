/*
 * Holds a version code, a result code and an optional result Intent as a safe parcel.
 * writeToParcel uses field ids 1, 2 and 3, matching the ids read by SignInIntentResponseCreator.
 */
package signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInIntentResponse extends safeparcel.AbstractSafeParcelable {
   public static final Parcelable.Creator<SignInIntentResponse> CREATOR = new SignInIntentResponseCreator();
   private Intent resultIntent;
   private int resultCode;
   final int versionCode;

   /**
    * Package-private, so instances are created inside this package, such as by the creator.
    */
   SignInIntentResponse(int versionCode, int resultCode, Intent resultIntent) {
      this.versionCode = versionCode;
      this.resultCode = resultCode;
      this.resultIntent = resultIntent;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
      safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
      safeparcel.SafeParcelWriter.writeInt(parcel, 2, this.resultCode);
      // The parcel write flags are passed on to the nested Intent.
      safeparcel.SafeParcelWriter.writeParcelable(parcel, 3, this.resultIntent, flags, false);
      safeparcel.SafeParcelWriter.finishObjectHeader(parcel, header);
   }
}
