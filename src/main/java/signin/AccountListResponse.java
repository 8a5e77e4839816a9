/*
 * Holds a list of accounts and a session identifier as a parcelable value. writeToParcel lays them
 * out as safe-parcel fields 1 and 2, the same numbering AccountListResponseCreator reads back.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class AccountListResponse extends safeparcel.AbstractSafeParcelable {
   public static final Parcelable.Creator<AccountListResponse> CREATOR = new AccountListResponseCreator();
   private final List accounts;
   private final String sessionId;

   public AccountListResponse(List accounts, String sessionId) {
      this.accounts = accounts;
      this.sessionId = sessionId;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // flags is reused to hold the header position returned here; finishObjectHeader needs that
      // position to close the object once both fields are written.
      flags = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
      safeparcel.SafeParcelWriter.writeList(parcel, 1, this.accounts, false);
      safeparcel.SafeParcelWriter.writeString(parcel, 2, this.sessionId, false);
      safeparcel.SafeParcelWriter.finishObjectHeader(parcel, flags);
   }
}
