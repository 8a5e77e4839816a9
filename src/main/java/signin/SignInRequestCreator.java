/*
 * Rebuilds a SignInRequest from safe-parcel fields up to the header's end offset. Field 1 is the
 * version code and field 2 the AccountRequest; other ids are skipped.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.AccountRequest;

public final class SignInRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = safeparcel.SafeParcelReader.validateObjectHeader(parcel);
      // The defaults remain when a field is missing, so an empty object yields version 0 and null
      // options.
      int versionCode = 0;
      AccountRequest options = null;
      while(parcel.dataPosition() < end) {
         int header = safeparcel.SafeParcelReader.readHeader(parcel);
         int fieldId = safeparcel.SafeParcelReader.getFieldId(header);
         if(fieldId != 1) {
            if(fieldId != 2) {
               safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
               continue;
            }
            // The nested request is rebuilt with AccountRequest.CREATOR, which reads only its own
            // sub-object.
            options = (AccountRequest)safeparcel.SafeParcelReader.createParcelable(parcel, header, AccountRequest.CREATOR);
            continue;
         }
         versionCode = safeparcel.SafeParcelReader.readInt(parcel, header);
      }
      // The read position is checked against end before the object is built.
      safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
      return new SignInRequest(versionCode, options);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SignInRequest[size];
   }
}
