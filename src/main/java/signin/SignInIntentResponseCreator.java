/*
 * Rebuilds a SignInIntentResponse by reading safe-parcel fields until the end offset from the
 * object header. Field 1 is the version code, field 2 the result code and field 3 the Intent; any
 * other id is skipped.
 */
package signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInIntentResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = safeparcel.SafeParcelReader.validateObjectHeader(parcel);
      // These defaults stand whenever a field is absent. For example, a parcel holding only field
      // 2 with value 5 yields version 0, result code 5 and a null Intent.
      int versionCode = 0;
      Intent resultIntent = null;
      int resultCode = 0;
      while(parcel.dataPosition() < end) {
         int header = safeparcel.SafeParcelReader.readHeader(parcel);
         int fieldId = safeparcel.SafeParcelReader.getFieldId(header);
         if(fieldId != 1) {
            if(fieldId != 2) {
               if(fieldId != 3) {
                  safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
                  continue;
               }
               // The Intent is rebuilt with the platform's own Intent.CREATOR.
               resultIntent = (Intent)safeparcel.SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
               continue;
            }
            resultCode = safeparcel.SafeParcelReader.readInt(parcel, header);
            continue;
         }
         versionCode = safeparcel.SafeParcelReader.readInt(parcel, header);
      }
      // The read position is checked against end before the object is built.
      safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
      return new SignInIntentResponse(versionCode, resultCode, resultIntent);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SignInIntentResponse[size];
   }
}
