/*
 * Rebuilds an AccountListResponse from a parcel by walking its safe-parcel fields up to the end
 * offset taken from the object header. Field 1 becomes the account list, field 2 the session id,
 * and any other field id is skipped, so a missing field leaves its value null.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class AccountListResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = safeparcel.SafeParcelReader.validateObjectHeader(parcel);
      ArrayList accounts = null;
      String sessionId = null;
      // Fields may arrive in any order; if an id appears twice, the later value replaces the
      // earlier one.
      while(parcel.dataPosition() < end) {
         int header = safeparcel.SafeParcelReader.readHeader(parcel);
         int fieldId = safeparcel.SafeParcelReader.getFieldId(header);
         if(fieldId != 1) {
            if(fieldId != 2) {
               safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
               continue;
            }
            sessionId = safeparcel.SafeParcelReader.createString(parcel, header);
            continue;
         }
         accounts = safeparcel.SafeParcelReader.createList(parcel, header);
      }
      // The read position is checked against end before the object is built.
      safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
      return new AccountListResponse(accounts, sessionId);
   }

   @Override
   public final Object[] newArray(int size) {
      return new AccountListResponse[size];
   }
}
